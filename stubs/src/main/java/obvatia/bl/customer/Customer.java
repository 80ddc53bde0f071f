// Stand-in for the application server's client library: a customer.
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

public class Customer extends PersistentObject {

	private String customerNumber;
	private String name;

	public String getCustomerNumber() {
		return customerNumber;
	}

	public String getName() {
		return name;
	}
}
