/*
 * Backs a view-scoped JSF table of contract adjustment transactions. It sets its export names once
 * constructed and shows a product code only for certain transaction types.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.billing.RouteTransaction;
import obvatia.x.model.GenericTableForm;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Named;

@Named
@ViewScoped
public class ContractAdjustmentsForm extends GenericTableForm<RouteTransaction> {
	
	@PostConstruct
	public void initForm() {
		EXPORT_FILE_NAME = "RouteCheckInContractAdjustments";
		EXPORT_FILE_TITLE = "ContractAdjustments";		
	}
		
	public String getFormTitle() {		
		return null;
	}
	
	/**
	 * Only types 501 and 504 show a code, and only when both plpc and its product are present. The
	 * row's type itself must not be null.
	 */
	public String getProductCode(RouteTransaction rt) {		
		if ((rt.getRouteTransactionType().getID() == 501L)
			|| (rt.getRouteTransactionType().getID() == 504L))
		{
			return ((rt.getPlpc() != null) && (rt.getPlpc().getProduct() != null)) ? rt.getPlpc().getProduct().getCode() : null;
		}		
		return null;
	}

}
