/*
 * Backs the view-scoped billing grid of contract adjustments, turning each RouteTransaction row
 * into display values. Most getters first check the billing screen code in NumberValue2, or the
 * product's merchandise type through isLinen and isGarment. They return a value only for the
 * matching kind of row and null otherwise. Original and new values sit in paired fields:
 * DoubleValue9 and DoubleValue10 hold the wash or sales price, and further pairs hold each price
 * type. Module flags are looked up once after construction and then served from fields.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.billing.RouteTransaction;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;

import java.util.Date;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Named;

/**
 * Controller bean for Contract Adjustment Billing form
 */
@Named
@ViewScoped
public class ContractAdjustmentsBillingForm extends GenericTableForm<RouteTransaction> {
    
    /**
     * Screen code compared with NumberValue2 to pick the rows whose change counts are shown.
     */
    private static final int BM_1_GARMENTS = 3;
    
    /**
     * Screen code for rows that show sales prices and a repeat frequency; all other rows show wash
     * prices.
     */
    private static final int BM_4_SALES = 8;
    
    /**
     * Both module flags stay false unless the module lookup sets them.
     */
    private boolean hasBUDGETPROTECTION;
    
    private boolean hasIMAGECARE;
    
    private int statusApprovedForAll;
    
    public ContractAdjustmentsBillingForm() {
	
    }

    /**
     * Sets the export names, then caches the module flags so the later getters make no further
     * lookups.
     */
    @PostConstruct
    public void initForm() {
	EXPORT_FILE_NAME = "RouteCheckInContractAdjustmentsBilling";
	EXPORT_FILE_TITLE = "ContractAdjustmentsBilling";
	initSystemSettings();
    }

    /*
        Initiates and caches the system settings keys/values those are necessary in form logic and/views as an example
    */
    private void initSystemSettings(){
	// A failure goes to the exception handler rather than being thrown, so the form still builds.
	// A flag set before the failure keeps its value, and the rest stay false.
	try {
	    hasBUDGETPROTECTION = Utils.getProxy().hasModule("BUDGETPROTECTION");
	    hasIMAGECARE = Utils.getProxy().hasModule("IMAGECARE");
	} catch (Exception ex) {
	    ExceptionHandler.handleException(ex.getMessage(), ex);
	}	
    }
    
    public String getFormTitle() {
        return UtilResources.translate("WebClientX_RouteCheckIn_Res",
                "contractAdjustments.grid.title.billing");
    }
    
    /**
     * Returns null when the row has no product link or no product, instead of failing.
     */
    public String getProductCode(RouteTransaction rt){
	if (rt.getPlpc() == null || rt.getPlpc().getProduct() == null) {
	    return null;
	}
	return rt.getPlpc().getProduct().getCode();
    }
    
    /**
     * One date field serves two columns. Type IDs 500 and 504 show DateValue1 as the start date,
     * type 501 shows it as the end date, and any other type gets null in both columns.
     */
    public Date getStartDate(RouteTransaction rt) {
	if (rt.getRouteTransactionType().getID() == 500 || rt.getRouteTransactionType().getID() == 504) {
	    return rt.getDateValue1();
	}
	return null;
    }

    public Date getEndDate(RouteTransaction rt) {
	if (rt.getRouteTransactionType().getID() == 501) {
	    return rt.getDateValue1();
	}
	return null;
    }
    
    /**
     * Reads the new change count from NumberValue4, which pairs with NumberValue3 in
     * getOriginalChanges. Both return null for rows not on screen 3.
     */
    public String getChanges(RouteTransaction rt) {
	if (getBillingScreenID(rt) == BM_1_GARMENTS) {//for merchandise garments only
	    return String.valueOf(rt.getNumberValue4());
	}
	return null;
    }

    /*
    NumberValue2 stores the ID of billing setup screen - the screen the user created the contract with, e.g. Linen Rental, Garments Rental, Sales, etc.
    */
    private long getBillingScreenID(RouteTransaction rt) {
	return rt.getNumberValue2();
    }
    
    public String getOriginalChanges(RouteTransaction rt) {
	if (getBillingScreenID(rt) == BM_1_GARMENTS) {//for merchandise garments only
	    return String.valueOf(rt.getNumberValue3());
	}
	return null;
    }
    
    public String getRepeatFrequency(RouteTransaction rt) {
	if (getBillingScreenID(rt) == BM_4_SALES) {
	    return String.valueOf(rt.getNumberValue6());
	}
	return null;
    }

    /**
     * Returns the new price minus the original, so DoubleValue9 = 1.25 and DoubleValue10 = 1.5
     * give 0.25. Screen 8 rows get null here and their difference from getChangeInSalesPrice
     * instead, so each row fills exactly one of the two.
     */
    public Double getChangeInWashPrice(RouteTransaction rt) {
	if (getBillingScreenID(rt) != BM_4_SALES) {
	    return rt.getDoubleValue10() - rt.getDoubleValue9();
	}
	return null;
    }
    
    public Double getChangeInSalesPrice(RouteTransaction rt) {
	if (getBillingScreenID(rt) == BM_4_SALES) {
	    return rt.getDoubleValue10() - rt.getDoubleValue9();
	}
	return null;
    }
    
    /**
     * Red for a negative Integer, Long or Double, such as -0.25. Zero, positive values, null and
     * other number types give black.
     */
    public String getLabelColorForNumbers(Object value){
	if ((value instanceof Integer && (int)value < 0) || value instanceof Long && (long)value < 0 ||  value instanceof Double && (double)value < 0.0){
	    return "red";
	}
	return "black";
    }
    
