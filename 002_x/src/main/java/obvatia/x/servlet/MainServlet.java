/*
 * Boots the web client when the application is deployed. The servlet prepares a log folder and
 * log4j, copies its init parameters into ServletInitParams and records the available application
 * servers. It then connects to the application server and checks versions. The results are
 * published as servlet context attributes for the rest of the application to read:
 * communication_with_ABS_server_is_ok, version, versionFull and, on a version mismatch,
 * invalidVersionFound. A failed connection makes init throw UnavailableException, so the container
 * takes the servlet out of service, and destroy stops the client socket logger.
 */
package obvatia.x.servlet;

import obvatia.api.ManifestApiDummy;
import obvatia.api.ManifestWebClientApiDummy;
import obvatia.bl.Version;
import obvatia.bl.VersionEnum;
import obvatia.bl.applicationaccess.ReportServer;
import obvatia.exceptions.InvalidVersionException;
import obvatia.proxy.WebClientProxyAppServer;
import obvatia.rmi.log.ClientSocketLogger;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;
import obvatia.util.ServerConfiguration;
import obvatia.x.model.ServletInitParams;
import obvatia.x.util.AppClient;
import obvatia.x.util.InitLoggerWeb;
import obvatia.x.util.Logger;
import obvatia.x.util.Utils;

import java.io.File;
import java.util.ArrayList;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.UnavailableException;
import javax.servlet.annotation.WebInitParam;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;

@WebServlet(name = "MainServlet", loadOnStartup = 1, urlPatterns = {"/webclientx"}, initParams = {@WebInitParam(name = "nsServer", value = "localhost:1099"), @WebInitParam(name = "nsPort", value = ""), @WebInitParam(name = "RowsPerPageForGrids", value = "10,25,50")})
public class MainServlet extends HttpServlet {

