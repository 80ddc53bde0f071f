/*
 * Serves a tab listing one route's contract adjustment transactions, fetched in a single server
 * call and split by transaction type ID between a delivery grid and a billing grid. The route is
 * read from the conversation, so loading does nothing until the list screen has put a RouteControl
 * there. Bulk status changes only mark rows as changed in their grid. saveRouteTransactions sends
 * the changed rows of both grids in one store call, and discardChanges then resets both grids and
 * reloads them from the server.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteTransaction;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;
import obvatia.x.controller.AbstractController;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.GenericTableForm;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.model.billing.routecheckin.ContractAdjustmentsBillingForm;
import obvatia.x.model.billing.routecheckin.ContractAdjustmentsDeliveryForm;
import obvatia.x.model.billing.routecheckin.ContractAdjustmentsHelper;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

/**
 * Contract adjustments tab of the route check-in details: the route's contract adjustments in a
 * delivery grid (types 505 to 507) and a billing grid (500 to 504). Both forms call back this
 * controller, so a row of either grid opens its own details page.
 */
@Named
@ViewScoped
public class ContractAdjustmentsController extends AbstractController<RouteTransaction, ContractAdjustmentsDeliveryForm> {

	@Inject
	private ContractAdjustmentsDeliveryForm form;

	@Inject
	private ContractAdjustmentsBillingForm billingForm;

	@Inject
	private ContractAdjustmentsHelper contractAdjustmentsHelper;

	/**
	 * Owner of the tab view; only its tab index is touched here.
	 */
	@Inject
	private RouteCheckInDetailsController routeCheckInDetailsController;

	@Override
	@PostConstruct
	public void init() {
		super.init();
		// Wired before the first load so the billing grid can call back into this controller once
		// it holds rows.
		billingForm.setController(this);
		loadTableRecords();
	}

	public void loadTableRecords() {
		Object currentObject = getConversationBean().get(RouteCheckInForm.class, "currentObject");
		// A null or non-route current object leaves both grids with whatever rows they already
		// held.
		if (!(currentObject instanceof RouteControl)) {
			return;
		}
		SelectionCriteria conditions = new SelectionCriteria();
		conditions.addCondition("ROUTECONTROL_ID", 1, ((RouteControl) currentObject).getID(), 9);
		try {
			ArrayList<RouteTransaction> data = Utils.getProxy().getBillingMgr()
					.getContractAdjustmentsTransactionsForCheckInScreen(conditions);
			// Both bounds are inclusive: type 506 goes to delivery and 503 to billing, while a
			// type such as 499 or 508 appears in neither grid.
			form.loadTableRecords(ofTypes(data, 505L, 507L));
			billingForm.loadTableRecords(ofTypes(data, 500L, 504L));
		} catch (Exception ex) {
			// Any failure, from the server or from loading a grid, is reported, and a grid not yet
			// reloaded keeps its old rows.
			ExceptionHandler.handleException(ex.getMessage(), ex);
		}
	}

	private static List<RouteTransaction> ofTypes(List<RouteTransaction> data, long fromType, long toType) {
		return data.stream().filter(rt -> rt.getRouteTransactionType().getID() >= fromType
				&& rt.getRouteTransactionType().getID() <= toType).collect(Collectors.toList());
	}

	@Override
	public ContractAdjustmentsDeliveryForm getForm() {
		return form;
	}

	@Override
	public void setForm(ContractAdjustmentsDeliveryForm form) {
		this.form = form;
	}

	public ContractAdjustmentsBillingForm getBillingForm() {
		return billingForm;
	}

	/**
	 * Opens the delivery or billing details page of the row; coming back lands on this tab.
	 */
	@Override
	public String modifyAction(Object selectedObject) {
		routeCheckInDetailsController.setTabIndex(
				routeCheckInDetailsController.getTabIndexForScreen(RouteCheckInDetailsController.TAB_CONTRACT_ADJUSTMENT));
		routeCheckInDetailsController.updateTabOnConversation();
		long type = ((RouteTransaction) selectedObject).getRouteTransactionType().getID();
		// Any type from 505 up opens the delivery page and anything lower opens the billing page,
		// matching the split made by ofTypes.
		return (type >= 505L ? WebXPage.ROUTE_CHECK_IN_CONTRACT_ADJUSTMENT_DETAILS_DELIVERY
				: WebXPage.ROUTE_CHECK_IN_CONTRACT_ADJUSTMENT_DETAILS_BILLING).getNameRedirect();
	}

	/**
	 * Sets the grid's bulk status on its manually approved rows of routes not yet processed, as the
	 * orders tab does; saving stores them.
	 */
	public void statusChangedForAll(GenericTableForm<RouteTransaction> grid, int status) {
		// The grid is flagged as changed even when no row qualifies.
		grid.setValuesChanged(true);
		for (RouteTransaction rt : grid.getObjectsList()) {
			if (rt.getRouteTransactionType().isApproveManually_YN() && !contractAdjustmentsHelper.isRouteProcessed(rt)) {
				rt.setApprovalStatus(status);
				// Records the row in the grid's changed set, which saveRouteTransactions later
				// reads.
				grid.updateChangedRowObjects(rt);
			}
		}
	}

	public void saveRouteTransactions() {
		ArrayList<RouteTransaction> list = new ArrayList<>(form.getChangedRowObjectSet());
		// The two grids cover type ranges that do not overlap, so each changed row appears in only
		// one of the merged sets.
		list.addAll(billingForm.getChangedRowObjectSet());
		try {
			Utils.getProxy().getBillingMgr().storeAllRouteTransactions(list);
		} catch (ServerArchipelException ex) {
			ExceptionHandler.handleException(ex.getMessage(), ex);
		}
		// Runs after a failed store as well, so edits are dropped and the grids show the server's
		// state. Exceptions other than ServerArchipelException skip it.
		discardChanges();
	}

	public void discardChanges() {
		form.setValuesChanged(false);
		// The bulk status selectors go back to 0 before the reload refills both grids.
		form.setStatusApprovedForAll(0);
		billingForm.setValuesChanged(false);
		billingForm.setStatusApprovedForAll(0);
		loadTableRecords();
	}
}
