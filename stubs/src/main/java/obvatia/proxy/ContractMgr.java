// Stand-in for the application server's client library: the contract manager.
package obvatia.proxy;

import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.customer.PLPC;
import obvatia.bl.customer.ProductContract;
import obvatia.exceptions.ServerArchipelException;

import java.util.List;

/**
 * Reads descriptions from stored records by field path; updates and approval (status 1) or
 * rejection (status 2) apply only to stored route transactions of the contract-adjustment
 * category, else throwing.
 */
public class ContractMgr extends GenericMgr {

	ContractMgr(WebClientProxyAppServer proxy) {
		super(proxy);
	}

	public String getContractDescriptionFromProductContractID(long productContractID) throws ServerArchipelException {
		return (String) StubStore.get(store().load(ProductContract.class, productContractID), "description");
	}

	public String getContractDescriptionFromProductPLPC_ID(long plpcID) throws ServerArchipelException {
		return (String) StubStore.get(store().load(PLPC.class, plpcID), "productContract.description");
	}

	public void updateContractAdjustmentsTransactionsForCheckInDeliveryScreen(RouteTransaction rt) throws ServerArchipelException {
		store().update(contractAdjustment(rt), rt);
	}

	public void approveRouteTransactions(List<RouteTransaction> routeTransactions) throws ServerArchipelException {
		setApprovalStatus(routeTransactions, 1);
	}

	public void rejectRouteTransactions(List<RouteTransaction> routeTransactions) throws ServerArchipelException {
		setApprovalStatus(routeTransactions, 2);
	}

	private void setApprovalStatus(List<RouteTransaction> routeTransactions, int status) throws ServerArchipelException {
		for (RouteTransaction rt : routeTransactions) {
			contractAdjustment(rt).setApprovalStatus(status);
		}
	}

	private RouteTransaction contractAdjustment(RouteTransaction rt) throws ServerArchipelException {
		RouteTransaction stored = store().load(RouteTransaction.class, rt.getID());
		if (BillingMgr.category(stored) != BillingMgr.CONTRACT_ADJUSTMENTS) {
			throw new ServerArchipelException("Route transaction " + rt.getID() + " is no contract adjustment");
		}
		return stored;
	}
}
