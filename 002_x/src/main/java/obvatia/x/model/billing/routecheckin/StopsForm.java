/*
 * Supplies a view-scoped table form for route check-in stops, turning each Stop's raw fields into
 * localized labels and a display color for the grid. Every label comes from
 * UtilResources.translate against the route check-in bundle. Any code outside the handled values
 * falls back to the general bundle's grid.notImplemented key. The export file name and title it
 * inherits are set once after construction.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.billing.Stop;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.UtilResources;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Named;

@Named
@ViewScoped
public class StopsForm extends GenericTableForm<Stop> {

	/**
	 * Runs after injection, so the inherited export name and title are already set whenever the
	 * table is exported.
	 */
	@PostConstruct
	public void initForm() {	
		EXPORT_FILE_NAME = "RouteCheckInStops";
		EXPORT_FILE_TITLE = "Route CheckIn Stops";		
	}

	public String getFormTitle() {
		return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.grid.title");
	}
	
	/**
	 * Chooses one of three labels in a fixed priority order. A non-null reason code wins even when
	 * an arrival time is recorded, so a stop with both reads as undeliverable. Only when there is
	 * no reason code does a missing arrival time mean the stop is still to be visited. The stop
	 * must not be null, since getReasonCode is called on it directly.
	 */
	public String getStopVisitStatus(Stop stop) {
		String visitStatus = "";
		
		if (stop.getReasonCode() != null) {
			visitStatus = UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.statusStopUndeliverable");
		} else if (stop.getArrivalTime() == null) {
			visitStatus = UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.statusStopToBeVisited");
		} else {
			visitStatus = UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.statusStopVisited");
		}
		
		return visitStatus;
	}

	
	/**
	 * Maps codes 1 to 4 to the bring, get, mixed and incidental labels; 0, negative numbers and
	 * anything above 4 get the not-implemented label.
	 */
	public String getStopType(int stopType) {
		switch(stopType) {
			case 1:
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.stopTypeBring");
			case 2:
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.stopTypeGet");
			case 3:
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.stopTypeMixed");
			case 4:
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.stopTypeIncidental");
			default: 
				return UtilResources.translate("WebClientX_General_Res", "grid.notImplemented");
		}
	}

	public String getPaymentMethod(int paymentMethod) {
		switch(paymentMethod) {
			case 1:
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.paymMthdCOD");
			case 2:
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.paymMthdCHARGE");
			default: 
				return UtilResources.translate("WebClientX_General_Res", "grid.notImplemented");
		}
	}

	public String getStopStatus(int stopStatus) {
		switch(stopStatus) {
		case 0:
			return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.stopStatusNormal");
		case 1:
			return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.stopStatusCancelled");
		case 2:
			return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.stopStatusMovedOut");
		case 3:
			return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.stopStatusMovedIn");
		case 4:
			return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.stopStatusInactive");
		default: 
			return UtilResources.translate("WebClientX_General_Res", "grid.notImplemented");
		}
	}
	
	/**
	 * Uses the same codes as getStopStatus, 0 to 4, so a row's color matches its status text; any
	 * code outside that range gets black, the same as code 0.
	 */
	public String getStopStatusColor(int stopStatus) {
		switch(stopStatus) {
		case 0:
			return "black";
		case 1:
			return "gray";
		case 2:
			return "red";
		case 3:
			return "green";
		case 4:
			return "blue";
		default: 
			return "black";
		}
	}

	public String getChargeDeliveryFee(int chargeDeliveryFee) {
		switch(chargeDeliveryFee) {
		case 0:
			return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.deliveryFeeNoCharge");
		case 1:
			return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.deliveryFeeNormalDeliveryCharge");
		case 2:
			return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.stops.deliveryFeeSpecialDeliveryCharge");
		default: 
			return UtilResources.translate("WebClientX_General_Res", "grid.notImplemented");
		}
	}

}
