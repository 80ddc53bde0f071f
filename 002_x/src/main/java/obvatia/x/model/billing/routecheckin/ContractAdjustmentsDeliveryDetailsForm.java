/*
 * Backs the view-scoped detail screen for one delivery route transaction, which is set into
 * deliveryRT from the clicked row. Most show methods get a screen code from getDeliveryScreenID
 * and test it against fixed sets; others test the type ID directly. getDeliveryScreenID reads
 * NumberValue4 for type ID 506 and NumberValue5 otherwise. The return schedule list and
 * getReturnSchedule together map codes 1 to 8 to translated labels. A flag in the conversation
 * bean records whether the page was reached from the billing screen.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.customer.DeliveryScheme;
import obvatia.x.model.GenericForm;
import obvatia.x.util.UtilResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Named;

@Named
@ViewScoped
public class ContractAdjustmentsDeliveryDetailsForm extends GenericForm<RouteTransaction>  {

    /**
     * Key under which the conversation bean holds the came-from-billing flag, which
     * isComingFromBillingScreen reads.
     */
    public static final String COMING_FROM_BILLING_SCREEEN = "comingFromBillingScreen";

    private RouteTransaction deliveryRT;
 
    private String contractDescription;
    private List<DeliveryScheme> deliverySchemeList = new ArrayList<DeliveryScheme>();
    /**
     * Fixed codes 1 to 8, the same range that getReturnSchedule translates.
     */
    private List<Integer> returnScheduleList = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8);
    private Date startDate;

    public ContractAdjustmentsDeliveryDetailsForm() {
	
    }

    /**
     * Registers the delivery grid form as this form's parent once the bean is built.
     */
    @PostConstruct
    public void initForm() {
	setParentFormClass(ContractAdjustmentsDeliveryForm.class);
    }

    public RouteTransaction getDeliveryRT() {
	return deliveryRT;
    }

    /*
    * CommandLink from page fills up this method with clicked RouteTransaction
    */
    public void setDeliveryRT(RouteTransaction delivery) {
	this.deliveryRT = delivery;
    }

    public String getFormTitle() {
	return null;
    }
    
    public boolean show1stCardLabels(){
	Long screenType = getDeliveryScreenID();
	return Arrays.asList(1L, 2L, 3L).contains(screenType);
    }
    
    /**
     * Type 507 shows both column titles, 506 only the first and 505 only the second.
     */
    public boolean showTitleColumn1Card2() {
	return deliveryRT.getRouteTransactionType().getID() == 506 || deliveryRT.getRouteTransactionType().getID() == 507;
    }

    public boolean showTitleColumn2Card2() {
	return deliveryRT.getRouteTransactionType().getID() == 505 || deliveryRT.getRouteTransactionType().getID() == 507;
    }

    /**
     * For the matching day it returns NumberValue7 when that is positive and 0 when it is not. Any
     * other day gets null. With NumberValue6 = 2 and NumberValue7 = 5, day 2 gives 5 and day 4
     * gives null.
     */
    public Long getOriginalQuantityForDay(int dayOfWeek) {
	if (deliveryRT.getNumberValue6() == dayOfWeek) {
	    if (deliveryRT.getNumberValue7() > 0) {
		return deliveryRT.getNumberValue7();
	    }
	    else{
		return 0L;
	    }
	}
	return null;
    }

    public String getNameOfDateLabel() {
	if (deliveryRT.getRouteTransactionType().getID() == 506) {
	    return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustmentsDetails.lblEndDate");
	}
	return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustmentsDetails.lblStartDate");
    }

    /**
     * Hidden for screen code 4 or for type 506. A 506 row therefore hides the card whatever code
     * its NumberValue4 holds.
     */
    public boolean show2ndCard() {
	return getDeliveryScreenID() != 4 && deliveryRT.getRouteTransactionType().getID() != 506;
    }

    /**
     * For example, type 506 with NumberValue4 = 3 yields code 3. That shows the inventory panel
     * but hides the billing quantity and total value panels.
     */
    public long getDeliveryScreenID() {
	return (deliveryRT.getRouteTransactionType().getID() == 506) ? deliveryRT.getNumberValue4() : deliveryRT.getNumberValue5();
    }

    public boolean showCircInventoryPanel() {
	Long typeOfRT = getDeliveryScreenID();
	return Arrays.asList(1L, 2L, 3L).contains(typeOfRT);
    }

    public boolean showBillingQtyPanel() {
	Long typeOfRT = getDeliveryScreenID();
	return typeOfRT == 1L;
    }

    public boolean showTotalValuePanel() {
	Long typeOfRT = getDeliveryScreenID();
	return typeOfRT == 1L;
    }


    /**
     * Needs code 3 or 4, and NumberValue9 must be -1 or above zero. A value of 0, or any value
     * below -1, hides the panel.
     */
    public boolean showDeliveryFrequencyPanel() {
	Long typeOfRT = getDeliveryScreenID();
	return Arrays.asList(3L, 4L).contains(typeOfRT)
	&& (deliveryRT.getNumberValue9() == -1 || deliveryRT.getNumberValue9() > 0);
    }

    public String getContractDescription() {
        return contractDescription;
    }

    public void setContractDescription(String contractDescription) {
        this.contractDescription = contractDescription;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * The id is cast to int before the switch, and any code outside 1 to 8 gets the general
     * not-implemented label.
     */
    public String getReturnSchedule(long id){
	switch ((int) id) {
        case 1: return UtilResources.translate("WebClientX_RouteCheckIn_Res","contractAdjustments.grid.schedule1");
        case 2: return UtilResources.translate("WebClientX_RouteCheckIn_Res","contractAdjustments.grid.schedule2");
        case 3: return UtilResources.translate("WebClientX_RouteCheckIn_Res","contractAdjustments.grid.schedule3");
        case 4: return UtilResources.translate("WebClientX_RouteCheckIn_Res","contractAdjustments.grid.schedule4");
        case 5: return UtilResources.translate("WebClientX_RouteCheckIn_Res","contractAdjustments.grid.schedule5");
        case 6: return UtilResources.translate("WebClientX_RouteCheckIn_Res","contractAdjustments.grid.schedule6");
        case 7: return UtilResources.translate("WebClientX_RouteCheckIn_Res","contractAdjustments.grid.schedule7");
        case 8: return UtilResources.translate("WebClientX_RouteCheckIn_Res","contractAdjustments.grid.schedule8");
        default: return UtilResources.translate("WebClientX_General_Res","grid.notImplemented");
	    }
    }

    public List<DeliveryScheme> getDeliverySchemeList() {
        return deliverySchemeList;
    }

    public void setDeliverySchemeList(ArrayList<DeliveryScheme> deliverySchemeList) {
        this.deliverySchemeList = deliverySchemeList;
    }

    public List<Integer> getReturnScheduleList() {
        return returnScheduleList;
    }

    public void setReturnScheduleList(ArrayList<Integer> returnScheduleList) {
        this.returnScheduleList = returnScheduleList;
    }

    /**
     * Casts the stored value to Boolean, so whatever is saved under this key must be a Boolean.
     */
    public Boolean isComingFromBillingScreen(){
	return (Boolean) conversationBean.get(ContractAdjustmentsDeliveryDetailsForm.class, COMING_FROM_BILLING_SCREEEN);
    }
}
