/*
 * Signs in through the login form and checks where each outcome lands. A wrong password stays on
 * the login page and shows the form's error message. The right password leads to the business unit
 * selection, which is confirmed without choosing, and then to the dashboard, where both menus are
 * checked for known entries.
 */
package obvatia.x.it;

import static org.junit.Assert.assertTrue;

import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlPage;
import org.junit.Test;

/**
 * Sign in: the server checks user and password, then business unit and workstation lead to the
 * dashboard with its menus.
 */
public class SignInIT extends WebITSupport {

	@Test
	public void wrongPasswordShowsAnErrorAndStaysOnTheLoginPage() throws Exception {
		try (WebClient client = newClient()) {
			HtmlPage page = login(client, "admin", "wrong");
			assertTrue(page.getUrl().getPath(), page.getUrl().getPath().contains("/login.xhtml"));
			assertTrue(page.getHtmlElementById("loginForm:messages").asNormalizedText().contains("Wrong user name or password"));
		}
	}

	@Test
	public void rightPasswordLeadsOverThePreselectedBusinessUnitToTheDashboardWithBothMenus() throws Exception {
		try (WebClient client = newClient()) {
			HtmlPage page = login(client, "admin", "admin");
			assertTrue(page.getUrl().getPath(), page.getUrl().getPath().contains("/selectBusinessUnit.xhtml"));
			// No option is changed before confirming, so the business unit that was already
			// selected is used.
			page = click(page.getHtmlElementById("selectForm:confirm"));
			assertTrue(page.getUrl().getPath(), page.getUrl().getPath().endsWith("/dashboard.xhtml"));
			String workspots = page.getHtmlElementById("menuForm:workspotMenu").asNormalizedText();
			assertTrue(workspots, workspots.contains("Billing") && workspots.contains("Customers"));
			String items = page.getHtmlElementById("menuForm:itemMenu").asNormalizedText();
			assertTrue(items, items.contains("Routes") && items.contains("Route Check-In") && items.contains("Sales Areas"));
		}
	}
}
