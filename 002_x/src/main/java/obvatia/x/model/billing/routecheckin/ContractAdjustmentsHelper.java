/*
 * Supplies stateless formatting for contract adjustment rows: each method reads one
 * RouteTransaction and maps its stored codes to translated labels, booleans or null. It holds only
 * constants, so pages can call its methods in any order. It implements Serializable, as CDI
 * requires of beans in a passivating scope such as the view scope.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.billing.RouteTransaction;
import obvatia.x.util.UtilResources;

import java.io.Serializable;

import javax.faces.view.ViewScoped;
import javax.inject.Named;

@Named
@ViewScoped
public class ContractAdjustmentsHelper implements Serializable {
	
	/**
	 * Billing screen IDs as stored in numberValue2, grouped by prefix into the four billing method
	 * labels.
	 */
	private static final int BM_1_FIXED = 1;
	private static final int BM_1_MOUNTED = 2;
	private static final int BM_1_GARMENTS = 3;
	private static final int BM_1_GARMENTS_WITH_NO_FREQ = 10;
	private static final int BM_2_RENT_BASED_ON_MINIMUM = 4;
	private static final int BM_3_RENT_ONLY = 5;
	private static final int BM_3_RENT_AND_WASH = 6;
	private static final int BM_3_WASHING_ONLY = 7;
	private static final int BM_4_SALES = 8;
	private static final int BM_4_WASHING_ONLY = 9;
		
	/**
	 * Delivery frequency codes as stored in numberValue9; -1 means once and the others count
	 * weeks.
	 */
	public static final int DELIVERY_FREQUENCY_ONCE = -1;
	public static final int DELIVERY_FREQUENCY_WEEKLY = 1;
	public static final int DELIVERY_FREQUENCY_2_WEEKLY = 2;
	public static final int DELIVERY_FREQUENCY_3_WEEKLY = 3;
	public static final int DELIVERY_FREQUENCY_4_WEEKLY = 4;

	
	/**
	 * Screen 10 falls into the first label along with 1, 2 and 3; screen 4 alone gives the second,
	 * 5 to 7 give the third, and 8 and 9 give the fourth. Any other ID, such as 0, gets the
	 * not-implemented text.
	 */
	public String getBillingMethod(RouteTransaction rt) {		
			long billingScreenID = rt.getNumberValue2(); 
			
			if (billingScreenID == BM_1_FIXED 
					|| billingScreenID == BM_1_MOUNTED 
					|| billingScreenID == BM_1_GARMENTS
					|| billingScreenID == BM_1_GARMENTS_WITH_NO_FREQ ) {				
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.billingMthod1");				
			}
			
			if (billingScreenID == BM_2_RENT_BASED_ON_MINIMUM) {				
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.billingMthod2");
			}
			
			if (billingScreenID == BM_3_RENT_ONLY || billingScreenID == BM_3_RENT_AND_WASH || billingScreenID == BM_3_WASHING_ONLY) {				
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.billingMthod3");
			}

			if (billingScreenID == BM_4_SALES || billingScreenID == BM_4_WASHING_ONLY) {				
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.billingMthod4");
			}
			// default. Billing method without logic
			return UtilResources.translate("WebClientX_General_Res", "grid.notImplemented");   
	}	
	

	/**
	 * Each link from wearer inventory to distribution point is null-checked, so a missing link
	 * yields null instead of an exception.
	 */
	public String getConsumptionPointDesc(RouteTransaction rt) {		
		return (rt.getWearerInventory() != null && rt.getWearerInventory().getWearerEmployment() != null && rt.getWearerInventory().getWearerEmployment().getDistributionPoint() != null) 
				? rt.getWearerInventory().getWearerEmployment().getDistributionPoint().getDescription() 
				: null;
	}
	
	
	/**
	 * Follows the same null-checked chain as getConsumptionPointDesc, one step further to the
	 * department.
	 */
	public String getDepartmentDesc(RouteTransaction rt) {		
		return (rt.getWearerInventory() != null && rt.getWearerInventory().getWearerEmployment() != null && rt.getWearerInventory().getWearerEmployment().getDistributionPoint() != null && rt.getWearerInventory().getWearerEmployment().getDistributionPoint().getDepartment() != null) 
				? rt.getWearerInventory().getWearerEmployment().getDistributionPoint().getDepartment().getDescription() 
				: null;
	}
	
	
	/**
	 * Process statuses 2 and 3 both count as processed; every other status, including 0, does not.
	 */
	public boolean isRouteProcessed(RouteTransaction rt) {
		return (rt.getProcessStatus() == 2 || rt.getProcessStatus() == 3);
	}
	
	
	/**
	 * Only fixed billing (screen 1) with a positive numberValue4 gets text. A frequency of 1 drops
	 * the number and leaves a leading space before the weekly label, while 3 gives "3 " followed
	 * by the label.
	 */
	public String getNewBillingFrequency(RouteTransaction rt) {
		long billingScreenID = rt.getNumberValue2(); 
		int frequency = (int) rt.getNumberValue4();
		if (billingScreenID == BM_1_FIXED && frequency > 0) {			
			return (frequency != 1 ? String.valueOf(frequency) : "") + " " + UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.deliveryFrequency.weekly");
		}
		return null;		
	}
	
	/**
	 * Applies the same rule as getNewBillingFrequency to the previous frequency in numberValue3.
	 */
	public String getOriginalBillingFrequency(RouteTransaction rt) {
		long billingScreenID = rt.getNumberValue2(); 
		int frequency = (int) rt.getNumberValue3();
		if (billingScreenID == BM_1_FIXED && frequency > 0) {			
			return (frequency != 1 ? String.valueOf(frequency) : "") + " " + UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.deliveryFrequency.weekly");
		}
		return null;		
	}
	
	
	/**
	 * Codes 2, 3 and 4 share one branch that puts the count before the weekly label. A 0 or any
	 * value above 4 gives null, leaving the cell empty.
	 */
	public String getDeliveryFrequency(RouteTransaction rt) {
		int frequency = (int) rt.getNumberValue9();
		switch (frequency) {			
			case DELIVERY_FREQUENCY_ONCE : {
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.deliveryFrequency.once");								
			}
			case DELIVERY_FREQUENCY_WEEKLY : {
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.deliveryFrequency.weekly");				
			}
			case DELIVERY_FREQUENCY_2_WEEKLY : 				
			case DELIVERY_FREQUENCY_3_WEEKLY : 				
			case DELIVERY_FREQUENCY_4_WEEKLY : {
				return frequency + " " + UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustments.grid.deliveryFrequency.weekly");
			}
			default : {
				return null;
			}						
		}		
	}	
	
	
	/**
	 * Status 1 means approved and 2 rejected, matching isTransactionApproved and
	 * isTransactionRejected; any other status gives null.
	 */
	public String getApprovalStatus(RouteTransaction rt) {		
		switch (rt.getApprovalStatus()) {
			case 1 : {
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustmentsDetails.lblApproved");				
			}
			case 2 : {
				return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustmentsDetails.lblRejected");				
			}
			default : {
				return null;
			}						
		}		
	}
	
	public boolean isTransactionApproved(RouteTransaction rt) {
		return (rt.getApprovalStatus() == 1);
	}
	
	public boolean isTransactionRejected(RouteTransaction rt) {
		return (rt.getApprovalStatus() == 2);
	}

}
