// Stand-in for the application server's client library: the web module's and the server's versions and their check.
package obvatia.bl;

import obvatia.exceptions.InvalidVersionException;
import obvatia.proxy.AppServerMgr;

import java.io.PrintStream;

import org.apache.log4j.Logger;

/**
 * The web module version is the stubs jar's Implementation-Version (else the data file's
 * webVersion); the server version comes from the server (the data file).
 */
public final class Version {

	private static final Logger LOG = Logger.getLogger(Version.class);
	private static final Version INSTANCE = new Version();

	private VersionEnum module;
	private String webVersion;
	private String serverVersion;
	private PrintStream errorLog = System.err;

	private Version() {
	}

	public static Version getInstance() {
		return INSTANCE;
	}

	public synchronized void fillVersionForWebModule(AppServerMgr appServerMgr, PrintStream errorLog, String realPath, VersionEnum module) {
		String fromJar = Version.class.getPackage().getImplementationVersion();
		this.module = module;
		this.webVersion = fromJar != null ? fromJar : appServerMgr.getDataFileWebVersion();
		this.serverVersion = appServerMgr.getServerVersion();
		this.errorLog = errorLog;
		LOG.info(module + " version " + webVersion + " (" + (fromJar != null ? "jar manifest" : "data file") + ", " + realPath + "), server version " + serverVersion);
	}

	public String getAbsWebVersion() {
		return webVersion;
	}

	public String getAbsWebVersionFull() {
		return webVersion == null ? null : module + " " + webVersion + " (server " + serverVersion + ")";
	}

	/**
	 * Major and minor must match, and the revision too unless noRevision.
	 */
	public synchronized void checkVersion(int moduleNumber, boolean noRevision) throws InvalidVersionException {
		int[] web = parts(webVersion);
		int[] server = parts(serverVersion);
		boolean ok = webVersion != null && serverVersion != null && web[0] == server[0] && web[1] == server[1] && (noRevision || web[2] == server[2]);
		String text = "version check " + moduleNumber + (noRevision ? " (no revision)" : "") + ": web module " + webVersion + ", server " + serverVersion;
		if (ok) {
			LOG.info(text + ": ok");
			return;
		}
		LOG.warn(text + ": versions differ");
		errorLog.println(text + ": versions differ");
		throw new InvalidVersionException("The " + module + " version " + webVersion + " does not match the server version "
				+ serverVersion + ".\nInstall the matching versions.");
	}

	private static int[] parts(String version) {
		int[] parts = new int[3];
		String[] items = version == null ? new String[0] : version.split("\\.");
		for (int i = 0; i < parts.length && i < items.length; i++) {
			String digits = items[i].replaceAll("^(\\d*).*$", "$1");
			parts[i] = digits.isEmpty() ? 0 : Integer.parseInt(digits);
		}
		return parts;
	}
}
