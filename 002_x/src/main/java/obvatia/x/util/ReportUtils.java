package obvatia.x.util;

import obvatia.newprintingengine.ReportEngineNew;

/**
 * Sends reports to the report engine.
 */
public final class ReportUtils {

	private static final Logger logger = new Logger(ReportUtils.class);

	private ReportUtils() {
	}

	/**
	 * Prints the report with the parameters already set on the engine. Failures are passed on to
	 * the caller (see ReportServerExceptionHandler).
	 * 
	 * @param ren
	 * @throws Exception
	 */
	public static void printReport(ReportEngineNew ren) throws Exception {
		logger.info("Sending report to the report engine");
		ren.print();
		logger.info("Report printed");
	}

}
