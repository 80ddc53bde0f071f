// Stand-in for the application server's client library: the billing manager (route check-in).
package obvatia.proxy;

import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.billing.Stop;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

/**
 * Route transactions belong to a category through their type: 1 invoice adjustments, 2 orders,
 * 4 contract adjustments. Approval status: 0 pending, 1 approved, 2 rejected. Settlement status:
 * 1 not started, 2 in progress, 3 completed.
 */
public class BillingMgr extends GenericMgr {

	static final long INVOICE_ADJUSTMENTS = 1L;
	static final long ORDERS = 2L;
	static final long CONTRACT_ADJUSTMENTS = 4L;

	private static final Logger LOG = Logger.getLogger(BillingMgr.class);

	/**
	 * Condition names of the check-in screen that are resolved through the route.
	 */
	private static final Map<String, String> ROUTE_CONTROL_PATHS = new HashMap<>();

	static {
		ROUTE_CONTROL_PATHS.put("plant", "route.plant");
		ROUTE_CONTROL_PATHS.put("routeManager", "route.routeManager");
		ROUTE_CONTROL_PATHS.put("plantDistrictManager", "route.districtPlant.employee");
	}

	BillingMgr(WebClientProxyAppServer proxy) {
		super(proxy);
	}

	/**
	 * Conditions: drivingDate, plant, settlementstatus, routeManager, plantDistrictManager. The
	 * transaction and stop counts are filled in from the stored transactions and stops.
	 */
	public ArrayList<RouteControl> getRoutesForCheckInScreen(SelectionCriteria conditions) throws ServerArchipelException {
		ArrayList<RouteControl> list = store().select(RouteControl.class, conditions, ROUTE_CONTROL_PATHS);
		for (RouteControl rc : list) {
			List<RouteTransaction> rts = transactions(rc.getID(), rt -> true);
			StubStore.set(rc, "noOfTotalTransactions", (long) rts.size());
			StubStore.set(rc, "noOfTransactionsForApproval", rts.stream().filter(BillingMgr::isPending).count());
			StubStore.set(rc, "noOfRejectedTransactions", rts.stream().filter(rt -> rt.getApprovalStatus() == 2).count());
			StubStore.set(rc, "noOfInvoiceLineAdjTransactions", rts.stream().filter(rt -> category(rt) == INVOICE_ADJUSTMENTS).count());
			StubStore.set(rc, "noOfOrderTransactions", rts.stream().filter(rt -> category(rt) == ORDERS).count());
			StubStore.set(rc, "noOfUndeliveredStops", store().all(Stop.class).stream()
					.filter(s -> StubStore.id(StubStore.get(s, "routeControl")) == rc.getID() && s.getReasonCode() != null).count());
		}
		return list;
	}

	/**
	 * The distinct route managers (flag routeCheckInFilter 1) or district managers (2) of the
	 * route controls that meet the other conditions.
	 */
	@SuppressWarnings("rawtypes")
	public ArrayList getCollectionForRouteDistrictManagerCombo(SelectionCriteria conditions) throws ServerArchipelException {
		Object filter = StubStore.flag(conditions, "routeCheckInFilter");
		String manager = filter == null ? null : ((Number) filter).intValue() == 1 ? "routeManager"
				: ((Number) filter).intValue() == 2 ? "plantDistrictManager" : null;
		if (manager == null) {
			throw new ServerArchipelException("routeCheckInFilter must be 1 or 2, not " + filter);
		}
		Set<Object> managers = new LinkedHashSet<>();
		for (RouteControl rc : store().select(RouteControl.class, conditions, ROUTE_CONTROL_PATHS, "routeCheckInFilter")) {
			Object employee = StubStore.get(rc, ROUTE_CONTROL_PATHS.get(manager));
			if (employee != null) {
				managers.add(employee);
			}
		}
		return StubStore.copies(managers);
	}

	public ArrayList<Stop> getStopsPerRouteForCheckInScreen(SelectionCriteria conditions) throws ServerArchipelException {
		return store().select(Stop.class, conditions, StubStore.NO_PATHS);
	}

	/**
	 * The route control's transactions of the category that wait for a manual approval.
	 */
	public int hasOrdersPending(long routeControlID, long categoryID) throws ServerArchipelException {
		store().load(RouteControl.class, routeControlID);
		return transactions(routeControlID, rt -> category(rt) == categoryID && isPending(rt)).size();
	}

