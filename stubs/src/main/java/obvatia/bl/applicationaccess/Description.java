// Stand-in for the application server's client library: a description text.
package obvatia.bl.applicationaccess;

import java.io.Serializable;

public class Description implements Serializable {

	private String description;

	public String getDescription() {
		return description;
	}
}
