/*
 * Starts MainServlet while its data file cannot be found, and checks three things: init throws
 * UnavailableException, the context records a failed connection, and a health-check log is written
 * under the web root. start builds the ServletContext and ServletConfig as java.lang.reflect.Proxy
 * instances whose handlers answer a few method names from two maps. MainServletVersionTest reuses
 * start.
 */
package obvatia.x.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.UnavailableException;

import org.junit.Test;

/**
 * The start when the server cannot be reached (surefire runs each test class in its own JVM, so the
 * stand-in's store is not loaded yet).
 */
public class MainServletTest {

	@Test
	public void startFailsAndRecordsNoCommunicationWhenTheServerCannotBeReached() throws Exception {
		// The property is set before start so that the servlet's start-up sees it. System
		// properties are JVM-wide and this one stays set after the test.
		System.setProperty("obvatia.stub.data", "missing-data-file.json");
		// A fresh temporary web root makes sure the log file checked below comes from this run
		// only.
		File webRoot = Files.createTempDirectory("webroot").toFile();
		Map<String, Object> attributes = new HashMap<>();
		try {
			start(webRoot, attributes);
			// fail throws AssertionError, which the catch below does not take, so a normal return
			// from init fails the test.
			fail("the start must fail");
		} catch (UnavailableException e) {
			assertEquals("Cannot connect to ABSSolute Server", e.getMessage());
		}
		// Checked after the catch: the attribute must have been stored before init threw.
		assertEquals(Boolean.FALSE, attributes.get("communication_with_ABS_server_is_ok"));
		assertTrue(new File(webRoot, "logs/ABSHealthCheckWebClientX.log").exists());
	}

	/**
	 * Starts the servlet in a web root, with a servlet context that keeps its attributes in the map.
	 */
	static void start(File webRoot, Map<String, Object> attributes) throws Exception {
		Map<String, String> params = new HashMap<>();
		params.put("nsServer", "localhost:1099");
		// nsPort is given as an empty string, not left out, so getInitParameter returns "" rather
		// than null.
		params.put("nsPort", "");
		params.put("RowsPerPageForGrids", "10,25,50");
		// getRealPath returns the web root whatever path is asked for. The attribute calls read
		// and write the shared map, so the test can read what init stored. Every other method
		// answers null.
		ServletContext context = (ServletContext) Proxy.newProxyInstance(MainServlet.class.getClassLoader(), new Class<?>[] { ServletContext.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "getRealPath":
						return webRoot.getPath();
					case "setAttribute":
						return attributes.put((String) args[0], args[1]);
					case "getAttribute":
						return attributes.get(args[0]);
					case "getInitParameterNames":
						return Collections.emptyEnumeration();
					default:
						return null;
					}
				});
		// Init parameters come from params, and any name not in it gives null.
		ServletConfig config = (ServletConfig) Proxy.newProxyInstance(MainServlet.class.getClassLoader(), new Class<?>[] { ServletConfig.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "getServletContext":
						return context;
					case "getInitParameter":
						return params.get(args[0]);
					case "getServletName":
						return "MainServlet";
					default:
						return null;
					}
				});
		// Any exception from init reaches the caller, which is how the test sees
		// UnavailableException.
		new MainServlet().init(config);
	}
}
