/*
 * Exercises the route check-in details page in headless browser sessions. Routes are opened from
 * the list by driving date and route number, tabs are switched by title, and stops, invoice
 * adjustments and orders are read from the rendered tables. The helpers wrap the client ids under
 * detailsForm:tabs: and wait for the background requests that checkboxes and selects start before
 * taking the window's current page. Tests that save orders restore them in finally blocks. The
 * settling test uses two clients, so the second attempt fails after the first has settled the
 * route.
 */
package obvatia.x.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlButton;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.junit.Test;

/**
 * Route check-in details: a route opened from the list, its tabs, stops and settling,
 * invoice adjustments and orders. Orders of RC2 are put back as they were; RC8 (2026-12-15) is
 * settled here and read by no other test.
 */
public class RouteCheckInDetailsIT extends WebITSupport {

	/**
	 * Prefix of every id inside the tab view, which sits in detailsForm, so its children's client
	 * ids carry both names.
	 */
	private static final String P = "detailsForm:tabs:";

	@Test
	public void detailsShowTheRouteAndItsTabsAndKeepTheChosenTab() throws Exception {
		try (WebClient client = newClient()) {
			signIn(client);
			HtmlPage page = openRoute(client, "12/17/2026", "R101");
			String text = page.asNormalizedText();
			assertTrue(text, text.contains("R101 North Route 1") && text.contains("Manager: E100 - John Miller")
					&& text.contains("Not started") && text.contains("1,730.50"));
			// The tab header text is split on newlines and joined by |, giving every title with
			// its count, in order.
			assertEquals("Overview|Invoice adjustments (3)|Stops|Orders (0)|Contract adjustments", tabs(page));
			page = tab(page, "Stops");
			// Reloading after choosing Stops shows that the chosen tab survives a reload and is
			// not only a DOM state.
			page = (HtmlPage) page.refresh();
			assertEquals("Stops", activeTab(page));
			// Going back to the list and modifying the same route again must still open on Stops.
			page = click(page.getHtmlElementById(P + "back"));
			assertEquals("Stops", activeTab(modify(page, "R101")));
		}
	}

	@Test
	public void stopsShowTheirLabelsAndSettleIsEnabledOnlyWhenTheRulesAllow() throws Exception {
		try (WebClient client = newClient()) {
			signIn(client);
			HtmlPage page = openRoute(client, "12/17/2026", "R101");
			String stops = page.getHtmlElementById(P + "stops_data").asNormalizedText();
			assertTrue(stops, stops.contains("C1002 Grand Hotel") && stops.contains("Delivery and pick-up")
					&& stops.contains("Moved in") && stops.contains("Special delivery charge") && stops.contains("Cash on delivery"));
			// Colour exists only in the markup, so asXml is searched instead of the normalized
			// text.
			assertTrue(page.getHtmlElementById(P + "stops_data").asXml().contains("color:green"));
			// Each assertion message names the rule that disables settling for that route.
			assertFalse("RC1", settle(page).isDisabled());
			assertTrue("RC2: orders pending", settle(openRoute(client, "12/17/2026", "R102")).isDisabled());
			assertTrue("RC3: settlement in progress", settle(openRoute(client, "12/17/2026", "R103")).isDisabled());
		}
	}

	@Test
	public void settleMarksTheRouteSettledAndSettlingItAgainShowsTheFailure() throws Exception {
		// Both clients open the same route before either settles, so the second holds a page whose
		// settle button is still enabled.
		try (WebClient first = newClient(); WebClient second = newClient()) {
			signIn(first);
			signIn(second);
			HtmlPage page = openRoute(first, "12/15/2026", "R104");
			HtmlPage other = openRoute(second, "12/15/2026", "R104");
			assertFalse(settle(page).isDisabled());
			// Settling navigates through script, so after the wait the window's current page is
			// read instead of the click's result.
			settle(page).click();
			first.waitForBackgroundJavaScript(5000);
			page = (HtmlPage) first.getCurrentWindow().getEnclosedPage();
			assertTrue(page.getUrl().toString(), page.getUrl().getPath().endsWith("routeCheckIn.xhtml"));
			assertEquals("12/15/2026", ((HtmlInput) page.getHtmlElementById("routeCheckInForm:drivingDate_input")).getValue());
			// The settled route is hidden by default. It shows, as Completed, only after the
			// processed filter is unchecked.
			assertFalse(grid(page), grid(page).contains("R104"));
			page = check(page, "routeCheckInForm:hideProcessed");
			assertTrue(grid(page), grid(page).contains("R104") && grid(page).contains("Completed"));

			// The stale second page posts a settle for a route that is already settled, stays on
			// the details page and shows the failure.
			other = click(settle(other));
			assertTrue(other.getUrl().toString(), other.getUrl().getPath().endsWith("routeCheckInDetails.xhtml"));
			assertTrue(other.asNormalizedText(), other.asNormalizedText().contains("The route could not be settled."));
		}
	}

	@Test
	public void invoiceAdjustmentsShowTheirColumnsAndTheTwoFiltersAddLines() throws Exception {
		try (WebClient client = newClient()) {
			signIn(client);
			HtmlPage page = tab(openRoute(client, "12/17/2026", "R101"), "Invoice adjustments");
			String rows = page.getHtmlElementById(P + "invoiceAdjustments_data").asNormalizedText();
			assertTrue(rows, rows.contains("Quantity credit") && rows.contains("Tom Baker") && rows.contains("L Large")
					&& rows.contains("-8.40") && rows.contains("8.0") && rows.contains("5.0") && rows.contains("clerk"));
			// Red exists only as inline style, so the markup is searched.
			assertTrue(page.getHtmlElementById(P + "invoiceAdjustments_data").asXml().contains("color:red"));
			// Each filter adds lines to the tab count: 3 lines, 4 with special charges, 5 with tax
			// as well, and back to 4 once special charges are unchecked.
			page = check(page, P + "showSpecialCharge");
			assertTrue(tabs(page), tabs(page).contains("Invoice adjustments (4)"));
			page = check(page, P + "showTax");
			assertTrue(tabs(page), tabs(page).contains("Invoice adjustments (5)"));
			page = check(page, P + "showSpecialCharge");
			assertTrue(tabs(page), tabs(page).contains("Invoice adjustments (4)"));
		}
	}

