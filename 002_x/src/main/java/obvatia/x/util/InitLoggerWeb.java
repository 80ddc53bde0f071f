package obvatia.x.util;

import java.io.File;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.PropertyConfigurator;

/**
 * Configures log4j for the web application at start-up.
 */
public final class InitLoggerWeb {

	private InitLoggerWeb() {
	}

	/**
	 * Reads the given log4j properties file. When the file is missing, log4j falls back to its basic
	 * console configuration, so logging still works.
	 * 
	 * @param log4jPropertiesPath
	 */
	public static void initLogger(String log4jPropertiesPath) {
		if (log4jPropertiesPath != null && new File(log4jPropertiesPath).isFile()) {
			PropertyConfigurator.configure(log4jPropertiesPath);
			org.apache.log4j.Logger.getLogger(InitLoggerWeb.class).info("log4j configured from " + log4jPropertiesPath);
		} else {
			BasicConfigurator.configure();
			org.apache.log4j.Logger.getLogger(InitLoggerWeb.class).warn("log4j properties not found (" + log4jPropertiesPath + "), using the basic console configuration");
		}
	}

}
