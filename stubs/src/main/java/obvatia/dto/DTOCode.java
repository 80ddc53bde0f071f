// Stand-in for the application server's client library: an ID with a description.
package obvatia.dto;

import java.io.Serializable;

public class DTOCode implements Serializable {

	private final long id;
	private final String description;

	public DTOCode(long id, String description) {
		this.id = id;
		this.description = description;
	}

	public long getID() {
		return id;
	}

	public String getDescription() {
		return description;
	}
}
