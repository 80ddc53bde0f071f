// Stand-in for the application server's client library: an ID with a name.
package obvatia.dto;

import java.io.Serializable;

public class DTONumber implements Serializable {

	private final long id;
	private final String name;

	public DTONumber(long id, String name) {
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
