// Stand-in for the application server's client library: the helper manager (generic calls).
package obvatia.proxy;

public class HelperMgr extends GenericMgr {

	HelperMgr(WebClientProxyAppServer proxy) {
		super(proxy);
	}
}
