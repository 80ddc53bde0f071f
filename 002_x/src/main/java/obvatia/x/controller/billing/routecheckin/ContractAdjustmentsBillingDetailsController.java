package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteTransaction;
import obvatia.x.controller.AbstractController;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.model.billing.routecheckin.ContractAdjustmentsBillingDetailsForm;
import obvatia.x.model.billing.routecheckin.ContractAdjustmentsBillingForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

/**
 * View-scoped detail page for one contract adjustment billing transaction, reached from the
 * contract adjustments tab of the current route check-in.
 */
@Named
@ViewScoped
public class ContractAdjustmentsBillingDetailsController extends
		AbstractController<RouteTransaction, ContractAdjustmentsBillingDetailsForm> {
	@Inject
	ContractAdjustmentsBillingDetailsForm form;

	@Override
	@PostConstruct
	public void init() {
		super.init();
		try {
			// The transaction in the conversation is used only for its ID; the record is reloaded for
			// the current route control. Billing types keep a PLPC ID in numberValue1.
			RouteTransaction rt = (RouteTransaction) conversationBean.get(ContractAdjustmentsBillingForm.class, "currentObject");
			rt = Utils.getProxy().getBillingMgr().getContractAdjustmentsTransaction(
					((RouteControl) getConversationBean().get(RouteCheckInForm.class, "currentObject")).getID(), rt.getID());
			form.setBillingRT(rt);
			form.setStartDate(rt.getDateValue1());
			form.setCurrentObject(rt);
			// The SRC panel reads the type of merchandise of the transaction's product.
			if (rt.getPlpc() != null && rt.getPlpc().getProduct() != null) {
				form.setTypeOfMerchandise(rt.getPlpc().getProduct().getTypeOfMerchandise());
			}
			form.setContractDescription(Utils.getProxy().getContractMgr().getContractDescriptionFromProductPLPC_ID(rt.getNumberValue1()));
		} catch (Exception e) {
			ExceptionHandler.handleException(e);
		}
	}

	@Override
	public ContractAdjustmentsBillingDetailsForm getForm() {
		return form;
	}

	@Override
	public void setForm(ContractAdjustmentsBillingDetailsForm form) {
		this.form = form;
	}

	@Override
	public String nextPreviousAction(Object selectedObject) {
		return WebXPage.ROUTE_CHECK_IN_CONTRACT_ADJUSTMENT_DETAILS_BILLING.getNameRedirect();
	}

	public String approveAction() {
		return approveRejectAction(true);
	}

	public String rejectAction() {
		return approveRejectAction(false);
	}

	/**
	 * Moves to the next transaction of the list afterwards, or back to the route details page after
	 * the last one.
	 */
	private String approveRejectAction(boolean approve) {
		try {
			List<RouteTransaction> routeTransactions = new ArrayList<>();
			routeTransactions.add(form.getBillingRT());
			if (approve)
				Utils.getProxy().getContractMgr().approveRouteTransactions(routeTransactions);
			else
				Utils.getProxy().getContractMgr().rejectRouteTransactions(routeTransactions);
		} catch (Exception e) {
			ExceptionHandler.handleException(e);
		}
		return form.hasNext() ? form.next() : WebXPage.ROUTE_CHECK_IN_DETAILS.getNameRedirect();
	}
}
