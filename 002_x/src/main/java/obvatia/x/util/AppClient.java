package obvatia.x.util;

import obvatia.proxy.IAppClient;
import obvatia.util.ServerConfiguration;

import java.util.ArrayList;

/**
 * The web application's client: one instance per application, holding the server configurations
 * that MainServlet read from its init params. Proxies take it as their IAppClient.
 */
public class AppClient implements IAppClient {

	private static final AppClient instance = new AppClient();

	private ArrayList<ServerConfiguration> availableServerConfigurations = new ArrayList<>();

	private AppClient() {
		// Ensure singleton
	}

	public static AppClient getInstance() {
		return instance;
	}

	@Override
	public ArrayList<ServerConfiguration> getAvailableServerConfigurations() {
		return availableServerConfigurations;
	}

	/**
	 * A null list is stored as an empty one, so callers never get null back.
	 */
	public void setAvailableServerConfigurations(ArrayList<ServerConfiguration> availableServerConfigurations) {
		this.availableServerConfigurations = availableServerConfigurations != null ? availableServerConfigurations : new ArrayList<>();
	}

}
