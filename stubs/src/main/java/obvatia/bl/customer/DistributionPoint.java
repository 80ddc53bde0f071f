// Stand-in for the application server's client library: a distribution (consumption) point.
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

public class DistributionPoint extends PersistentObject {

	private String description;
	private Department department;

	public String getDescription() {
		return description;
	}

	public Department getDepartment() {
		return department;
	}
}
