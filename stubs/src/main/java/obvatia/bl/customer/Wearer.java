// Stand-in for the application server's client library: a garment wearer.
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

public class Wearer extends PersistentObject {

	private long wearerNumber;
	private String fullName;
	private char sex;

	public long getWearerNumber() {
		return wearerNumber;
	}

	public String getFullName() {
		return fullName;
	}

	public char getSex() {
		return sex;
	}
}
