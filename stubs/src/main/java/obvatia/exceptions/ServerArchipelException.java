// Stand-in for the application server's client library: error reported by the server.
package obvatia.exceptions;

public class ServerArchipelException extends Exception {

	public ServerArchipelException(String message) {
		super(message);
	}

	public ServerArchipelException(String message, Throwable cause) {
		super(message, cause);
	}
}
