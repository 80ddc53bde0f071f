package obvatia.x.util;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

/**
 * Logs an exception and, in a JSF request, shows it to the user as a global error message.
 */
public class ExceptionHandler {

	private static final Logger logger = new Logger(ExceptionHandler.class);

	private ExceptionHandler() {
	}

	public static void handleException(Exception e) {
		handleException(null, e);
	}

	/**
	 * The text shown is msg, or the exception's message when msg is null or empty.
	 */
	public static void handleException(String msg, Exception e) {
		String text = msg;
		if (text == null || text.isEmpty()) {
			text = e == null ? "" : e.getMessage() != null ? e.getMessage() : e.toString();
		}
		logger.error(text, e);
		FacesContext context = FacesContext.getCurrentInstance();
		if (context != null) {
			context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, text, null));
		}
	}
}
