// Stand-in for the application server's client library: the user session is locked.
package obvatia.bl.session;

import obvatia.exceptions.ServerArchipelException;

public class SessionLockedException extends ServerArchipelException {

	public SessionLockedException(String message) {
		super(message);
	}
}
