/*
 * Backs the route check-in details page for one RouteControl. It builds the header labels and
 * combines the change state of the injected orders form and contract adjustments billing form.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.billing.RouteControl;
import obvatia.x.model.GenericForm;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;

import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

@Named
@ViewScoped
public class RouteCheckInDetailsForm extends GenericForm<RouteControl>{
	
	@Inject
	private OrdersTabForm orderTabForm;
	@Inject
	private ContractAdjustmentsBillingForm contractAdjustmentsBillingForm;

	/**
	 * Read once through the proxy when the bean is created, so a later change to the setting
	 * affects only new views.
	 */
	int ssRouteCheckInFilter = Utils.getProxy().getIntegerSettingValue("ROUTECHECKINFILTER"); 

	public int getSsRouteCheckInFilter() {
		return ssRouteCheckInFilter;
	}

	public String getFormTitle() {
		return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.grid.title");
	}
	
	/**
	 * Setting 1 shows the route manager as number and name, or null when there is no manager.
	 * Setting 2 shows the district plant's employee. Any other value, or no current object, gives
	 * an empty string.
	 */
	public String getRouteDistrictManagerLabel() {
		if (currentObject == null) 
			return "";
		
		if (ssRouteCheckInFilter == 1) {				
			return currentObject.getRoute().getRouteManager() != null ? currentObject.getRoute().getRouteManager().getEmployeeNumber() + " - " + currentObject.getRoute().getRouteManager().getName() : null;
		} else if (ssRouteCheckInFilter == 2) {
			return currentObject.getRoute().getDistrictPlant().getEmployee().getEmployeeNumber() + " - " + currentObject.getRoute().getDistrictPlant().getEmployee().getName();
		}
		return "";
	}
	
	/**
	 * True when either injected tab holds unsaved edits.
	 */
	public boolean isValuesChanged() {
		return orderTabForm.isValuesChanged() ||
				contractAdjustmentsBillingForm.isValuesChanged();
	}

}
