// Stand-in for the application server's client library: a business unit offered at sign-in.
package obvatia.dto.plant;

import java.io.Serializable;

public class DTOBusinessUnit implements Serializable {

	private final long id;
	private final String name;

	public DTOBusinessUnit(long id, String name) {
		this.id = id;
		this.name = name;
	}

	public long getID() {
		return id;
	}

	public String getName() {
		return name;
	}
}
