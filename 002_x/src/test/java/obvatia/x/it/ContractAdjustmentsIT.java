/*
 * Drives the running web application through HtmlUnit and finds elements by their JSF client IDs,
 * which are built from the form prefixes plus component IDs. Rows of the tab's grids are found by
 * any text they contain. modify selects such a row and presses that grid's modify button, while
 * text, cell and status read the rendered values. The tests depend on the route's starting data:
 * three delivery rows and five billing rows, with the statuses checked along the way.
 */
package obvatia.x.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.htmlunit.WebClient;
import org.htmlunit.html.DomElement;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.htmlunit.html.HtmlTableRow;
import org.junit.Test;

/**
 * Contract adjustments of route R102 on 2026-12-17: the tab's delivery and billing
 * grids, their details pages, and the way back to the tab. Each test puts back what it changes.
 */
public class ContractAdjustmentsIT extends WebITSupport {

	/**
	 * Tab components sit inside the tabs view of detailsForm; each details page has its own form.
	 */
	private static final String TAB = "detailsForm:tabs:";
	private static final String DELIVERY = "deliveryDetailsForm:";
	private static final String BILLING = "billingDetailsForm:";

	@Test
	public void deliveryDetailsSaveApproveAndMoveOnUntilTheLastLeadsBackToTheTab() throws Exception {
		try (WebClient client = newClient()) {
			HtmlPage page = openRoute(client);
			assertEquals(3, page.getElementById(TAB + "deliveryTable_data").getChildElementCount());
			assertEquals(5, page.getElementById(TAB + "billingTable_data").getChildElementCount());

			page = modify(page, "Delivery", "New delivery");
			assertEquals("Linen rental C1002-01", text(page, DELIVERY + "contractDescription"));
			assertTrue(page.asNormalizedText(), page.asNormalizedText().contains("WK-TUE"));
			assertEquals("20", text(page, DELIVERY + "quantity2"));
			// Approving moves straight to the next row instead of staying on this one.
			page = click(page.getHtmlElementById(DELIVERY + "approve"));
			assertEquals("Quit delivery", text(page, DELIVERY + "type"));
			page = click(page.getHtmlElementById(DELIVERY + "back"));
			assertEquals("Approved", status(page, "delivery", "New delivery"));

			// Saving keeps the date and clears the approval
			page = modify(page, "Delivery", "New delivery");
			page = saveDate(page, "1/5/2027", "save");
			// Save alone stays on the same row.
			assertEquals("New delivery", text(page, DELIVERY + "type"));
			assertEquals("", text(page, DELIVERY + "status"));
			page = click(page.getHtmlElementById(DELIVERY + "back"));
			assertEquals("1/5/2027", cell(page, "delivery", "New delivery", 4));
			assertEquals("", status(page, "delivery", "New delivery"));

			// Save and approve moves exactly one on; approving the last goes back to the tab
			page = modify(page, "Delivery", "New delivery");
			page = saveDate(page, "1/4/2027", "saveAndApprove");
			assertEquals("Quit delivery", text(page, DELIVERY + "type"));
			// Next moves on without approving, so Quit delivery keeps its empty status, as checked
			// below.
			page = click(page.getHtmlElementById(DELIVERY + "next"));
			assertEquals("Delivery change", text(page, DELIVERY + "type"));
			page = click(page.getHtmlElementById(DELIVERY + "approve"));
			// Approving the last row leaves the details page for the tab, which then shows the
			// saved date and the statuses.
			assertOnTheTab(page);
			assertEquals("1/4/2027", cell(page, "delivery", "New delivery", 4));
			assertEquals("Approved", status(page, "delivery", "New delivery"));
			assertEquals("", status(page, "delivery", "Quit delivery"));
			assertEquals("Approved", status(page, "delivery", "Delivery change"));

			// Approve-all sets every row; pending for all, saved, puts the data back
			page = statusForAll(page, "1");
			assertEquals("Approved", status(page, "delivery", "Quit delivery"));
			// The 0 selection is the one that gets stored; reopening the route then reads the rows
			// afresh from the server.
			page = click(statusForAll(page, "0").getHtmlElementById(TAB + "saveContractAdjustments"));
			page = openRoute(client);
			assertTrue(page.getElementById(TAB + "deliveryTable_data").asNormalizedText(),
					!page.getElementById(TAB + "deliveryTable_data").asNormalizedText().contains("Approved"));
		}
	}

