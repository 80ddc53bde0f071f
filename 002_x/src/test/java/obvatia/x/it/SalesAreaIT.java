/*
 * Checks the sales area list and its details page in a headless browser. The first test reads the
 * code of every list row and opens the first row with modify. It then clicks next until next is
 * disabled, expects to have visited the codes in list order, and steps back once. The second test
 * checks that modify with no selected row keeps the list and shows the warning.
 */
package obvatia.x.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.htmlunit.WebClient;
import org.htmlunit.html.DomElement;
import org.htmlunit.html.HtmlButton;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlTableRow;
import org.junit.Test;

/**
 * Sales areas: the list with its title, a row's details page with next and previous, and
 * modify without a selected row.
 */
public class SalesAreaIT extends WebITSupport {

	private static final String LIST = "pages/customer/salesArea.xhtml";

	@Test
	public void listOpensDetailsWhoseNextAndPreviousWalkTheListAndStopAtItsEnds() throws Exception {
		try (WebClient client = newClient()) {
			signIn(client);
			HtmlPage page = open(client, LIST);
			assertTrue(page.asNormalizedText(), page.asNormalizedText().contains("Sales areas"));
			List<HtmlTableRow> rows = rows(page);
			List<String> codes = new ArrayList<>();
			for (HtmlTableRow row : rows) {
				codes.add(row.getCell(0).asNormalizedText());
			}
			// At least three rows are needed so the walk has a first, an inner and a last row, and
			// codes.size() - 2 below stays a valid index.
			assertTrue(codes.toString(), codes.size() > 2 && codes.contains("N") && codes.contains("HH"));

			// Clicking the first cell selects the row; the modify that follows opens that row's
			// details.
			click(rows.get(0).getCell(0));
			page = click(page.getHtmlElementById("salesAreaForm:modify"));
			assertTrue(page.getUrl().toString(), page.getUrl().toString().contains("salesAreaDetails.xhtml"));
			assertEquals(rows.get(0).getCell(1).asNormalizedText(), text(page, "description"));

			List<String> walked = new ArrayList<>();
			walked.add(text(page, "code"));
			assertTrue(button(page, "previous").isDisabled());
			// The size bound ends the loop even if next never becomes disabled, so the walk can be
			// at most one step longer than the list.
			while (!button(page, "next").isDisabled() && walked.size() <= codes.size()) {
				page = click(page.getHtmlElementById("salesAreaDetailsForm:next"));
				walked.add(text(page, "code"));
			}
			assertEquals(codes, walked);
			// Previous from the last row shows the second-to-last code and enables next again.
			page = click(page.getHtmlElementById("salesAreaDetailsForm:previous"));
			assertEquals(codes.get(codes.size() - 2), text(page, "code"));
			assertFalse(button(page, "next").isDisabled());
		}
	}

	@Test
	public void modifyWithNoRowSelectedWarnsAndStays() throws Exception {
		try (WebClient client = newClient()) {
			signIn(client);
			HtmlPage page = click(open(client, LIST).getHtmlElementById("salesAreaForm:modify"));
			assertTrue(page.getUrl().toString(), page.getUrl().toString().contains(LIST));
			assertTrue(page.asNormalizedText(), page.asNormalizedText().contains("Please select a row first."));
		}
	}

	private static List<HtmlTableRow> rows(HtmlPage page) {
		List<HtmlTableRow> rows = new ArrayList<>();
		for (DomElement row : page.getElementById("salesAreaForm:salesAreas_data").getChildElements()) {
			rows.add((HtmlTableRow) row);
		}
		return rows;
	}

	private static HtmlButton button(HtmlPage page, String id) {
		return page.getHtmlElementById("salesAreaDetailsForm:" + id);
	}

	private static String text(HtmlPage page, String id) {
		return page.getHtmlElementById("salesAreaDetailsForm:" + id).asNormalizedText();
	}
}
