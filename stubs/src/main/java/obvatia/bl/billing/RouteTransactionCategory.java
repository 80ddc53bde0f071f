// Stand-in for the application server's client library: category of route transactions (1 invoice adjustments, 2 orders, 4 contract adjustments).
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;

public class RouteTransactionCategory extends PersistentObject {

	private String description;
	private boolean showTab_YN;
}