	@Test
	public void billingDetailsShowTheScreensPanelsAndCanBeApprovedOrRejected() throws Exception {
		try (WebClient client = newClient()) {
			HtmlPage page = modify(openRoute(client), "Billing", "Price change");
			assertNotNull("a linen product on screen 4", page.getElementById(BILLING + "src"));
			// The second billing row shows different panels: sales, but neither src nor rent.
			page = click(page.getHtmlElementById(BILLING + "next"));
			assertEquals("Garment rental C1001-01", text(page, BILLING + "contractDescription"));
			assertEquals("Rejected", text(page, BILLING + "status"));
			assertNotNull(page.getElementById(BILLING + "sales"));
			assertNull(page.getElementById(BILLING + "src"));
			assertNull(page.getElementById(BILLING + "rent"));
			assertEquals("12", text(page, BILLING + "quantity2"));

			page = click(page.getHtmlElementById(BILLING + "approve"));
			assertEquals("Contract change", text(page, BILLING + "type"));
			assertNotNull(page.getElementById(BILLING + "rent"));
			page = click(page.getHtmlElementById(BILLING + "previous"));
			assertEquals("Approved", text(page, BILLING + "status"));
			// Previous went back to the row just approved, Quantity change. Rejecting it restores
			// its starting status and moves on again.
			page = click(page.getHtmlElementById(BILLING + "reject"));
			assertEquals("Contract change", text(page, BILLING + "type"));
			page = click(page.getHtmlElementById(BILLING + "approve"));
			assertOnTheTab(page);
			assertEquals("Rejected", status(page, "billing", "Quantity change"));
			assertEquals("Approved", status(page, "billing", "Contract change"));
		}
	}

	/**
	 * Signs in and opens the route check-in details of R102 from the list.
	 */
	private static HtmlPage openRoute(WebClient client) throws IOException {
		signIn(client);
		return openRoute(client, "12/17/2026", "R102");
	}

	private static DomElement row(HtmlPage page, String table, String text) {
		// Scans the body rows of the table; the first row whose text contains the string wins, and
		// the match is case-sensitive.
		for (DomElement row : page.getElementById(table + "_data").getChildElements()) {
			if (row.asNormalizedText().contains(text)) {
				return row;
			}
		}
		// A missing row fails the test with its text instead of returning null.
		throw new AssertionError(text + " is not in " + table);
	}

	private static String cell(HtmlPage page, String grid, String text, int column) {
		return ((HtmlTableRow) row(page, TAB + grid + "Table", text)).getCell(column).asNormalizedText();
	}

	private static String status(HtmlPage page, String grid, String text) {
		// Column 2 holds the status; the date checks read column 4.
		return cell(page, grid, text, 2);
	}

	private static HtmlPage modify(HtmlPage page, String grid, String text) throws IOException {
		// Clicking the row's first cell selects it before the grid's modify button is pressed. The
		// grid name is lower-cased for the table ID, so "Delivery" uses deliveryTable and
		// modifyDelivery.
		click((HtmlElement) row(page, TAB + grid.toLowerCase() + "Table", text).getFirstElementChild());
		return click(page.getHtmlElementById(TAB + "modify" + grid));
	}

	private static HtmlPage saveDate(HtmlPage page, String date, String button) throws IOException {
		((HtmlInput) page.getHtmlElementById(DELIVERY + "startDate_input")).setValue(date);
		return click(page.getHtmlElementById(DELIVERY + button));
	}

	private static HtmlPage statusForAll(HtmlPage page, String status) {
		HtmlSelect select = page.getHtmlElementById(TAB + "deliveryStatusForAll_input");
		// Selecting the option fires the select's change handler, which posts by ajax.
		select.setSelectedAttribute(status, true);
		// Waits up to 2000 ms for the ajax work, then returns whatever page the window now holds,
		// since the response may have replaced it.
		page.getWebClient().waitForBackgroundJavaScript(2000);
		return (HtmlPage) page.getWebClient().getCurrentWindow().getEnclosedPage();
	}

	private static void assertOnTheTab(HtmlPage page) {
		// Both the page path and the selected tab's label are checked, because the details page
		// holds several tabs.
		assertTrue(page.getUrl().toString(), page.getUrl().getPath().endsWith("routeCheckInDetails.xhtml"));
		assertEquals("Contract adjustments",
				page.<DomElement>getFirstByXPath("//li[contains(@class, 'ui-tabs-selected')]").asNormalizedText());
	}

	private static String text(HtmlPage page, String id) {
		return page.getHtmlElementById(id).asNormalizedText();
	}
}
