/*
 * Opens the application root without signing in and checks for status 200 and the login page,
 * reached either as login.xhtml or at /. The footer version must contain a number.number part.
 */
package obvatia.x.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlPage;
import org.junit.Test;

/**
 * The start: the deployed app connects to the server and its welcome page shows the checked version.
 */
public class StartIT extends WebITSupport {

	@Test
	public void welcomePageIsTheLoginPageWithTheVersionInItsFooter() throws Exception {
		try (WebClient client = newClient()) {
			HtmlPage page = open(client, "");
			assertEquals(200, page.getWebResponse().getStatusCode());
			assertTrue(page.getUrl().toString(), page.getUrl().getPath().endsWith("login.xhtml") || page.getUrl().getPath().equals("/"));
			HtmlElement version = page.getHtmlElementById("version");
			assertTrue(version.asNormalizedText(), version.asNormalizedText().matches(".*\\d+\\.\\d+.*"));
			assertTrue(page.getElementById("loginForm") != null);
		}
	}
}
