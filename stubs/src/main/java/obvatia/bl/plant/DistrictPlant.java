// Stand-in for the application server's client library: a district of a plant and its manager.
package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

public class DistrictPlant extends PersistentObject {

	private String description;
	private Plant plant;
	private Employee employee;

	public Employee getEmployee() {
		return employee;
	}
}
