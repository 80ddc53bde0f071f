// Stand-in for the application server's client library: a reason code.
package obvatia.bl.garment;

import obvatia.bl.PersistentObject;

public class ReasonCode extends PersistentObject {

	private String code;
	private String description;

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}
}