	private transient Logger logger;
	private static final String TAG_APP_NAME = "WebClientX";
	
	
	public MainServlet() {
		this.logger = new Logger(getClass());
	}

	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);

		String path = getServletContext().getRealPath("");
		File logFolder = new File(path + File.separator + "logs");
		// If the logs folder is missing or is a plain file and mkdir fails, logs go to the web
		// application root instead; the health check and exception log files below both use this
		// folder.
		if (!logFolder.exists() || !logFolder.isDirectory()) {
			if (!logFolder.mkdir()) {
				logFolder = new File(path);
			}
		}
		
				
		//check if log4j jars are included in deploy folder
		Logger.checkLog4JJarIncludes();
		
		//init logger with log4j.properties
		InitLoggerWeb.initLogger(path + File.separator + "WEB-INF" + File.separator + "log4j.properties");
		
		ServletInitParams servletInitParams = ServletInitParams.getInstance();
		// Must run before the server list is parsed, because nsServer and nsPort are read back
		// through the same ServletInitParams.getInstance accessor that readParams writes to.
		readParams();
		
		ArrayList<ServerConfiguration> serverConfigurations = ABSUtil.parseAvailableServers(servletInitParams.getNsServer(), servletInitParams.getNsPort());
		// An empty or unparsable server list is only logged; startup still goes on to
		// connectToAppServer.
		if (serverConfigurations == null || serverConfigurations.isEmpty()) {
			logger.info("Invalid server configurations found!");
			logger.info("\tnsServer : " + servletInitParams.getNsServer());
			logger.info("\tnsPort   : " + servletInitParams.getNsPort());
		}
		
		ReportServer reportServerFromConfigFile = new ReportServer();
		reportServerFromConfigFile.setHostName(servletInitParams.getReportServer());
		reportServerFromConfigFile.setPortNumber(servletInitParams.getReportServerPort());
		reportServerFromConfigFile.setRMIPortNumber(servletInitParams.getReportServerRMIPort());
		
		AppClient.getInstance().setAvailableServerConfigurations(serverConfigurations);
		
		String fileName = logFolder.getPath() + File.separator + "ABSHealthCheck"+TAG_APP_NAME+".log";
		ExceptionHandler.setLogFileName(logFolder.getPath() + File.separator, "ABSSolute"+TAG_APP_NAME, false);
		ExceptionHandler.setWorkingMode(1);
		
		log(TAG_APP_NAME + " HealtchCheck log file: " + fileName);
		// The boolean argument is true when no initialContextFactory init parameter was given.
		WebClientProxyAppServer.logApplicationServers(fileName, serverConfigurations,
				(servletInitParams.getInitialContextFactory() == null), reportServerFromConfigFile, true);
		try {
			// The attribute is set to TRUE whenever connectToAppServer returns normally, and that
			// includes the case where it caught an InvalidVersionException.
			this.connectToAppServer();
			this.getServletContext().setAttribute("communication_with_ABS_server_is_ok", Boolean.TRUE);
		} catch (Exception e) {
			log(TAG_APP_NAME + " Cannot connect to ABSSolute Server", e);
			this.getServletContext().setAttribute("communication_with_ABS_server_is_ok", Boolean.FALSE);
			throw new UnavailableException("Cannot connect to ABSSolute Server");
		}
	}

	private void readParams() throws UnavailableException {

		//Read and populate ServletInitParams with values from servlet init params
		String nsServer = getInitParameter("nsServer");
		String nsPort = getInitParameter("nsPort");
		String initialContextFactory = getInitParameter("initialContextFactory");
		String rowsPerPageForGrids = getServletConfig().getInitParameter("RowsPerPageForGrids");
		// The character class allows digits, commas, spaces and slashes. The default "10,25,50"
		// passes, while a value like "10;25" is replaced with "5,10,15".
		if (!rowsPerPageForGrids.matches("[0-9, /,]+")) {
			rowsPerPageForGrids = "5,10,15";
		}

		ServletInitParams servletInitParams = ServletInitParams.getInstance();
		servletInitParams.setNsServer(nsServer);
		servletInitParams.setNsPort(nsPort);
		servletInitParams.setInitialContextFactory(initialContextFactory);
		servletInitParams.setRowsPerPageForGrids(rowsPerPageForGrids);
		
	}

	@Override
	public void destroy() {
		super.destroy();
		ClientSocketLogger.getInstance().stopLogging();
	}

	private void connectToAppServer() throws Exception {
		ServletInitParams servletInitParams = ServletInitParams.getInstance();
		logger.info("Finding available ABSSolute Server");
		logger.info("\tnsServer: " + servletInitParams.getNsServer());
		logger.info("\tnsPort  : " + servletInitParams.getNsPort());
		WebClientProxyAppServer proxy = new WebClientProxyAppServer(AppClient.getInstance(), true);
		Utils.setWebClientProxyNoSession(proxy);

		try {
			new ManifestApiDummy();
			new ManifestWebClientApiDummy();
	        Version.getInstance().fillVersionForWebModule(proxy.getAppServerMgr(), ExceptionHandler.getErrorLog(), 
	        		getServletContext().getRealPath(""), VersionEnum.WEBCLIENTX);
	        getServletContext().setAttribute("version", Version.getInstance().getAbsWebVersion());
	        getServletContext().setAttribute("versionFull", Version.getInstance().getAbsWebVersionFull());
	        
	        // Boolean.valueOf returns false when the NOREVISION context parameter is absent or is
	        // anything other than "true", ignoring case.
	        boolean noRevision = Boolean.valueOf(getServletContext().getInitParameter("NOREVISION"));
	        Version.getInstance().checkVersion(9, noRevision);
		} catch (InvalidVersionException ex) {
			String invVersionMsg = ex.getOriginalMessage();
			log("InvalidVersion: " + invVersionMsg);
			invVersionMsg = invVersionMsg.replaceAll("\n", "<br/>");
			getServletContext().setAttribute("invalidVersionFound", invVersionMsg);
		}
		log("ABSSolute Proxy Server Connection Successful established");
	}
}
