// Stand-in for the application server's client library: the proxy to the application server, working in-process.
package obvatia.proxy;

import obvatia.bl.applicationaccess.ReportServer;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.customer.Language;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.session.SessionLockedException;
import obvatia.bl.session.UserSession;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.ServerConfiguration;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.log4j.Logger;

/**
 * The first proxy made loads the store (see StubStore); a data file that cannot be read makes the
 * constructor throw.
 */
public class WebClientProxyAppServer implements Serializable {

	private static final Logger LOG = Logger.getLogger(WebClientProxyAppServer.class);

	private final BillingMgr billingMgr = new BillingMgr(this);
	private final ContractMgr contractMgr = new ContractMgr(this);
	private final CustomerMgr customerMgr = new CustomerMgr(this);
	private final HelperMgr helperMgr = new HelperMgr(this);
	private final ApplicationAccessMgr applicationAccessMgr = new ApplicationAccessMgr(this);
	private final AppServerMgr appServerMgr = new AppServerMgr(this);

	private UserSession userSession;
	private BusinessUnit currentBusinessUnit;
	private Language currentLanguage;

	public WebClientProxyAppServer(IAppClient appClient, boolean noSession) throws ServerArchipelException {
		List<ServerConfiguration> servers = appClient.getAvailableServerConfigurations();
		if (servers == null || servers.isEmpty()) {
			throw new ServerArchipelException("No application server configured");
		}
		StubStore store = StubStore.get();
		LOG.info("connected to " + servers.get(0) + ", data file " + store.source + (noSession ? " (no session)" : ""));
	}

	/**
	 * Writes the configured servers to the health-check file and the log.
	 */
	public static void logApplicationServers(String fileName, ArrayList<ServerConfiguration> servers, boolean defaultInitialContext,
			ReportServer reportServer, boolean webClient) {
		String text = "Application servers: " + servers + (defaultInitialContext ? " (default initial context)" : "")
				+ "\nReport server: " + (reportServer == null ? "none" : reportServer.getHostName() + ":" + reportServer.getPortNumber()
						+ " (RMI port " + reportServer.getRMIPortNumber() + ")");
		try (PrintWriter out = new PrintWriter(new FileWriter(fileName, false))) {
			out.println(new Date() + (webClient ? " web client" : ""));
			out.println(text);
		} catch (IOException e) {
			LOG.error("Cannot write " + fileName, e);
		}
		LOG.info(text);
	}

	/**
	 * Accepts a user and password listed in the data.
	 */
	public void login(String user, String password) throws ServerArchipelException {
		for (SysUserProfile u : StubStore.current().all(SysUserProfile.class)) {
			if (u.getName().equals(user) && Objects.equals(StubStore.get(u, "password"), password)) {
				userSession = new UserSession(u);
				currentLanguage = (Language) StubStore.get(u, "language");
				LOG.info("user " + user + " signed in");
				return;
			}
		}
		throw new ServerArchipelException("Unknown user or wrong password");
	}

	public UserSession getUserSession() {
		return userSession;
	}

	SysUserProfile user() throws ServerArchipelException {
		if (userSession == null) {
			throw new ServerArchipelException("No user signed in");
		}
		return userSession.getSysUserProfile();
	}

	public void setCurrentBusinessUnit(BusinessUnit businessUnit) throws ServerArchipelException {
		if (!((List<?>) StubStore.get(user(), "businessUnits")).contains(businessUnit)) {
			throw new ServerArchipelException("Business unit " + businessUnit + " is not open to " + user().getName());
		}
		currentBusinessUnit = businessUnit;
	}

	public void setCurrentLanguage(Language language) throws SessionLockedException {
		if (userSession == null) {
			throw new SessionLockedException("No user signed in");
		}
		currentLanguage = language;
	}

	public String getSysUserName(long sysUserID) {
		SysUserProfile u = StubStore.current().find(SysUserProfile.class, sysUserID);
		return u == null ? "" : u.getName();
	}

	/**
	 * A licence check: the stand-in holds no licence, so no module is licensed.
	 */
	public boolean hasModule(String module) {
		return false;
	}

	public boolean getBooleanSettingValue(String name) {
		return Boolean.parseBoolean(StubStore.current().setting(name));
	}

	/**
	 * 0 when the setting is missing.
	 */
	public int getIntegerSettingValue(String name) {
		String value = StubStore.current().setting(name);
		return value == null ? 0 : Integer.parseInt(value.trim());
	}

	/**
	 * Null when the setting is missing.
	 */
	public Float getFloatSettingValue(String name) {
		String value = StubStore.current().setting(name);
		return value == null ? null : Float.valueOf(value.trim());
	}

	public BillingMgr getBillingMgr() {
		return billingMgr;
	}

	public ContractMgr getContractMgr() {
		return contractMgr;
	}

	public CustomerMgr getCustomerMgr() {
		return customerMgr;
	}

	public HelperMgr getHelperMgr() {
		return helperMgr;
	}

	public ApplicationAccessMgr getApplicationAccessMgr() {
		return applicationAccessMgr;
	}

	public AppServerMgr getAppServerMgr() {
		return appServerMgr;
	}
}
