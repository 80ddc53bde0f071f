package obvatia.x.it;

import java.io.IOException;

import org.htmlunit.BrowserVersion;
import org.htmlunit.NicelyResynchronizingAjaxController;
import org.htmlunit.WebClient;
import org.htmlunit.html.DomElement;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlInput;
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

	/**
	 * Signs in with user and password on the login page and returns the page that follows.
	 */
	protected static HtmlPage login(WebClient client, String user, String password) throws IOException {
		HtmlPage page = open(client, "login.xhtml");
		((HtmlInput) page.getHtmlElementById("loginForm:user")).setValue(user);
		((HtmlInput) page.getHtmlElementById("loginForm:password")).setValue(password);
		return click(page.getHtmlElementById("loginForm:login"));
	}

	/**
	 * Signs in as admin, confirms the preselected business unit and workstation and returns the
	 * dashboard.
	 */
	protected static HtmlPage signIn(WebClient client) throws IOException {
		return signIn(client, "admin");
	}

	/**
	 * Signs in as the given user (whose password is the user name) up to the dashboard.
	 */
	protected static HtmlPage signIn(WebClient client, String user) throws IOException {
		HtmlPage page = login(client, user, user);
		return click(page.getHtmlElementById("selectForm:confirm"));
	}

	protected static HtmlPage click(HtmlElement element) throws IOException {
		HtmlPage page = element.click();
		element.getPage().getWebClient().waitForBackgroundJavaScript(2000);
		return (HtmlPage) page.getWebClient().getCurrentWindow().getEnclosedPage();
	}

	/**
	 * Opens the route list on the given driving date and the route's details.
	 */
	protected static HtmlPage openRoute(WebClient client, String date, String route) throws IOException {
		HtmlPage page = open(client, "pages/billing/routecheckin/routeCheckIn.xhtml");
		HtmlInput input = page.getHtmlElementById("routeCheckInForm:drivingDate_input");
		input.setValue(date);
		input.fireEvent("change");
		client.waitForBackgroundJavaScript(2000);
		return modify(page, route);
	}

	/**
	 * Selects the route's row of the route list and opens its details with Modify.
	 */
	protected static HtmlPage modify(HtmlPage page, String route) throws IOException {
		for (DomElement row : page.getElementById("routeCheckInForm:grid_data").getChildElements()) {
			if (row.asNormalizedText().startsWith(route)) {
				click((HtmlElement) row.getFirstElementChild());
			}
		}
		return click(page.getHtmlElementById("routeCheckInForm:modify"));
	}
}
