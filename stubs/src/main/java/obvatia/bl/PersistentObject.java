// Stand-in for the application server's client library: base of every stored business object.
package obvatia.bl;

import java.io.Serializable;
import java.util.Objects;

/**
 * Objects are equal when they are of the same class and have the same ID.
 */
public class PersistentObject implements Serializable {

	protected long id;

	public PersistentObject() {
	}

	public PersistentObject(long id) {
		this.id = id;
	}

	public long getID() {
		return id;
	}

	public void setID(long id) {
		this.id = id;
	}

	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && ((PersistentObject) o).id == id;
	}

	@Override
	public int hashCode() {
		return Objects.hash(getClass().getName(), id);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "#" + id;
	}
}
