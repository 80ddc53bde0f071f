// Stand-in for the application server's client library: a business unit of a plant.
package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

public class BusinessUnit extends PersistentObject {

	private String name;
	private Plant plant;

	public Plant getPlant() {
		return plant;
	}
}
