package obvatia.x.util;

import java.io.Serializable;

/**
 * Log4j logger of one class. Serializable (the log4j logger is looked up again after deserialization),
 * so the beans that hold one stay serializable.
 */
public class Logger implements Serializable {

	private static final String LOG4J_CLASS = "org.apache.log4j.Logger";

	private final String name;
	private transient org.apache.log4j.Logger log;

	/**
	 * Proxy and subclass suffixes ("$...") are dropped from the name, so a CDI bean logs under its own class.
	 */
	public Logger(Class<?> clazz) {
		this.name = Utils.getRealClassName(clazz);
	}

	/**
	 * Reports to System.err when the log4j jar is not on the class path.
	 */
	public static void checkLog4JJarIncludes() {
		try {
			Class.forName(LOG4J_CLASS, false, Logger.class.getClassLoader());
		} catch (ClassNotFoundException e) {
			System.err.println("log4j is missing: class " + LOG4J_CLASS + " cannot be loaded, no log will be written");
		}
	}

	private org.apache.log4j.Logger log() {
		if (log == null) {
			log = org.apache.log4j.Logger.getLogger(name);
		}
		return log;
	}

	public void debug(Object message) {
		log().debug(message);
	}

	public void info(Object message) {
		log().info(message);
	}

	public void warn(Object message) {
		log().warn(message);
	}

	public void error(Object message) {
		log().error(message);
	}

	public void error(Object message, Throwable t) {
		log().error(message, t);
	}
}
