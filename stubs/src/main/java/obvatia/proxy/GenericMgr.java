// Stand-in for the application server's client library: calls that every manager offers, working by class.
package obvatia.proxy;

import obvatia.bl.PersistentObject;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

import java.io.Serializable;
import java.util.ArrayList;

public class GenericMgr implements Serializable {

	protected final WebClientProxyAppServer proxy;

	GenericMgr(WebClientProxyAppServer proxy) {
		this.proxy = proxy;
	}

	StubStore store() {
		return StubStore.current();
	}

	public PersistentObject genericLoad(long id, Class<?> cls) throws ServerArchipelException {
		return (PersistentObject) StubStore.copy(store().load(cls, id));
	}

	/**
	 * All records of the class that reference the record with that ID.
	 */
	@SuppressWarnings("rawtypes")
	public ArrayList genericLoadAll(long ownerID, Class<?> cls) throws ServerArchipelException {
		return store().referencing(cls, ownerID);
	}

	public <T> ArrayList<T> genericGetAll(SelectionCriteria conditions, Class<T> cls) throws ServerArchipelException {
		return store().select(cls, conditions, StubStore.NO_PATHS);
	}

	public void genericDelete(long id, Class<?> cls) throws ServerArchipelException {
		if (!store().remove(cls, id)) {
			throw new ServerArchipelException(cls.getSimpleName() + " " + id + " not found");
		}
	}
}
