// Stand-in for the application server's client library: the customer manager.
package obvatia.proxy;

import obvatia.bl.customer.DeliveryScheme;
import obvatia.exceptions.ServerArchipelException;

import java.util.ArrayList;

public class CustomerMgr extends GenericMgr {

	CustomerMgr(WebClientProxyAppServer proxy) {
		super(proxy);
	}

	public ArrayList<DeliveryScheme> getAllCustomerDeliverySchemes(long customerID) throws ServerArchipelException {
		return store().select(DeliveryScheme.class, "customer_ID", customerID);
	}
}
