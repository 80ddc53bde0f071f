/*
 * Drives the stops table of a route check-in and settles the route. Every action first reads the
 * current route control from the conversation bean through getCurrentRouteControl. When none is
 * there, it does nothing or reports settling as disabled. The table loads once, when the view is
 * created. The settle button is enabled only when the route's statuses allow it and the billing
 * manager reports no pending orders or contract transactions.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.Stop;
import obvatia.util.SelectionCriteria;
import obvatia.x.controller.AbstractBasicController;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.model.billing.routecheckin.StopsForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.UtilNavigation;
import obvatia.x.util.Utils;

import java.util.ArrayList;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

@Named
@ViewScoped
public class StopsController extends AbstractBasicController {

    @Inject
    private StopsForm form;

    @PostConstruct
    public void initController() {
        loadTableRecords();
    }

    public StopsForm getForm() {
        return form;
    }

    public void setForm(StopsForm form) {
        this.form = form;
    }

    /**
     * Asks the billing manager for the stops of the current route, filtered by its ID, and hands
     * them to the form.
     */
    public void loadTableRecords() {
        RouteControl rc = getCurrentRouteControl();

        if (rc == null) {
            // With no current route the form is left untouched.
            return;
        }

        SelectionCriteria conditions = new SelectionCriteria();
        conditions.addCondition("routeControl", 1, rc.getID(), 9);

        try {
            ArrayList<Stop> data = Utils.getProxy().getBillingMgr().getStopsPerRouteForCheckInScreen(conditions);
            form.loadTableRecords(data);
        } catch (Exception ex) {
            // On failure the handler reports the message, and the form keeps whatever records it
            // already had.
            ExceptionHandler.handleException(ex.getMessage(), ex);
        }

    }

    /**
     * Settling is enabled only when settlement status is 1, the pocket PC status is 2, and no
     * orders (category 2) or contract transactions (category 4) are pending. If the pending check
     * throws, settling stays disabled.
     */
    public boolean isSettleButtonEnabled() {
        // Starts as true and is switched off by pending work or by a failed check.
        boolean shouldSettleBeEnabled = true;

        RouteControl currentRouteControl = getCurrentRouteControl();

        if (currentRouteControl == null) {
            return false;
        }

        try {
            // 2 = orders, 4 = contract transactions
            boolean hasOrderPending = Utils.getProxy().getBillingMgr().hasOrdersPending(currentRouteControl.getID(), 2L) > 0;
            // hasOrdersPending returns a count, and any value above zero counts as pending.
            boolean hasContractTransactionsPending = Utils.getProxy().getBillingMgr().hasOrdersPending(currentRouteControl.getID(), 4L) > 0;
            
            if (hasOrderPending || hasContractTransactionsPending) {
                shouldSettleBeEnabled = false;
            }

        } catch (Exception ex) {
            shouldSettleBeEnabled = false;
            ExceptionHandler.handleException("", ex);
        }

        // All three conditions must hold. For example, settlement status 1, pocket PC status 2 and
        // nothing pending gives true, while pocket PC status 1 gives false even with nothing
        // pending.
        return (currentRouteControl.getSettlementstatus() == 1) && (currentRouteControl.getPocketPCStatus() == 2) && shouldSettleBeEnabled;
    }

    private RouteControl getCurrentRouteControl() {
        Object currentObject = getConversationBean().get(RouteCheckInForm.class, "currentObject");
        // Gives null both when nothing is stored and when the stored value is not a RouteControl.
        // Callers bail out on null instead of hitting a ClassCastException.
        return currentObject instanceof RouteControl ? (RouteControl) currentObject : null;
    }

    public void settleRoute() {
        RouteControl rc = getCurrentRouteControl();
        if (rc == null) {
            return;
        }
        try {
            boolean settleCompleted = Utils.getProxy().getBillingMgr().completeSettlement(rc.getID(), "Settlement");
            // A false result gets the "settle in progress" message. validationFailed marks the JSF
            // request as failed so the view can react.
            if (!settleCompleted) {
                Utils.addGeneralErrorMessage("WebClientX_RouteCheckIn_Res", "routeCheckIn.Route.Settle.In.Progress");
                FacesContext.getCurrentInstance().validationFailed();
            }
        } catch (Exception e) {
            // Any exception gets a different message. The exception itself is not passed to the
            // handler.
            Utils.addGeneralErrorMessage("WebClientX_RouteCheckIn_Res", "routeCheckIn.Route.Failed.To.Settle");
            FacesContext.getCurrentInstance().validationFailed();
        }
    }

    public void redirectToRouteCheckIn() {
        UtilNavigation.navigateToPageRedirect(WebXPage.ROUTE_CHECK_IN);
    }
}
