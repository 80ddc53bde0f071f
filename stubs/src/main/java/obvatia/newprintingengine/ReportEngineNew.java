// Stand-in for the report engine: "printing" writes the report name and parameters to a text file.
package obvatia.newprintingengine;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The folder is the system property obvatia.stub.reports, default ${java.io.tmpdir}/webclientx-reports.
 */
public class ReportEngineNew {

	private final String reportName;
	private final Map<String, String> parameters = new LinkedHashMap<>();

	public ReportEngineNew(String reportName) {
		this.reportName = reportName;
	}

	public void setParameter(String name, String value) {
		parameters.put(name, value);
	}

	public void print() throws Exception {
		File folder = new File(System.getProperty("obvatia.stub.reports",
				System.getProperty("java.io.tmpdir") + File.separator + "webclientx-reports"));
		if (!folder.isDirectory() && !folder.mkdirs()) {
			throw new IOException("Cannot create report folder " + folder);
		}
		File file = new File(folder, reportName + "-" + System.currentTimeMillis() + ".txt");
		try (PrintWriter out = new PrintWriter(file, StandardCharsets.UTF_8.name())) {
			out.println("Report: " + reportName);
			parameters.forEach((k, v) -> out.println(k + " = " + v));
		}
	}
}
