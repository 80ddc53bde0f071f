/*
 * Backs the route check-in list of routes for one driving date, narrowed to the session's plant
 * when a business unit is set. With the hide flag it adds a settlementstatus condition, and a
 * selected manager narrows it further. init starts the conversation, reads system settings once,
 * rebuilds the manager combo and loads the table; refreshScreen repeats the last two and clears
 * the selection. Those settings decide whether the manager combo is loaded and which manager
 * column filters the routes. They also decide whether the soil reasonability report button shows
 * and which values it sends. modifyAction opens the details page, whose tab controllers read the
 * route from the conversation under RouteCheckInForm's "currentObject".
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.applicationaccess.ReportParam;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.customer.Language;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.Employee;
import obvatia.newprintingengine.ReportEngineNew;
import obvatia.util.SelectionCriteria;
import obvatia.x.annotations.SaveProperty;
import obvatia.x.controller.AbstractController;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.ReportServerExceptionHandler;
import obvatia.x.util.ReportUtils;
import obvatia.x.util.Utils;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

@Named
@ViewScoped
public class RouteCheckInController extends AbstractController<RouteControl, RouteCheckInForm> {

  private int routeCheckInFilter; // 0 - no filter, 1 - route manager, 2 - district manager
  private boolean hasRASModule;
  private boolean settlementActive;
  /**
   * These starting values remain in use when reading the settings fails before they are replaced.
   */
  private int settingDeviation = 1;
  private int settingAverage = 5;
  private static final int TYPE_ALL_SOIL_COUNTS = 1;
  private static final int TYPE_UNREASONABLE_SOIL_COUNTS = 2;
  private static final int SOIL_HISTORY_PRINTED_BY_REPORT = 5;

  @Inject
  private RouteCheckInForm form;

  @Override
  @PostConstruct
  public void init() {
    super.init();
    // The conversation is started before anything else, so later reads from conversationBean find
    // it open.
    conversationBean.initConversation();
    logger.debug("ConversationBean " + conversationBean);
    logger.debug("CDI for class " + this.getClass().getName()
        + (conversationBean.getConversation() != null ? conversationBean.getConversation().getId() : " NULL"));
    initSystemSettings();
    // Runs after the settings load, because the filter setting decides whether the manager combo
    // is loaded. The combo refresh resets the manager that SaveValuesInterceptor restored, so it is
    // put back before the table loads, when the rebuilt list (of the current plant) holds it.
    long restoredManagerId = form.getSelectedRouteManagerId();
    refreshRouteManagerCmbList();
    // With no list, or no manager in it with that ID, the selection stays as the refresh left it:
    // -1 if the combo was rebuilt, otherwise unchanged.
    if (form.getRouteManagerList() != null && form.getRouteManagerList().stream().anyMatch(m -> m.getID() == restoredManagerId)) {
      form.setSelectedRouteManagerId(restoredManagerId);
    }
    loadTableRecords();

  }

  public void refreshScreen() {
    refreshRouteManagerCmbList();
    loadTableRecords();
    // The selection is cleared because the reloaded list holds new route objects.
    form.setSelectedObjects(new ArrayList<RouteControl>());
  }

  private void initSystemSettings() {
    try {
      hasRASModule = Utils.getProxy().hasModule("RAS");
      settlementActive = Utils.getProxy().getBooleanSettingValue("SETTLEMENTACTIVE");
      routeCheckInFilter = Utils.getProxy().getIntegerSettingValue("ROUTECHECKINFILTER");
      // The float setting is truncated, so 7.9 gives a deviation of 7.
      settingDeviation = Utils.getProxy().getFloatSettingValue("SOILDEVIATIONPERCENTAGE").intValue();
      settingAverage = Utils.getProxy().getIntegerSettingValue("SOILWEEKSFORAVERAGE");
    } catch (Exception ex) {
      // One failing read skips the ones after it; for example, a failing ROUTECHECKINFILTER leaves
      // deviation at 1 and weeks at 5.
      ExceptionHandler.handleException(ex.getMessage(), ex);
    }
  }

  public void loadTableRecords() {
    SelectionCriteria conditions = new SelectionCriteria();
    if (form.isHideProcessedRoutes()) {
      // restrict on status
      conditions.addCondition("settlementstatus", 2, 3, 9);
    }

    // The driving date must be set, since its time is read without a null check.
    conditions.addCondition("drivingDate", 1,
        new java.sql.Date(form.getSelectedDrivingDate().getTime()), 9);
    BusinessUnit bu = Utils.getHttpSessionAttr("currentBusinessUnit");
    if (bu != null) {
      conditions.addCondition("plant", 1, bu.getPlant().getID(),
          9);
    }

    // -1 means no manager is chosen; with the filter setting 0 a chosen manager is ignored.
    if (form.getSelectedRouteManagerId() > -1) {
      if (routeCheckInFilter == 1) {
        conditions.addCondition("routeManager", 1,
            form.getSelectedRouteManagerId(), 9);
      } else if (routeCheckInFilter == 2) {
        conditions.addCondition("plantDistrictManager", 1,
            form.getSelectedRouteManagerId(), 9);
      }
    }
    try {
      ArrayList<RouteControl> data = Utils.getProxy().getBillingMgr().getRoutesForCheckInScreen(conditions);
      // The rows go through the form's own loadTableRecords rather than being set directly.
      form.loadTableRecords(data);
    } catch (Exception ex) {
      ExceptionHandler.handleException(ex.getMessage(), ex);
    }
  }

  public void refreshRouteManagerCmbList() {
    try {
      // Without a date, or with the filter setting 0, the combo and its selection are left
      // untouched.
      if (form.getSelectedDrivingDate() != null && isRouteCheckInFilterManagerCmb()) {
        SelectionCriteria conditions = new SelectionCriteria();
        conditions.addCondition("routeCheckInFilter", 1, this.routeCheckInFilter, 9);
        conditions.addCondition("drivingDate", 1, new java.sql.Date(form.getSelectedDrivingDate().getTime()), 9);
        // add the current plant
        BusinessUnit bu = Utils.getHttpSessionAttr("currentBusinessUnit");
        if (bu != null) {
          conditions.addCondition("plant", 1, bu.getPlant().getID(), 9);
        }

        @SuppressWarnings("unchecked")
        ArrayList<Employee> list = Utils.getProxy().getBillingMgr().getCollectionForRouteDistrictManagerCombo(conditions);

        // The selection is reset before the new list is set, so a manager from another date or
        // plant is not kept.
        form.setSelectedRouteManagerId(-1);
        form.setRouteManagerList(list);
      }
    } catch (Exception ex) {
      ExceptionHandler.handleException(ex.getMessage(), ex);
    }
  }

  public void printSoilReasonabilityReport() {

    long reportRunID = -1L;
    try {
      // The type is always TYPE_ALL_SOIL_COUNTS, so number4Value below gets
      // SOIL_HISTORY_PRINTED_BY_REPORT, 5, rather than settingAverage.
      int type = TYPE_ALL_SOIL_COUNTS;
      // create the report engine with the report name
      ReportEngineNew ren = new ReportEngineNew("SoilReasonability.rpt");

      // add parameters
      // default parameters
      BusinessUnit bu = Utils.getHttpSessionAttr("currentBusinessUnit");

      Language language = bu.getPlant().getLanguage();
      // The plant's language is loaded again by its ID to get its code.
      language = (Language) Utils.getProxy().getHelperMgr().genericLoad(language.getID(), Language.class);
      ren.setParameter("{?PARAM_LANGUAGECODE}", String.valueOf(language.getCode()));
      ren.setParameter("{?PARAM_PLANT}", bu.getPlant().getName());
      ren.setParameter("{?PARAM_DEVIATION}", String.valueOf(settingDeviation));
      ren.setParameter("{?PARAM_WEEKS}", String.valueOf(settingAverage));
      ren.setParameter("{?PARAM_REPORT_TYPE}", String.valueOf(type));

      ArrayList<ReportParam> parameters = new ArrayList<>();
      ReportParam rp = null;
      List<RouteControl> selectedRoutes = form.getSelectedObjects();

      // One parameter row is built for each selected route; the button is enabled only when
      // exactly one is selected.
      for (Iterator<RouteControl> it = selectedRoutes.iterator(); it.hasNext();) {
        RouteControl rc = it.next();
        rp = new ReportParam(0L);
        rp.setNumberValue(rc.getID());
        rp.setNumber1Value(rc.getRoute().getID());
        rp.setNumber2Value(type);
        rp.setNumber3Value(settingDeviation);
        rp.setNumber4Value(type == TYPE_UNREASONABLE_SOIL_COUNTS ? settingAverage : SOIL_HISTORY_PRINTED_BY_REPORT);
        rp.setDateValue1(rc.getDrivingDate());
        rp.setStringValue(language.getCode());
        parameters.add(rp);
      }
      // The stored rows return a run ID, which is passed to the report so it can find them.
      reportRunID = Utils.getProxy().getApplicationAccessMgr().createReportParams(parameters);
      ren.setParameter("{?PARAM_REPORT_RUN_ID}", String.valueOf(reportRunID));
      // send the report to print //
      ReportUtils.printReport(ren);
    } catch (Exception e) {
      // Report errors go through the report server handler at error severity rather than the
      // general handler.
      ReportServerExceptionHandler.handleException(e, FacesMessage.SEVERITY_ERROR);
    }
  }

  // getters and setters
  @Override
  public RouteCheckInForm getForm() {
    return form;
  }

  @Override
  public void setForm(RouteCheckInForm form) {
    this.form = form;
  }

  @SaveProperty
  public String modifyAction(Object selectedObject) {
    // selectedObject is not used here; the outcome is always the details page redirect.
    return WebXPage.ROUTE_CHECK_IN_DETAILS.getNameRedirect();
  }

  public boolean isRouteCheckInFilterManagerCmb() {
    return routeCheckInFilter > 0;
  }

  public boolean isPrintSoilReasonabilityReportBtnEnabled() {
    List<RouteControl> selectedRoutes = form.getSelectedObjects();
    // Enabled only for exactly one selected route whose soil count status is 2 or 3.
    return selectedRoutes.size() == 1 && (selectedRoutes.get(0).getSoilcountstatus() == 2
        || selectedRoutes.get(0).getSoilcountstatus() == 3);
  }

  public boolean isPrintSoilReasonabilityReportBtnVisible() {
    // Shown only when the RAS module is present and the SETTLEMENTACTIVE setting is true.
    return hasRASModule && settlementActive;
  }
}