	@Test
	public void ordersApproveOneThenDiscardApproveAllSaveAndReopen() throws Exception {
		try (WebClient client = newClient()) {
			signIn(client);
			HtmlPage page = tab(openRoute(client, "12/17/2026", "R102"), "Orders");
			assertTrue(tabs(page), tabs(page).contains("Orders (3)"));
			assertTrue(page.asNormalizedText().contains("Female"));
			// Setting the first order's approval status to 1 takes it out of the pending count, so
			// 3 becomes 2, and the page reports unsaved changes.
			page = choose(page, "orders:0:approvalStatus", "1");
			assertTrue(tabs(page), tabs(page).contains("Orders (2)"));
			assertTrue(page.asNormalizedText().contains("There are unsaved changes."));
			// Discarding restores the count of 3 and clears the unsaved-changes notice.
			page = click(page.getHtmlElementById(P + "discardOrders"));
			assertTrue(tabs(page), tabs(page).contains("Orders (3)"));
			assertFalse(page.asNormalizedText().contains("There are unsaved changes."));
			// The finally block resets the third order's reason code to 4 and the status for all
			// to 2 and then 0, even if an assertion fails here.
			try {
				page = choose(page, "orders:2:reasonCode", "3");
				page = choose(page, "statusForAll", "1");
				page = click(page.getHtmlElementById(P + "saveOrders"));
				// Reopening from the list reads what was saved, not the page's unsaved model.
				page = tab(openRoute(client, "12/17/2026", "R102"), "Orders");
				assertTrue(tabs(page), tabs(page).contains("Orders (0)"));
				assertEquals("3", select(page, "orders:2:reasonCode").getSelectedOptions().get(0).getValueAttribute());
			} finally {
				// Restoring starts from whatever page the try reached, so it still runs if the
				// reopen itself threw.
				page = choose(page, "orders:2:reasonCode", "4");
				page = choose(page, "statusForAll", "2");
				page = choose(page, "statusForAll", "0");
				click(page.getHtmlElementById(P + "saveOrders"));
			}
		}
	}

	@Test
	public void approveAllLeavesTheOrdersOfAProcessedRouteAsTheyAre() throws Exception {
		try (WebClient client = newClient()) {
			signIn(client);
			// R103 is the route whose settlement is in progress; choosing 2 for all must leave the
			// first order at 1.
			HtmlPage page = choose(tab(openRoute(client, "12/17/2026", "R103"), "Orders"), "statusForAll", "2");
			assertEquals("1", select(page, "orders:0:approvalStatus").getSelectedOptions().get(0).getValueAttribute());
			// Discarding drops anything the approve-all left in the page model, so nothing carries
			// over.
			click(page.getHtmlElementById(P + "discardOrders"));
		}
	}

	/**
	 * Matching is by prefix because titles carry counts: Orders matches Orders (3).
	 */
	private static HtmlPage tab(HtmlPage page, String title) throws IOException {
		for (HtmlElement a : page.getHtmlElementById("detailsForm:tabs").getElementsByTagName("a")) {
			if (a.asNormalizedText().startsWith(title)) {
				return click(a);
			}
		}
		throw new AssertionError("no tab " + title);
	}

	private static String tabs(HtmlPage page) {
		// The tab view's first child is its header list, whose normalized text holds one title per
		// line.
		return String.join("|", page.getHtmlElementById("detailsForm:tabs").getFirstElementChild().asNormalizedText().split("\n"));
	}

	private static String activeTab(HtmlPage page) {
		// The selected tab is the first list item on the page that carries the ui-tabs-selected
		// class.
		return ((HtmlElement) page.getFirstByXPath("//li[contains(@class,'ui-tabs-selected')]")).asNormalizedText();
	}

	private static HtmlButton settle(HtmlPage page) {
		return page.getHtmlElementById(P + "settle");
	}

	private static String grid(HtmlPage page) {
		return page.getHtmlElementById("routeCheckInForm:grid_data").asNormalizedText();
	}

	private static HtmlPage check(HtmlPage page, String id) throws IOException {
		// The styled box inside the checkbox wrapper is clicked, because that is the element the
		// checkbox widget's script responds to.
		return click((HtmlElement) page.getFirstByXPath("//div[@id='" + id + "']/div[contains(@class,'ui-chkbox-box')]"));
	}

	private static HtmlSelect select(HtmlPage page, String id) {
		// The select widget's native select carries the _input suffix, and that is the element
		// HtmlUnit can change.
		return page.getHtmlElementById(P + id + "_input");
	}

	/**
	 * Changing the selection fires the widget's request. After waiting up to two seconds, the
	 * window's current page is returned because an update may have replaced it.
	 */
	private static HtmlPage choose(HtmlPage page, String id, String value) throws IOException {
		select(page, id).setSelectedAttribute(value, true);
		page.getWebClient().waitForBackgroundJavaScript(2000);
		return (HtmlPage) page.getWebClient().getCurrentWindow().getEnclosedPage();
	}
}
