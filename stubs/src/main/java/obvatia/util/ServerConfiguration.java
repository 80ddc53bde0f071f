// Stand-in for the application server's client library: address of one application server.
package obvatia.util;

import java.io.Serializable;

public class ServerConfiguration implements Serializable {

	private final String host;
	private final int port;

	public ServerConfiguration(String host, int port) {
		this.host = host;
		this.port = port;
	}

	@Override
	public String toString() {
		return host + ":" + port;
	}
}
