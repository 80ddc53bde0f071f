// Stand-in for the application server's client library: a customer's delivery scheme.
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

public class DeliveryScheme extends PersistentObject {

	private Customer customer;
	private String code;
	private String description;
}
