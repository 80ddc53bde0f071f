// Stand-in for the application server's client library: a route transaction type.
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;

import java.util.ArrayList;

public class RouteTransactionType extends PersistentObject {

	private String description;
	private RouteTransactionCategory routeTransactionCategory;
	private boolean approveManually_YN;
	private ArrayList<RouteTransTypeReasonCode> routeTransTypeReasonCodes;

	public String getDescription() {
		return description;
	}

	public boolean isApproveManually_YN() {
		return approveManually_YN;
	}

	public ArrayList<RouteTransTypeReasonCode> getRouteTransTypeReasonCodes() {
		return routeTransTypeReasonCodes;
	}
}
