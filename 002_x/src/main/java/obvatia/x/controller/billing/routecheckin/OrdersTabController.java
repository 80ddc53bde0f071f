/*
 * Runs the orders tab of route check-in, listing the order transactions of the route control held
 * in the conversation. init loads the route transaction types, then the rows. Approval statuses
 * can be changed per row or for every eligible row at once. The form tracks the changed rows,
 * which are stored together; afterwards the table is reset and reloaded from the server.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.billing.RouteTransactionType;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;
import obvatia.x.controller.AbstractController;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.model.billing.routecheckin.ContractAdjustmentsHelper;
import obvatia.x.model.billing.routecheckin.OrdersTabForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

@Named
@ViewScoped
public class OrdersTabController extends AbstractController<RouteTransaction, OrdersTabForm> {

	@Inject
	private OrdersTabForm form;

	@Inject
	private ContractAdjustmentsHelper contractAdjustmentsHelper;

	@Override
	@PostConstruct
	public void init() {
		loadReasonCodesList();
		loadTableRecords();
	}

	public void loadTableRecords() {
		RouteControl rc = getcurrentRouteControl();
		// With no route control in the conversation nothing is loaded and the list keeps its
		// previous contents.
		if (rc == null) {
			return;
		}
		SelectionCriteria conditions = buildSelectionCriteria(rc);
		try {
			ArrayList<RouteTransaction> data = Utils.getProxy().getBillingMgr()
					.getOrderTransactionsForCheckInScreen(conditions);
			form.setObjectsList(data);

		} catch (Exception ex) {
			// Load errors are only logged, so the user sees no message and the previous list
			// stays.
			logger.error(ex);
		}

	}

	private RouteControl getcurrentRouteControl() {
		Object currentObject = getConversationBean().get(RouteCheckInForm.class, "currentObject");
		return currentObject instanceof RouteControl ? (RouteControl) currentObject : null;
	}

	private void loadReasonCodesList() {
		try {
			@SuppressWarnings("unchecked")
			ArrayList<RouteTransactionType> data = Utils.getProxy().getHelperMgr().genericLoadAll(2L,
					RouteTransactionType.class);
			// A null result keeps whatever type list the form already had.
			if (data != null)
				form.setRouteTransactionTypeList(data);

		} catch (Exception ex) {
			logger.error(ex);
		}
	}

	private SelectionCriteria buildSelectionCriteria(RouteControl rc) {
		SelectionCriteria conditions = new SelectionCriteria();
		conditions.addCondition("ROUTECONTROL_ID", 1, rc.getID(),
				9);
		return conditions;
	}

	@Override
	public OrdersTabForm getForm() {
		return form;
	}

	@Override
	public void setForm(OrdersTabForm form) {
		this.form = form;
	}

	public String getGenderFromRouteTransaction(RouteTransaction rt) {
		// A name is returned only for a wearer with an ID above 0; any sex other than 'M' or 'F'
		// gives an empty string.
		if (rt != null && rt.getWearer() != null && rt.getWearer().getID() > 0L) {
			if (rt.getWearer().getSex() == 'M')
				return UtilResources.translate("WebClientX_General_Res", "Male");
			else if (rt.getWearer().getSex() == 'F')
				return UtilResources.translate("WebClientX_General_Res", "Female");
		}
		return "";
	}

	public long getNumberOfRecordsForTab() {
		// Only rows with approval status 0 are counted, so rows set to another status drop out of
		// the tab count; a missing list counts 0.
		return form.getObjectsList() != null
				? form.getObjectsList().stream().filter(rt -> rt.getApprovalStatus() == 0).count()
				: 0;
	}

	public void discardChanges() {

		// The table and change tracking are reset and the bulk status goes back to 0 before the
		// rows are reloaded, so no edited objects carry over.
		form.resetDataTable();
		form.setValuesChanged(false);
		form.setStatusApprovedForAll(0);
		loadTableRecords();
	}

	public void saveRouteTransactions() {
		Set<RouteTransaction> list = form.getChangedRowObjectSet();
		// The set of changed rows is copied into a list for the store call, which takes an
		// ArrayList.
		ArrayList<RouteTransaction> routeTransactionsList = new ArrayList<>(list);
		try {
			Utils.getProxy().getBillingMgr().storeAllRouteTransactions(routeTransactionsList);
		} catch (ServerArchipelException ex) {
			ExceptionHandler.handleException(ex.getMessage(), ex);
		}
		// This runs even after a failed store, so the unsaved edits are dropped once the error has
		// been shown.
		discardChanges();

	}

	public void statusChangedForAll() {
		// Marked as changed before the loop, so it is set even when no row qualifies.
		form.setValuesChanged(true);
		int status = form.getStatusApprovedForAll();
		List<RouteTransaction> list = getForm().getObjectsList();

		for (RouteTransaction rt : list) {
			// A row gets the bulk status only if its type is approved manually and its route is
			// not processed yet; each such row is registered as changed for saving.
			if (rt.getRouteTransactionType().isApproveManually_YN()
					&& !contractAdjustmentsHelper.isRouteProcessed(rt)) {
				rt.setApprovalStatus(status);
				form.updateChangedRowObjects(rt);
			}
		}
	}
}
