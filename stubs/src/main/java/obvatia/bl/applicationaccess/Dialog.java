// Stand-in for the application server's client library: a client dialog.
package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

public class Dialog extends PersistentObject {

	private String code;

	public String getCode() {
		return code;
	}
}