	/**
	 * False while the settlement is in progress (status 2); an error when the route cannot be
	 * settled; else the route becomes settled (status 3).
	 */
	public boolean completeSettlement(long routeControlID, String text) throws ServerArchipelException {
		synchronized (store()) {
			RouteControl rc = store().load(RouteControl.class, routeControlID);
			if (rc.getSettlementstatus() == 2) {
				return false;
			}
			if (rc.getSettlementstatus() == 3) {
				throw new ServerArchipelException("Route control " + routeControlID + " is settled already");
			}
			if (rc.getPocketPCStatus() != 2) {
				throw new ServerArchipelException("Route control " + routeControlID + ": handheld data not completed");
			}
			int pending = hasOrdersPending(routeControlID, ORDERS) + hasOrdersPending(routeControlID, CONTRACT_ADJUSTMENTS);
			if (pending > 0) {
				throw new ServerArchipelException("Route control " + routeControlID + ": " + pending + " transactions wait for approval");
			}
			StubStore.set(rc, "settlementstatus", 3);
			LOG.info(text + ": route control " + routeControlID + " settled by " + proxy.user().getName());
			return true;
		}
	}

	/**
	 * Condition ROUTECONTROL_ID; special-charge and tax lines only with the flags
	 * showAdjustedSpecialChargeLines / showAdjustedTaxLines.
	 */
	public ArrayList<RouteTransaction> getInvoiceAdjustmentsTransactionsForCheckInScreen(SelectionCriteria conditions) throws ServerArchipelException {
		boolean specialCharge = Boolean.TRUE.equals(StubStore.flag(conditions, "showAdjustedSpecialChargeLines"));
		boolean tax = Boolean.TRUE.equals(StubStore.flag(conditions, "showAdjustedTaxLines"));
		return transactions(INVOICE_ADJUSTMENTS, conditions, "showAdjustedSpecialChargeLines", "showAdjustedTaxLines").stream()
				.filter(rt -> specialCharge || !Boolean.TRUE.equals(StubStore.get(rt, "invoiceLine.specialCharge_YN")))
				.filter(rt -> tax || !Boolean.TRUE.equals(StubStore.get(rt, "invoiceLine.tax_YN")))
				.collect(Collectors.toCollection(ArrayList::new));
	}

	public ArrayList<RouteTransaction> getOrderTransactionsForCheckInScreen(SelectionCriteria conditions) throws ServerArchipelException {
		return transactions(ORDERS, conditions);
	}

	public ArrayList<RouteTransaction> getContractAdjustmentsTransactionsForCheckInScreen(SelectionCriteria conditions) throws ServerArchipelException {
		return transactions(CONTRACT_ADJUSTMENTS, conditions);
	}

	public RouteTransaction getContractAdjustmentsTransaction(long routeControlID, long routeTransactionID) throws ServerArchipelException {
		RouteTransaction rt = store().load(RouteTransaction.class, routeTransactionID);
		if (StubStore.id(StubStore.get(rt, "routeControl")) != routeControlID || category(rt) != CONTRACT_ADJUSTMENTS) {
			throw new ServerArchipelException("Route control " + routeControlID + " has no contract adjustment " + routeTransactionID);
		}
		return StubStore.copy(rt);
	}

	/**
	 * Stores every field of the given transactions; one without an ID is added.
	 */
	public void storeAllRouteTransactions(ArrayList<RouteTransaction> routeTransactions) throws ServerArchipelException {
		for (RouteTransaction rt : routeTransactions) {
			if (rt.getID() == 0) {
				store().add(StubStore.copy(rt));
			} else {
				store().update(store().load(RouteTransaction.class, rt.getID()), rt);
			}
		}
	}

	static long category(RouteTransaction rt) {
		return StubStore.id(StubStore.get(rt, "routeTransactionType.routeTransactionCategory"));
	}

	private static boolean isPending(RouteTransaction rt) {
		return rt.getApprovalStatus() == 0 && rt.getRouteTransactionType() != null && rt.getRouteTransactionType().isApproveManually_YN();
	}

	private List<RouteTransaction> transactions(long routeControlID, Predicate<RouteTransaction> filter) {
		return store().all(RouteTransaction.class).stream()
				.filter(rt -> StubStore.id(StubStore.get(rt, "routeControl")) == routeControlID && filter.test(rt))
				.collect(Collectors.toList());
	}

	private ArrayList<RouteTransaction> transactions(long category, SelectionCriteria conditions, String... flags) throws ServerArchipelException {
		ArrayList<RouteTransaction> list = store().select(RouteTransaction.class, conditions, StubStore.NO_PATHS, flags);
		list.removeIf(rt -> category(rt) != category);
		return list;
	}
}
