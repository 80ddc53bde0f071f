package obvatia.x.it;

import java.io.IOException;

import org.htmlunit.BrowserVersion;
import org.htmlunit.NicelyResynchronizingAjaxController;
import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlPage;

/**
 * Drives the web app that the jetty plugin runs for the integration tests, as a browser would.
 */
public abstract class WebITSupport {

	protected static final String BASE_URL = System.getProperty("it.url", "http://127.0.0.1:18080/");

	protected static WebClient newClient() {
		WebClient client = new WebClient(BrowserVersion.CHROME);
		client.getOptions().setCssEnabled(false);
		client.getOptions().setThrowExceptionOnScriptError(false);
		client.getOptions().setThrowExceptionOnFailingStatusCode(false);
		client.setAjaxController(new NicelyResynchronizingAjaxController());
		return client;
	}

	protected static HtmlPage open(WebClient client, String path) throws IOException {
		HtmlPage page = client.getPage(BASE_URL + path);
		client.waitForBackgroundJavaScript(2000);
		return page;
	}
}
