/*
 * Backs a view-scoped detail screen for one billing route transaction. The transaction held in
 * billingRT decides which panels, column titles and date label the page shows, through its
 * NumberValue2 screen code and its route transaction type ID. Editable flags, contract and new
 * quantities, the description, the start date and the merchandise type are plain state that the
 * page reads and writes through accessors. Row edits go through the table base class and then mark
 * the form as changed. billingRT must be assigned before any show, title or label method runs,
 * because each of them reads it directly.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.customer.GainLostReason;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.UtilResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Named;

/**
 * Controller bean for Contract Adjustment Billing Details form
 */
@Named
@ViewScoped
public class ContractAdjustmentsBillingDetailsForm extends GenericTableForm<RouteTransaction> {

    private RouteTransaction billingRT;
    private long circInventoryContract;
    private long billingQtyContract;
    
    private long circInventoryNew;
    private long billingQtyNew;
    private long totalValueContract;
    
    private String contractDescription;
    private Date startDate;
    /**
     * All three edit flags start true, so every section stays editable until a setter turns it
     * off.
     */
    private boolean billingEditable = true;
    private boolean logisticEditable = true;
    private boolean insuranceEditable = true;
    /**
     * Stays 0 until it is set, and showSRCPanel needs it to equal 1, so the SRC panel stays hidden
     * until a caller assigns that value.
     */
    private int typeOfMerchandise;
    
    public RouteTransaction getBillingRT() {
	return billingRT;
    }

    public void setBillingRT(RouteTransaction billingRT) {
	this.billingRT = billingRT;
    }

    public ContractAdjustmentsBillingDetailsForm() {
	
    }

    /**
     * Runs once after injection. It links this form to the billing grid form as its parent and
     * names the export file and title that the base class uses.
     */
    @PostConstruct
    public void initForm() {
	setParentFormClass(ContractAdjustmentsBillingForm.class);
	EXPORT_FILE_NAME = "RouteCheckInContractAdjustmentsDelivery";
	EXPORT_FILE_TITLE = "ContractAdjustmentsDelivery";
    }

    public List<GainLostReason> getGainReasonList() {
        return gainReasonList;
    }

    public void setGainReasonList(List<GainLostReason> gainReasonList) {
        this.gainReasonList = gainReasonList;
    }

    /**
     * Starts as an empty list, so the getter returns a list rather than null before any setter
     * call.
     */
    private List<GainLostReason> gainReasonList = new ArrayList<GainLostReason>();

    public String getFormTitle() {
	return "Delivery";
    }

    /**
     * Shown for screen codes 1 to 6 and 10. showReplacementPanel tests the same set, so these two
     * panels always appear together.
     */
    public boolean showRentPanel() {
	Long typeOfRT = billingRT.getNumberValue2();
	return Arrays.asList(1L, 2L, 3L, 4L, 5L, 6L, 10L).contains(typeOfRT);
    }

    public boolean showWashPanel() {
	Long typeOfRT = billingRT.getNumberValue2();
	return Arrays.asList(6L, 7L, 9L).contains(typeOfRT);
    }

    public boolean showSalesPanel() {
	Long typeOfRT = billingRT.getNumberValue2();
	return Arrays.asList(8L).contains(typeOfRT);
    }

    public boolean showReplacementPanel() {
	Long typeOfRT = billingRT.getNumberValue2();
	return Arrays.asList(1L, 2L, 3L, 4L, 5L, 6L, 10L).contains(typeOfRT);
    }

    public boolean showMinimumPanel() {
	Long typeOfRT = billingRT.getNumberValue2();
	return Arrays.asList(4L).contains(typeOfRT);
    }

    /**
     * Needs both a screen code of 4, 5, 6, 7, 9 or 10 and typeOfMerchandise equal to 1. For
     * example, code 7 with merchandise 2 hides the panel, and code 7 with merchandise 1 shows it.
     */
    public boolean showSRCPanel() {
	Long typeOfRT = billingRT.getNumberValue2();
	return Arrays.asList(4L, 5L, 6L, 7L, 9L, 10L).contains(typeOfRT) && typeOfMerchandise == 1;
    }

    public boolean showCircInventoryPanel() {
	Long typeOfRT = billingRT.getNumberValue2();
	return Arrays.asList(1L, 4L, 5L, 6L, 7L).contains(typeOfRT);
    }
    
    public boolean showDeliveryFreqPanel() {
	Long typeOfRT = billingRT.getNumberValue2();
	return Arrays.asList(1L, 8L).contains(typeOfRT);
    }

    public boolean showBillingQtyPanel() {
	Long typeOfRT = billingRT.getNumberValue2();
	return Arrays.asList(1L, 2L, 8L, 10L).contains(typeOfRT);
    }

    public boolean showTotalValuePanel() {
	Long typeOfRT = billingRT.getNumberValue2();
	return Arrays.asList(1L, 2L, 4L, 10L).contains(typeOfRT);
    }

