// Stand-in for the application server's client library: the client that names the servers to use.
package obvatia.proxy;

import obvatia.util.ServerConfiguration;

import java.util.ArrayList;

public interface IAppClient {

	ArrayList<ServerConfiguration> getAvailableServerConfigurations();
}
