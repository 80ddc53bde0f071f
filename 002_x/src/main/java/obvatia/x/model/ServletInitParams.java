/*
 * Holds one shared set of connection and display settings: a naming server host and port, an
 * initial context factory name, a report server host with two ports, and a rows-per-page value for
 * grids. Callers reach the single object through getInstance and then use the setters and getters.
 * Nothing here loads values, so each field stays null or 0 until some code sets it.
 */
package obvatia.x.model;

import java.io.Serializable;

public class ServletInitParams implements Serializable {

	private String nsServer;
	/**
	 * Stored as a String, unlike the two int report-server ports below, so it holds whatever text
	 * the setter received.
	 */
	private String nsPort;
	private String initialContextFactory;
	private String reportServer;
	private int reportServerPort;
	private int reportServerRMIPort;
	private String rowsPerPageForGrids;
	
	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static final ServletInitParams instance = new ServletInitParams();

	private ServletInitParams() {
		// Ensure singleton
	}

	public static ServletInitParams getInstance() {
		return instance;
	}

	public String getNsServer() {
		return nsServer;
	}

	public void setNsServer(String nsServer) {
		this.nsServer = nsServer;
	}

	public String getNsPort() {
		return nsPort;
	}

	public void setNsPort(String nsPort) {
		this.nsPort = nsPort;
	}

	public String getInitialContextFactory() {
		return initialContextFactory;
	}

	public void setInitialContextFactory(String initialContextFactory) {
		this.initialContextFactory = initialContextFactory;
	}
	
	public String getReportServer() {
		return reportServer;
	}

	public void setReportServer(String reportServer) {
		this.reportServer = reportServer;
	}

	public int getReportServerPort() {
		return reportServerPort;
	}

	public void setReportServerPort(int reportServerPort) {
		this.reportServerPort = reportServerPort;
	}

	public int getReportServerRMIPort() {
		return reportServerRMIPort;
	}

	public void setReportServerRMIPort(int reportServerRMIPort) {
		this.reportServerRMIPort = reportServerRMIPort;
	}
	
	public String getRowsPerPageForGrids() {
		return rowsPerPageForGrids;
	}

	public void setRowsPerPageForGrids(String rowsPerPageForGrids) {
		this.rowsPerPageForGrids = rowsPerPageForGrids;
	}

}
