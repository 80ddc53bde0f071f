// Stand-in for the application server's client library: a workstation of a business unit.
package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

public class Workstation extends PersistentObject {

	private String description;
	private BusinessUnit businessUnit;
}