    /**
     * Checks the type for null first, so a row without a type comes out black instead of failing.
     */
    public String getQuitTransactionTypeColor(RouteTransaction rt){
	if(rt.getRouteTransactionType() != null && rt.getRouteTransactionType().getID() == 501){
	    return "red";
	}
	return "black";
    }
    
    public Double getOriginalContractWashPrice(RouteTransaction rt) {
	if (getBillingScreenID(rt) != BM_4_SALES) {
	    return rt.getDoubleValue9();
	}
	return null;
    }
    
    public Double getNewSoldWashPrice(RouteTransaction rt) {
	if (getBillingScreenID(rt) != BM_4_SALES) {
	    return rt.getDoubleValue10();
	}
	return null;
    }
    
    public Double getOriginalContractSalesPrice(RouteTransaction rt) {
	if (getBillingScreenID(rt) == BM_4_SALES) {
	    return rt.getDoubleValue9();
	}
	return null;
    }

    public Double getNewSoldSalesPrice(RouteTransaction rt) {
	if (getBillingScreenID(rt) == BM_4_SALES) {
	    return rt.getDoubleValue10();
	}
	return null;
    }
    
    /**
     * Each price pair below needs both the merchandise type and a marker string in one StringValue
     * field. DoubleValue11 and DoubleValue12 hold MMP for linen rows marked MMP in StringValue2,
     * and GSP for garment rows marked GSP in that same field. The merchandise check keeps the two
     * apart.
     */
    public Double getOriginalContractMMP(RouteTransaction rt) {
	if (isLinen(rt) && "MMP".equals(rt.getStringValue2())) {
	    return rt.getDoubleValue11();
	}
	return null;
    }
    
    public Double getNewSoldMMP(RouteTransaction rt) {
	if (isLinen(rt) && "MMP".equals(rt.getStringValue2())) {
	    return rt.getDoubleValue12();
	}
	return null;
    }
    
    public Double getOriginalContractGMP(RouteTransaction rt) {
	if (isGarment(rt) && "GMP".equals(rt.getStringValue3())) {
	    return rt.getDoubleValue13();
	}
	return null;
    }
    
    public Double getNewSoldGMP(RouteTransaction rt) {
	if (isGarment(rt) && "GMP".equals(rt.getStringValue3())) {
	    return rt.getDoubleValue14();
	}
	return null;
    }
    
    public Double getOriginalContractGSP(RouteTransaction rt) {
	if (isGarment(rt) && "GSP".equals(rt.getStringValue2())) {
	    return rt.getDoubleValue11();
	}
	return null;
    }
    
    public Double getNewSoldGSP(RouteTransaction rt) {
	if (isGarment(rt) && "GSP".equals(rt.getStringValue2())) {
	    return rt.getDoubleValue12();
	}
	return null;
    }
    
    public Double getOriginalContractGLP(RouteTransaction rt) {
	if (isGarment(rt) && "GLP".equals(rt.getStringValue4())) {
	    return rt.getDoubleValue15();
	}
	return null;
    }
    
    public Double getNewSoldGLP(RouteTransaction rt) {
	if (isGarment(rt) && "GLP".equals(rt.getStringValue4())) {
	    return rt.getDoubleValue16();
	}
	return null;
    }
    
    public Double getOriginalContractGRP(RouteTransaction rt) {
	if (isGarment(rt) && "GRP".equals(rt.getStringValue5())) {
	    return rt.getDoubleValue17();
	}
	return null;
    }
    
    public Double getNewSoldGRP(RouteTransaction rt) {
	if (isGarment(rt) && "GRP".equals(rt.getStringValue5())) {
	    return rt.getDoubleValue18();
	}
	return null;
    }
    
    /**
     * The insurance getters read StringValue2 and DoubleValue11 and DoubleValue12 with no screen
     * or merchandise check.
     */
    public String getOriginalContractInsurance(RouteTransaction rt) {
	return rt.getStringValue2();
    }
    
    public Double getOriginalContractInsurancePrice(RouteTransaction rt) {
	return rt.getDoubleValue11();
    }
    
    public String getNewSoldInsurance(RouteTransaction rt) {
	return rt.getStringValue2();
    }
    
    public Double getNewSoldInsurancePrice(RouteTransaction rt) {
	return rt.getDoubleValue12();
    }
    
    public boolean hasImageCareModule(){
	return hasIMAGECARE;
    }
    
    public boolean hasBudgetProtectionModule(){
	return hasBUDGETPROTECTION;
    }
    
    public int getStatusApprovedForAll() {
        return statusApprovedForAll;
    }

    public void setStatusApprovedForAll(int statusApprovedForAll) {
        this.statusApprovedForAll = statusApprovedForAll;
    }    
    
    /**
     * Merchandise type 2 counts as garment, and isLinen below takes type 1. A missing product link
     * or product makes both checks false.
     */
    public boolean isGarment(RouteTransaction rt) {
	if (rt.getPlpc() == null || rt.getPlpc().getProduct() == null) {
	    return false;
	    }
	return rt.getPlpc().getProduct().getTypeOfMerchandise() == 2;
    }
    
    public boolean isLinen(RouteTransaction rt) {
	if (rt.getPlpc() == null || rt.getPlpc().getProduct() == null) {
	    return false;
	}
	return rt.getPlpc().getProduct().getTypeOfMerchandise() == 1;
    }
}
