package obvatia.x.util;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

/**
 * Handles failures of report printing: logs them and tells the user.
 */
public final class ReportServerExceptionHandler {

	private static final Logger logger = new Logger(ReportServerExceptionHandler.class);

	private ReportServerExceptionHandler() {
	}

	/**
	 * Logs the exception and, when a FacesContext exists, adds a global message with the given
	 * severity: the "report could not be printed" text as summary, the exception's message as
	 * detail.
	 * 
	 * @param e
	 * @param severity
	 */
	public static void handleException(Exception e, FacesMessage.Severity severity) {
		logger.error("Report could not be printed", e);
		FacesContext facesContext = FacesContext.getCurrentInstance();
		if (facesContext != null) {
			String summary = UtilResources.translate("WebClientX_General_Res", "msg.report.not.printed");
			facesContext.addMessage(null, new FacesMessage(severity, summary, e.getMessage() != null ? e.getMessage() : e.toString()));
		}
	}

}
