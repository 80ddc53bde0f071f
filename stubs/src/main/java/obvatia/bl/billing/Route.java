// Stand-in for the application server's client library: a delivery route.
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.plant.DistrictPlant;
import obvatia.bl.plant.Employee;
import obvatia.bl.plant.Plant;

public class Route extends PersistentObject {

	private String code;
	private String description;
	private Plant plant;
	private Employee routeManager;
	private DistrictPlant districtPlant;

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	public Employee getRouteManager() {
		return routeManager;
	}

	public DistrictPlant getDistrictPlant() {
		return districtPlant;
	}
}
