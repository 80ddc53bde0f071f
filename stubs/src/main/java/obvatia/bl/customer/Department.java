// Stand-in for the application server's client library: a customer's department.
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

public class Department extends PersistentObject {

	private String description;

	public String getDescription() {
		return description;
	}
}
