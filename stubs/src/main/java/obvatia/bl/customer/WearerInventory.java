// Stand-in for the application server's client library: a wearer's garment inventory.
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

public class WearerInventory extends PersistentObject {

	private WearerEmployment wearerEmployment;

	public WearerEmployment getWearerEmployment() {
		return wearerEmployment;
	}
}
