// Stand-in for the application server's client library: the client's error log.
package obvatia.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public final class ExceptionHandler {

	private static String logFileName;
	private static PrintStream errorLog;
	private static int workingMode;

	private ExceptionHandler() {
	}

	public static synchronized void setLogFileName(String folder, String name, boolean overwrite) {
		logFileName = folder + name + ".log";
		if (errorLog != null && errorLog != System.err) {
			errorLog.close();
		}
		errorLog = null;
	}

	public static void setWorkingMode(int mode) {
		workingMode = mode;
	}

	/**
	 * The log file set by setLogFileName (appended to), else stderr.
	 */
	public static synchronized PrintStream getErrorLog() {
		if (errorLog == null) {
			try {
				errorLog = logFileName == null ? System.err : new PrintStream(new FileOutputStream(logFileName, true), true, "UTF-8");
			} catch (IOException e) {
				errorLog = System.err;
			}
		}
		return errorLog;
	}
}
