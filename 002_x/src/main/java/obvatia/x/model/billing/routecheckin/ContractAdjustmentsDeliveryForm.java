/*
 * Backs a view-scoped JSF table of route transactions for contract delivery adjustments. It turns
 * each row's numeric codes and type IDs into translated labels, colours and dates for display.
 * Every getter reads only the row it is given, so the page can call them in any order. The only
 * state is statusApprovedForAll, a plain property for the page to bind, plus the export names set
 * at construction.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.billing.RouteTransaction;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.UtilResources;

import java.util.Date;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Named;

@Named
@ViewScoped
public class ContractAdjustmentsDeliveryForm extends GenericTableForm<RouteTransaction> {
		
	private int statusApprovedForAll;
	
	/**
	 * Runs once after the container creates the bean and fills the export names inherited from
	 * GenericTableForm before the table is used.
	 */
	@PostConstruct
	public void initForm() {
		EXPORT_FILE_NAME = "RouteCheckInContractAdjustmentsDelivery";
		EXPORT_FILE_TITLE = "ContractAdjustmentsDelivery";		
	}

	public String getFormTitle() {
		return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.title.delivery");
	}
	
	
	/**
	 * Type ID 506 shows red; a row with no type shows black instead of throwing.
	 */
	public String getTransactionTypeColor(RouteTransaction rt) {
		return (rt.getRouteTransactionType() != null && rt.getRouteTransactionType().getID() == 506L) ? "red" : "black";
	}
	
	public String getProductCode(RouteTransaction rt) {				
		return ((rt.getPlpc() != null) && (rt.getPlpc().getProduct() != null)) ? rt.getPlpc().getProduct().getCode() : null;	
	}
	
	/**
	 * Types 505 and 507 show dateValue1 as a start date, while getEndDate shows that same field
	 * only for type 506, so a row fills at most one of the two columns. Unlike the colour getters,
	 * this reads the type without a null check, so each row needs one.
	 */
	public Date getStartDate(RouteTransaction rt) {
		return ((rt.getRouteTransactionType().getID() == 505L) 
				|| (rt.getRouteTransactionType().getID() == 507L))
				? rt.getDateValue1() : null;
	}
	
	public Date getEndDate(RouteTransaction rt) {
		return (rt.getRouteTransactionType().getID() == 506L) ? rt.getDateValue1() : null;
	}
	
	/**
	 * numberValue5 is narrowed to int before the switch. A value of 0 gives an empty cell, 1 to 5
	 * give their translated labels, and any other value shows the general not-implemented text.
	 */
	public String getDeliveryMethod(RouteTransaction rt) {	
		int deliveryMethod =(int) rt.getNumberValue5();
		switch (deliveryMethod) {			
			case 0 : {
				return "";
			}
			case 1 : {
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.deliveryMethod1");
			}
			case 2 : {
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.deliveryMethod2");
			}
			case 3 : {
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.deliveryMethod3");
			}
			case 4 : {
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.deliveryMethod4");
			}
			case 5 : {
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.deliveryMethod5");				
			}
			default : {
				return UtilResources.translate("WebClientX_General_Res", "grid.notImplemented");
			}						
		}	
	}
	
	
	/**
	 * numberValue6 of 1 gives Monday through 7 for Sunday. A value of 0 gives a blank cell and any
	 * other value falls back to not implemented.
	 */
	public String getDayString(RouteTransaction rt) {	
		int dayNumber = (int) rt.getNumberValue6();		
		switch (dayNumber) {			
			case 0 : {
				return "";
			}
			case 1 : {
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.colMonday");
			}
			case 2 : {
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.colTuesday");
			}
			case 3 : {
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.colWednesday");
			}
			case 4 : {
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.colThursday");
			}
			case 5 : {
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.colFriday");				
			}
			case 6 : {
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.colSaturday");				
			}
			case 7 : {
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.colSunday");				
			}
			default : {
				return UtilResources.translate("WebClientX_General_Res", "grid.notImplemented");
			}						
		}	
	}
	
	
	/**
	 * Only boxed Integer, Long and Double values below zero turn red. Any other type, including
	 * null, Float or BigDecimal, stays black.
	 */
	public String getLabelColorForNumbers(Object o) {
		if (((o instanceof Integer) && ((Integer) o < 0)) 
				|| ((o instanceof Long) && ((Long) o < 0))
				|| ((o instanceof Double) && ((Double) o < 0))) {
			return "red";
		}
		return "black";
	}
	
	/**
	 * Applies the same type-506 test as getTransactionTypeColor.
	 */
	public String getQuitTransactionTypeColor(RouteTransaction rt) {
		return (rt.getRouteTransactionType() != null && rt.getRouteTransactionType().getID() == 506L) ? "red" : "black";
	}
	
	/**
	 * Shows only for delivery methods 2 and 5 and never for type 505, reading the old schedule
	 * from numberValue14. For example, method 5 with type 506 and numberValue14 of 3 yields the
	 * schedule3 label.
	 */
	public String getOriginalReturnSchedule(RouteTransaction rt) {
		long deliveryMethod = rt.getNumberValue5();
		if (!(deliveryMethod == 2 || deliveryMethod == 5) 
				|| rt.getRouteTransactionType().getID() == 505L) {
			return null;
		}
		return getReturnSchedule(rt.getNumberValue14());		
	}
	
	/**
	 * Uses the same delivery-method gate but has no type exclusion, and reads the new schedule
	 * from numberValue15.
	 */
	public String getNewReturnSchedule(RouteTransaction rt) {
		long deliveryMethod_ID = rt.getNumberValue5();
		if (!(deliveryMethod_ID == 2 || deliveryMethod_ID == 5)) {
			return null;
		}
		return getReturnSchedule(rt.getNumberValue15());		
	}
	
	/**
	 * Codes 1 to 8 map to their schedule labels. A 0 or any other code gives not implemented, so a
	 * qualifying row with no schedule still shows text rather than a blank.
	 */
	private String getReturnSchedule(long returnSchedule) {		
		switch ((int) returnSchedule) {
			case 1 : {
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.schedule1");				
			}
			case 2 : {
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.schedule2");				
			}
			case 3 : {
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.schedule3");				
			}
			case 4 : {
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.schedule4");				
			}
			case 5 : {
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.schedule5");				
			}
			case 6 : {
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.schedule6");				
			}
			case 7 : {
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.schedule7");				
			}
			case 8 : {
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.schedule8");				
			}
			default : {
				return UtilResources.translate("WebClientX_General_Res", "grid.notImplemented");
			}						
		}				
	}
	

	public int getStatusApprovedForAll() {
		return statusApprovedForAll;
	}

	public void setStatusApprovedForAll(int statusApprovedForAll) {
		this.statusApprovedForAll = statusApprovedForAll;
	}	

}
