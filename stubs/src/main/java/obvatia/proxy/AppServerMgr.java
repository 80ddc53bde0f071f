// Stand-in for the application server's client library: facts about the application server.
package obvatia.proxy;

public class AppServerMgr extends GenericMgr {

	AppServerMgr(WebClientProxyAppServer proxy) {
		super(proxy);
	}

	public String getServerVersion() {
		return store().serverVersion;
	}

	/**
	 * The web module version the data file names, for when the jar carries none.
	 */
	public String getDataFileWebVersion() {
		return store().webVersion;
	}
}
