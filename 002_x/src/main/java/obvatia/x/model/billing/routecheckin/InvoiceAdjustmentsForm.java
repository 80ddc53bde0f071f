/*
 * Backs a view-scoped JSF table of invoice adjustment transactions, reading details from the
 * invoice line each row points to. Product lines (InvoiceLineProduct) supply wearer, size,
 * finishing, quantity and billing method, and InvoiceLineVarious lines supply the percentage. Any
 * other or missing line yields null from those getters. Two booleans let the page toggle extra
 * line groups, and colour helpers flag negative values or type 701 in red.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.billing.InvoiceLineProduct;
import obvatia.bl.billing.InvoiceLineVarious;
import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.billing.RouteTransactionType;
import obvatia.bl.customer.Language;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Named;

@Named
@ViewScoped
public class InvoiceAdjustmentsForm extends GenericTableForm<RouteTransaction> {
	/**
	 * Page-bound switches with plain accessors.
	 */
	private boolean showAdjustedSpecialChargeLines;
	private boolean showAdjustedTaxLines;
	
	@PostConstruct
	public void initForm() {
		EXPORT_FILE_NAME = "RouteCheckInInvoiceAdjustments";
		EXPORT_FILE_TITLE = "InvoiceAdjustments";		
	}
	
	public boolean isShowAdjustedSpecialChargeLines() {
		return showAdjustedSpecialChargeLines;
	}

	public void setShowAdjustedSpecialChargeLines(boolean showAdjustedSpecialChargeLines) {
		this.showAdjustedSpecialChargeLines = showAdjustedSpecialChargeLines;
	}

	public boolean isShowAdjustedTaxLines() {
		return showAdjustedTaxLines;
	}

	public void setShowAdjustedTaxLines(boolean showAdjustedTaxLines) {
		this.showAdjustedTaxLines = showAdjustedTaxLines;
	}

	public String getFormTitle() {
		return UtilResources.translate("WebClientX_RouteCheckIn_Res","invoiceAdjustments.grid.title");
	}
	

	/**
	 * The instanceof test also rejects a null invoice line, so rows without one yield null. Once
	 * the employment exists, its wearer must too.
	 */
	public String getWearerNumber(RouteTransaction rt) {		
		return (rt.getInvoiceLine() instanceof InvoiceLineProduct && ((InvoiceLineProduct) rt.getInvoiceLine()).getWearerEmployment() != null)
				? String.valueOf(((InvoiceLineProduct) rt.getInvoiceLine()).getWearerEmployment().getWearer().getWearerNumber())
				: null;		
	}
	
	public String getWearerName(RouteTransaction rt) {		
		return (rt.getInvoiceLine() instanceof InvoiceLineProduct && ((InvoiceLineProduct) rt.getInvoiceLine()).getWearerEmployment() != null)
				? ((InvoiceLineProduct) rt.getInvoiceLine()).getWearerEmployment().getWearer().getFullName()
				: null;			
	}
	
	public String getSizeCode(RouteTransaction rt) {		
		return (rt.getInvoiceLine() instanceof InvoiceLineProduct && ((InvoiceLineProduct) rt.getInvoiceLine()).getSizeDefinition() != null)
				? ((InvoiceLineProduct) rt.getInvoiceLine()).getSizeDefinition().getCode()
				: null;			
	}
	
	/**
	 * Localises the description with the Language stored in the HTTP session under
	 * currentLanguage, read again on every call.
	 */
	public String getSizeDescription(RouteTransaction rt) {		
		return (rt.getInvoiceLine() instanceof InvoiceLineProduct && ((InvoiceLineProduct) rt.getInvoiceLine()).getSizeDefinition() != null)
				? String.valueOf(((InvoiceLineProduct) rt.getInvoiceLine()).getSizeDefinition().getDescription((Language) Utils.getHttpSessionAttr("currentLanguage")))
				: null;			
	}
	
	public String getFinishingMethodCode(RouteTransaction rt) {		
		return (rt.getInvoiceLine() instanceof InvoiceLineProduct && ((InvoiceLineProduct) rt.getInvoiceLine()).getFinishingMethod() != null)
				? ((InvoiceLineProduct) rt.getInvoiceLine()).getFinishingMethod().getCode()
				: null;			
	}
	
	public String getFinishingMethodDescription(RouteTransaction rt) {		
		return (rt.getInvoiceLine() instanceof InvoiceLineProduct && ((InvoiceLineProduct) rt.getInvoiceLine()).getFinishingMethod() != null)
				? String.valueOf(((InvoiceLineProduct) rt.getInvoiceLine()).getFinishingMethod().getDescription((Language) Utils.getHttpSessionAttr("currentLanguage")))
				: null;			
	}
	
	/**
	 * The pre-billed quantity is the product line's delivered quantity as stored.
	 */
	public String getPrebilledDeliveredQty(RouteTransaction rt) {		
		return (rt.getInvoiceLine() instanceof InvoiceLineProduct)
				? String.valueOf((((InvoiceLineProduct) rt.getInvoiceLine()).getDeliveredQty()))
				: null;			
	}
	
	/**
	 * Adds the adjustment in numberValue1 to the delivered quantity, using 0 when the line is not
	 * a product line. For example, delivered 10 with an adjustment of -2 gives "8.0", since the
	 * sum is a double.
	 */
	public String getAdjustedDeliveredQty(RouteTransaction rt) {	
		double deliveredQty = 0;
		if (rt.getInvoiceLine() instanceof InvoiceLineProduct) {
			deliveredQty = ((InvoiceLineProduct) rt.getInvoiceLine()).getDeliveredQty();			
		}		
		return String.valueOf((deliveredQty + rt.getNumberValue1()));
	}
	
	public String getPercentage(RouteTransaction rt) {		
		return  (rt.getInvoiceLine() instanceof InvoiceLineVarious) 
				? String.valueOf(((InvoiceLineVarious) rt.getInvoiceLine()).getPercentage())
				: null;				
	}
	
	public String getBillingMethod(RouteTransaction rt) {		
		return  (rt.getInvoiceLine() instanceof InvoiceLineProduct) 
				? String.valueOf(((InvoiceLineProduct) rt.getInvoiceLine()).getBillingMethod())
				: null;				
	}
	
	
	/**
	 * Looks the user name up through the shared proxy on every call, so the table does one lookup
	 * per row rendered.
	 */
	public String getSystemUser(RouteTransaction rt) {
		return Utils.getProxy().getSysUserName(rt.getSystemUserID());
	}
	
	/**
	 * Takes the type rather than the row; a null type or any ID but 701 shows black.
	 */
	public String getTransactionTypeColor(RouteTransactionType transactionType) {
		return (transactionType != null && transactionType.getID() == 701) ? "red" : "black";
	}
	
	/**
	 * Zero counts as non-negative and stays black, as it does in getAdjustmentAmountColor.
	 */
	public String getAdjustedQuantityColor(long qty) {
		return (qty < 0) ? "red" : "black";
	}
	
	public String getAdjustmentAmountColor(double qty) {
		return (qty < 0) ? "red" : "black";
	}

	
}
