// Stand-in for the application server's client library: web module and server versions differ.
package obvatia.exceptions;

public class InvalidVersionException extends Exception {

	public InvalidVersionException(String message) {
		super(message);
	}

	public String getOriginalMessage() {
		return getMessage();
	}
}