    /**
     * Type ID 501 gets the end-date label. Every other type gets the start-date label, and both
     * labels are translated from the route check-in bundle.
     */
    public String getNameOfDateLabel() {
	if (billingRT.getRouteTransactionType().getID() == 501) {
	    return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustmentsDetails.lblEndDate");
	}
	return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustmentsDetails.lblStartDate");
    }

    /**
     * The inverse of showSalesPanel: the insurance panel shows for every screen code except 8.
     */
    public boolean showInssurancePanel() {
	Long typeOfRT = billingRT.getNumberValue2();
	return !Arrays.asList(8L).contains(typeOfRT);
    }

    public boolean isBillingEditable() {
	return billingEditable;
    }

    public boolean isLogisticEditable() {
	return logisticEditable;
    }

    public boolean isInsuranceEditable() {
	return insuranceEditable;
    }

    /**
     * Hidden only when the screen code is 3 or 9 and the type ID is 500. Code 3 with type 501
     * still shows this title, and so does code 4 with type 500.
     */
    public boolean showTitleColumn1Card1() {
	Long typeOfRT = billingRT.getNumberValue2();
	return !Arrays.asList(3L, 9L).contains(typeOfRT) || billingRT.getRouteTransactionType().getID() != 500;
    }

    /**
     * Follows the same rule as column 1 but is tied to type ID 501, so for codes 3 and 9 the two
     * titles never hide together for one transaction.
     */
    public boolean showTitleColumn2Card1() {
	Long typeOfRT = billingRT.getNumberValue2();
	return !Arrays.asList(3L, 9L).contains(typeOfRT) || billingRT.getRouteTransactionType().getID() != 501;
    }

    public boolean showTitleColumn2Card2() {
	return billingRT.getRouteTransactionType().getID() != 506;
    }

    /**
     * Type 500 titles the second card's columns as contract and sold. Every other type uses
     * existing and new.
     */
    public String getTitleColumn1Card2() {
	if (billingRT.getRouteTransactionType().getID() == 500) {
	    return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustmentsDetails.lblContract");
	}
	return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustmentsDetails.lblExisting");
    }

    public String getTitleColumn2Card2() {
	if (billingRT.getRouteTransactionType().getID() == 500) {
	    return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustmentsDetails.lblSold");
	}
	return UtilResources.translate("WebClientX_RouteCheckIn_Res", "contractAdjustmentsDetails.lblNew");
    }

    /**
     * Fills one cell of a weekly grid, and only the day that matches NumberValue6 gets text. That
     * text is the NumberValue8 quantity when it is positive, and x when it is zero or negative.
     * With NumberValue6 = 3 and NumberValue8 = 12, day 3 gives "12" and day 2 gives an empty
     * string.
     */
    public String getQuantityForDay(int dayOfWeek, RouteTransaction rt) {
	if (rt.getNumberValue6() == dayOfWeek) {
	    if (rt.getNumberValue8() > 0) {
		return String.valueOf(rt.getNumberValue8());
	    } else {
		return "x";
	    }
	}
	return "";
    }

    /**
     * Adds no behaviour; every action goes to the base class handler.
     */
    @Override
    public String operationPerformed(String action) {
	return super.operationPerformed(action);
    }

    public long getCircInventoryContract() {
        return circInventoryContract;
    }

    public void setCircInventoryContract(long circInventoryContract) {
        this.circInventoryContract = circInventoryContract;
    }

    public long getCircInventoryNew() {
        return circInventoryNew;
    }

    public void setCircInventoryNew(long circInventoryNew) {
        this.circInventoryNew = circInventoryNew;
    }

    public long getBillingQtyNew() {
        return billingQtyNew;
    }

    public void setBillingQtyNew(long billingQtyNew) {
        this.billingQtyNew = billingQtyNew;
    }

    public long getBillingQtyContract() {
        return billingQtyContract;
    }

    public void setBillingQtyContract(long billingQtyContract) {
        this.billingQtyContract = billingQtyContract;
    }

    public long getTotalValueContract() {
        return totalValueContract;
    }

    public void setTotalValueContract(long totalValueContract) {
        this.totalValueContract = totalValueContract;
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

    public void setBillingEditable(boolean billingEditable) {
        this.billingEditable = billingEditable;
    }

    public void setLogisticEditable(boolean logisticEditable) {
        this.logisticEditable = logisticEditable;
    }

    public void setInsuranceEditable(boolean insuranceEditable) {
        this.insuranceEditable = insuranceEditable;
    }

    public int getTypeOfMerchandise() {
        return typeOfMerchandise;
    }

    public void setTypeOfMerchandise(int typeOfMerchandise) {
        this.typeOfMerchandise = typeOfMerchandise;
    }

    /**
     * After the base class records the edited row, the form sets its values-changed flag.
     */
    @Override
    public void updateChangedRowObjects(RouteTransaction object) {
	super.updateChangedRowObjects(object);
	setValuesChanged(true);
    }
}
