/*
 * Runs the detail screen for one contract-adjustment delivery transaction of the route being
 * checked in. init reads the selected transaction from the conversation under
 * ContractAdjustmentsDeliveryForm and reloads it from the billing manager. It then fills the form
 * with that transaction, its contract description and the customer's delivery schemes. Saving
 * resets the approval status, writes the edited start date and the route control back, and stores
 * through the contract manager. Approving or rejecting sends the transaction as a one-element
 * list, then moves to the form's next entry or back to the route check-in details page.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.customer.DeliveryScheme;
import obvatia.exceptions.ServerArchipelException;
import obvatia.x.controller.AbstractController;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.model.billing.routecheckin.ContractAdjustmentsDeliveryDetailsForm;
import obvatia.x.model.billing.routecheckin.ContractAdjustmentsDeliveryForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Utils;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

@Named
@ViewScoped
public class ContractAdjustmentsDeliveryDetailsController extends
		AbstractController<RouteTransaction, ContractAdjustmentsDeliveryDetailsForm> {
	@Inject
	ContractAdjustmentsDeliveryDetailsForm form;

	@Override
	@PostConstruct
	public void init() {
		super.init();
		// The transaction must be loaded first, because the description and scheme loads read
		// form.getDeliveryRT(); if that load throws, both are skipped.
		try {
			loadCurrentRouteTransaction();
			loadContractDescription(form.getDeliveryRT());
			loadDeliverySchemeList();
		} catch (Exception e) {
			ExceptionHandler.handleException(e);
		}

	}

	private void loadCurrentRouteTransaction() throws ServerArchipelException {
		RouteTransaction rt = (RouteTransaction) conversationBean
				.get(ContractAdjustmentsDeliveryForm.class, "currentObject");
		// Only the ID of the conversation copy is used: the transaction is fetched again, keyed by
		// the check-in route control's ID and this ID.
		rt = loadRouteTransaction(rt);

		form.setDeliveryRT(rt);
		// The start date is held on the form apart from the transaction, so edits stay there until
		// updateRouteTransaction copies them back.
		form.setStartDate(rt.getDateValue1());
		form.setCurrentObject(rt);
	}

	private RouteTransaction loadRouteTransaction(RouteTransaction rt) throws ServerArchipelException {
		return Utils.getProxy().getBillingMgr().getContractAdjustmentsTransaction(
				((RouteControl) getConversationBean().get(RouteCheckInForm.class, "currentObject")).getID(), rt.getID());
	}

	private void loadContractDescription(RouteTransaction rt) {
		try {
			// A transaction type ID of 505 takes the description by product-contract ID, any other
			// type by PLPC_ID, both from numberValue1.
			if (rt.getRouteTransactionType().getID() == 505L)
				form.setContractDescription(Utils.getProxy().getContractMgr()
						.getContractDescriptionFromProductContractID(rt.getNumberValue1()));
			else
				form.setContractDescription(Utils.getProxy().getContractMgr()
						.getContractDescriptionFromProductPLPC_ID(rt.getNumberValue1()));
		} catch (Exception ex) {
			// Errors are reported here and not rethrown, so init still goes on to load the
			// delivery schemes.
			ExceptionHandler.handleException(ex.getMessage(), ex);
		}
	}

	@Override
	public ContractAdjustmentsDeliveryDetailsForm getForm() {
		return form;
	}

	@Override
	public void setForm(ContractAdjustmentsDeliveryDetailsForm form) {
		this.form = form;
	}

	public String saveAction() {
		// Setting the status to 0 before storing means a saved edit does not keep the approval or
		// rejection it had before.
		clearApprovalStatus();
		updateRouteTransaction();
		// Cleared even when storing failed, because updateRouteTransaction reports its own errors
		// and returns normally.
		form.setValuesChanged(false);
		return WebXPage.ROUTE_CHECK_IN_CONTRACT_ADJUSTMENT_DETAILS_DELIVERY.getNameRedirect();
	}

	private void clearApprovalStatus() {
		form.getDeliveryRT().setApprovalStatus(0);
	}

	private void updateRouteTransaction() {
		try {
			// A null start date leaves dateValue1 as loaded rather than clearing it.
			if (form.getStartDate() != null)
				form.getDeliveryRT().setDateValue1(new java.sql.Date(form.getStartDate().getTime()));
			form.getDeliveryRT()
					.setRouteControl((RouteControl) getConversationBean().get(RouteCheckInForm.class, "currentObject"));
			Utils.getProxy().getContractMgr().updateContractAdjustmentsTransactionsForCheckInDeliveryScreen(form.getDeliveryRT());
		} catch (Exception e) {
			ExceptionHandler.handleException(e);
		}
	}

	public void discardChanges() {
		try {
			loadCurrentRouteTransaction();
		} catch (Exception e) {
			ExceptionHandler.handleException(e);
		}
		// The flag is cleared even if the reload failed and was only reported.
		form.setValuesChanged(false);
	}

	private void loadDeliverySchemeList() {
		try {
			// The schemes are keyed by the customer of the transaction's stop, so the stop and its
			// customer must be set.
			ArrayList<DeliveryScheme> list = Utils.getProxy().getCustomerMgr()
					.getAllCustomerDeliverySchemes(form.getDeliveryRT().getStop().getCustomer().getID());
			form.setDeliverySchemeList(list);
		} catch (Exception e) {
			ExceptionHandler.handleException(e);
		}
	}

	public String nextPreviousAction(Object selectedObject) {

		// selectedObject is ignored; the outcome is a redirect back to this same page.
		return WebXPage.ROUTE_CHECK_IN_CONTRACT_ADJUSTMENT_DETAILS_DELIVERY.getNameRedirect();
	}

	public String approveAction() {
		return approveRejectAction(true);
	}

	public String rejectAction() {
		return approveRejectAction(false);
	}



	public String saveAndApproveAction() {
		// The update handles its own errors, so approval is attempted even if storing failed.
		// Approving already moves on to the next transaction (or back after the last).
		updateRouteTransaction();
		return approveAction();
	}

	public String approveRejectAction(boolean approve) {
		try {
			List<RouteTransaction> routeTransactions = new ArrayList<>();
			// The manager methods take lists, so the single transaction is wrapped in one.
			routeTransactions.add(form.getDeliveryRT());
			if (approve)
				Utils.getProxy().getContractMgr().approveRouteTransactions(routeTransactions);
			else
				Utils.getProxy().getContractMgr().rejectRouteTransactions(routeTransactions);

		} catch (Exception e) {
			ExceptionHandler.handleException(e);
		}
		// The redirect happens whether or not the approve or reject call succeeded.
		return redirectAfterApprove();
	}

	private String redirectAfterApprove() {
		if (form.hasNext())
			return form.next();
		else
			return WebXPage.ROUTE_CHECK_IN_DETAILS.getNameRedirect();
	}
}
