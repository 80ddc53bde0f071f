/*
 * Drives the layout's main menu in a headless browser and checks what the server renders into the
 * menuForm's workspotMenu and itemMenu containers. Each test opens its own client and signs in.
 * The helpers read a menu's trimmed text and find an anchor by its exact label, failing with the
 * menu's whole text when the label is absent. The workspot test changes a per-user choice that
 * outlives the client, so its finally block signs in again and picks Billing for the tests that
 * follow.
 */
package obvatia.x.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.htmlunit.WebClient;
import org.htmlunit.html.DomElement;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlPage;
import org.junit.Test;

/**
 * The main menu of the layout: workspots, their groups and items, the item's page or warning, the
 * search and the warning for a group without workspots.
 */
public class MenuIT extends WebITSupport {

	@Test
	public void anotherWorkspotChangesTheItemsStaysCurrentAfterANewSignInAndResetGoesBackToTheDefault() throws Exception {
		try (WebClient client = newClient()) {
			// Choosing Customers swaps the item list: Route Planning appears, and Route Check-In,
			// an item of the workspot shown first at sign-in, is gone.
			HtmlPage page = click(menuLink(signIn(client), "workspotMenu", "Customers"));
			assertTrue(text(page, "itemMenu").contains("Route Planning"));
			assertFalse(text(page, "itemMenu").contains("Route Check-In"));
			// A second sign-in on the same client must still show Customers first, so the choice
			// is stored beyond the page.
			page = signIn(client);
			assertTrue(text(page, "workspotMenu").startsWith("Customers"));
			click(open(client, "settings.xhtml").getHtmlElementById("settingsForm:resetWorkspot"));
			assertTrue(text(open(client, "dashboard.xhtml"), "workspotMenu").startsWith("Billing"));
		} finally {
			try (WebClient client = newClient()) {
				click(menuLink(signIn(client), "workspotMenu", "Billing"));
			}
		}
	}

	@Test
	public void anItemOpensItsDialogsPageOrWarnsThatTheDialogHasNone() throws Exception {
		try (WebClient client = newClient()) {
			HtmlPage page = click(menuLink(signIn(client), "itemMenu", "Invoice Run"));
			assertTrue(page.getUrl().getPath().endsWith("/dashboard.xhtml"));
			// An item whose dialog has no web page leaves the user on the dashboard with a message
			// instead of navigating.
			assertTrue(page.getHtmlElementById("messages").asNormalizedText().contains("not available in the web client"));
			assertEquals("/pages/billing/routecheckin/routeCheckIn.xhtml", pathAfterClick(client, menuLink(page, "itemMenu", "Route Check-In")));
			// The old page object's window has navigated away, so a fresh dashboard is opened
			// before the next link is looked up.
			page = open(client, "dashboard.xhtml");
			assertEquals("/pages/customer/salesArea.xhtml", pathAfterClick(client, menuLink(page, "itemMenu", "Sales Areas")));
		}
	}

	@Test
	public void theSearchListsTheMatchingItemTitlesOfTheCurrentWorkspot() throws Exception {
		try (WebClient client = newClient()) {
			HtmlPage page = signIn(client);
			// Typing fires the autocomplete's background request, and the wait lets the suggestion
			// panel fill before it is read.
			page.getHtmlElementById("menuForm:menuSearch_input").type("rou");
			client.waitForBackgroundJavaScript(3000);
			String found = page.getHtmlElementById("menuForm:menuSearch_panel").asNormalizedText();
			// Only one title of the current workspot contains "rou", so Route Planning from the
			// other workspot must not be listed.
			assertEquals("Route Check-In", found.trim());
		}
	}

	@Test
	public void aGroupWithoutWorkspotsGetsTheNoMenuWarningAndEmptyMenus() throws Exception {
		try (WebClient client = newClient()) {
			HtmlPage page = signIn(client, "clerk");
			assertTrue(page.getUrl().getPath().endsWith("/dashboard.xhtml"));
			assertTrue(page.getHtmlElementById("messages").asNormalizedText().contains("No menu is defined for your user group."));
			// Joining both texts checks with one assertion that both menus are empty.
			assertEquals("", text(page, "workspotMenu") + text(page, "itemMenu"));
		}
	}

	private static String text(HtmlPage page, String menu) {
		return page.getHtmlElementById("menuForm:" + menu).asNormalizedText().trim();
	}

	/**
	 * Labels are compared whole, not by prefix, so Route Check-In never matches a label such as
	 * Routes. The anchor is cast to HtmlElement so it can be clicked.
	 */
	private static HtmlElement menuLink(HtmlPage page, String menu, String label) {
		for (DomElement a : page.getHtmlElementById("menuForm:" + menu).getElementsByTagName("a")) {
			if (a.asNormalizedText().trim().equals(label)) {
				return (HtmlElement) a;
			}
		}
		throw new AssertionError(label + " not in " + text(page, menu));
	}

	/**
	 * Clicks without using the returned page, waits for background script, then reads the window's
	 * current page. replaceFirst drops a ';' path parameter, such as a servlet session id, so the
	 * path compares equal.
	 */
	private static String pathAfterClick(WebClient client, HtmlElement link) throws IOException {
		link.click();
		client.waitForBackgroundJavaScript(3000);
		return client.getCurrentWindow().getEnclosedPage().getUrl().getPath().replaceFirst(";.*", "");
	}
}
