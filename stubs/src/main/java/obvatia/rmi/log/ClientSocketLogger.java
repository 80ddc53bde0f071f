// Stand-in for the application server's client library: socket logger of the client (nothing to stop here).
package obvatia.rmi.log;

public final class ClientSocketLogger {

	private static final ClientSocketLogger INSTANCE = new ClientSocketLogger();
	private volatile boolean logging = true;

	private ClientSocketLogger() {
	}

	public static ClientSocketLogger getInstance() {
		return INSTANCE;
	}

	public void stopLogging() {
		logging = false;
	}
}
