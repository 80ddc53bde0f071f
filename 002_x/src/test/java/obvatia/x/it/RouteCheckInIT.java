/*
 * Checks the route check-in list page in a headless browser. Changing the driving date, the
 * processed filter or the manager reloads the grid through background requests, and the helpers
 * wait for these and return the window's current page. Route numbers and footer sums are read from
 * the grid body. Modify opens the details with a conversation id, which is then handed back to the
 * list to restore its filters. The second test changes the grid's columns, saves the table state
 * and checks that a reload and both exports follow it.
 */
package obvatia.x.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.htmlunit.Page;
import org.htmlunit.WebClient;
import org.htmlunit.html.DomElement;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

/**
 * The route check-in list: routes of the chosen date and plant, the filters, the totals,
 * modify and back, the saved table state and the exports. The table state is saved for clerk, whose
 * grid no other test reads.
 */
public class RouteCheckInIT extends WebITSupport {

	private static final String F = "routeCheckInForm:";
	private static final String PAGE = "pages/billing/routecheckin/routeCheckIn.xhtml";

	@Test
	public void filtersTotalsModifyAndBackWithTheSameFilters() throws Exception {
		try (WebClient client = newClient()) {
			signIn(client);
			HtmlPage page = date(open(client, PAGE), "12/17/2026");
			assertNull("no RAS licence", page.getElementById(F + "soilReport"));
			assertEquals("[R101, R102, R103]", routes(page).toString());
			// Every non-empty footer cell must equal the sum of its column's body cells.
			assertTotalsMatchTheRows(page);
			// Unchecking the processed filter brings back R104, which the default filter leaves
			// out.
			page = click(page.getFirstByXPath("//div[@id='" + F + "hideProcessed']/div[contains(@class,'ui-chkbox-box')]"));
			assertEquals("[R101, R102, R103, R104]", routes(page).toString());
			page = manager(page, "Mary Smith");
			assertEquals("[R103, R104]", routes(page).toString());

			// Modify with no selected row stays on the list and warns.
			page = click(page.getHtmlElementById(F + "modify"));
			assertTrue(page.asNormalizedText(), page.asNormalizedText().contains("Please select a row first."));
			// Selects the first body row by clicking its first cell; after the manager filter that
			// row is R103.
			click((HtmlElement) page.getElementById(F + "grid_data").getFirstElementChild().getFirstElementChild());
			page = click(page.getHtmlElementById(F + "modify"));
			String url = page.getUrl().toString();
			assertTrue(url, url.contains("/subpages/routeCheckInDetails.xhtml?cid="));
			assertTrue(page.asNormalizedText(), page.asNormalizedText().contains("R103 South Route 1"));

			// The details URL's query string, which holds cid, is passed to the list page so it
			// reopens with the date and manager in use at Modify.
			page = open(client, PAGE + url.substring(url.indexOf('?')));
			assertEquals("12/17/2026", ((HtmlInput) page.getHtmlElementById(F + "drivingDate_input")).getValue());
			assertEquals("Mary Smith", manager(page).getSelectedOptions().get(0).getText());
			assertEquals("[R103, R104]", routes(page).toString());
			// A new date resets the manager to -1, the value for all managers, so routes of every
			// manager show for that date.
			page = date(page, "12/16/2026");
			assertEquals("a new date resets the manager", "-1", manager(page).getSelectedOptions().get(0).getValueAttribute());
			assertEquals("[R101, R103]", routes(page).toString());

			// In another business unit the manager kept from Modify is not in the combo: not applied
			businessUnit(client, "Hamburg Textile Service");
			// The finally switches back to the first business unit so later steps and tests run in
			// it.
			try {
				page = open(client, PAGE);
				assertEquals("-1", manager(page).getSelectedOptions().get(0).getValueAttribute());
				assertEquals("[R201]", routes(page).toString());
			} finally {
				businessUnit(client, "Springfield Linen Service");
			}
		}
	}

	@Test
	public void aHiddenResizedMovedColumnStaysSoAndTheExportsHoldTheGrid() throws Exception {
		try (WebClient client = newClient()) {
			signIn(client, "clerk");
			HtmlPage page = open(client, PAGE);
			// Hides Vouchers through the grid's column toggler.
			page = toggle(page, "Vouchers");
			// HtmlUnit cannot drag: the resize and the move are sent as the table's widget sends them
			String grid = "PF('widget_routeCheckInForm_grid')";
			// Invokes the grid's colResize behaviour with the parameters a drag would post: column
			// miles, width 150, height 20.
			page.executeJavaScript(grid + ".cfg.behaviors.colResize.call(" + grid + ", {params: [{name: '" + F + "grid_colResize', value: true},"
					+ "{name: '" + F + "grid_columnId', value: '" + F + "grid:miles'}, {name: '" + F + "grid_width', value: 150}, {name: '" + F + "grid_height', value: 20}]})");
			// Moves the expenses header cell before route in the DOM, has the widget record the
			// new order, then posts it through the colReorder behaviour.
			page.executeJavaScript("$(document.getElementById('" + F + "grid:expenses')).insertBefore(document.getElementById('" + F
					+ "grid:route')); " + grid + ".saveColumnOrder(); " + grid + ".cfg.behaviors.colReorder.call(" + grid + ")");
			// Saves the hidden column, the width and the order as the table state.
			click(page.getHtmlElementById(F + "saveTableState"));

			page = open(client, PAGE);
			List<String> heads = new ArrayList<>();
			for (DomElement th : page.getElementById(F + "grid_head").getElementsByTagName("th")) {
				// Each header id loses the form and grid prefix, and a hidden one gets a suffix:
				// routeCheckInForm:grid:voucher with ui-helper-hidden becomes voucher(hidden).
				heads.add(th.getId().replace(F + "grid:", "") + (th.getAttribute("class").contains("ui-helper-hidden") ? "(hidden)" : ""));
			}
			assertEquals("expenses", heads.get(0));
			assertEquals("voucher(hidden)", heads.get(heads.size() - 1));
			assertTrue(page.getElementById(F + "grid:miles").getAttribute("style"), page.getElementById(F + "grid:miles").getAttribute("style").contains("150px"));

			// download reopens the list for the route date, so the export is built from the saved
			// table state.
			try (HSSFWorkbook xls = new HSSFWorkbook(download(client, "exportXls"))) {
				List<String> rows = new ArrayList<>();
				for (Row row : xls.getSheetAt(0)) {
					List<String> cells = new ArrayList<>();
					row.forEach(c -> cells.add(c.getStringCellValue()));
					rows.add(String.join("|", cells));
				}
				// Five rows: the header, the three routes R101, R102 and R103, and the totals row.
				assertEquals(5, rows.size());
				// The header follows the moved column order and leaves out the hidden Vouchers
				// column.
				assertTrue(rows.get(0), rows.get(0).startsWith("Expenses|Route|Handheld|Settlement|Miles|Pre-billed|Adjustments")
						&& !rows.get(0).contains("Vouchers"));
				assertTrue(rows.get(1), rows.get(1).startsWith("80.80|R101 North Route 1|Completed|Not started|92|1,730.50|12.60"));
				// The last row holds the totals: expenses 210.20, pre-billed 3,930.90 and
				// adjustments 27.10.
				assertTrue(rows.get(4), rows.get(4).startsWith("210.20|") && rows.get(4).contains("|3,930.90|27.10|"));
			}
			// All whitespace is removed because text extraction can split or space words and
			// numbers.
			String pdf = new PdfTextExtractor(new PdfReader(download(client, "exportPdf"))).getTextFromPage(1).replaceAll("\\s", "");
			assertTrue(pdf, pdf.contains("R101") && pdf.contains("R102") && pdf.contains("R103") && pdf.contains("3,930.90"));

			// Saved twice in one visit: the second save's state comes back
			page = toggle(open(client, PAGE), "Miles");
			click(page.getHtmlElementById(F + "saveTableState"));
			page = toggle(page, "Miles");
			click(page.getHtmlElementById(F + "saveTableState"));
			page = open(client, PAGE);
			String miles = page.getElementById(F + "grid:miles").getAttribute("class");
			assertFalse(miles, miles.contains("ui-helper-hidden"));
		}
	}

	/**
	 * A column counter pairs each footer cell with the td at the same position in every body row.
	 * Empty footer cells are skipped and empty body cells count as 0. Commas are dropped before
	 * parsing, so 1,730.50 reads as 1730.50, and the sums may differ by up to 0.001.
	 */
	private static void assertTotalsMatchTheRows(HtmlPage page) {
		DomElement footer = page.getFirstByXPath("//tfoot[@id='" + F + "grid_foot']/tr");
		int column = 0;
		for (DomElement total : footer.getChildElements()) {
			if (!total.asNormalizedText().trim().isEmpty()) {
				double sum = 0;
				for (DomElement row : page.getElementById(F + "grid_data").getChildElements()) {
					String cell = row.getElementsByTagName("td").get(column).asNormalizedText();
					sum += cell.isEmpty() ? 0 : Double.parseDouble(cell.replace(",", ""));
				}
				assertEquals(total.getId(), Double.parseDouble(total.asNormalizedText().replace(",", "")), sum, 0.001);
			}
			column++;
		}
	}

	private static List<String> routes(HtmlPage page) {
		List<String> routes = new ArrayList<>();
		// The first four characters of a row's text are taken as its route number, for example
		// R101 from R101 North Route 1.
		page.getElementById(F + "grid_data").getChildElements().forEach(row -> routes.add(row.asNormalizedText().substring(0, 4)));
		return routes;
	}

	/**
	 * Setting the value does not notify the widget. The change event starts the grid reload, which
	 * settled then waits for.
	 */
	private static HtmlPage date(HtmlPage page, String date) {
		HtmlInput input = page.getHtmlElementById(F + "drivingDate_input");
		input.setValue(date);
		input.fireEvent("change");
		return settled(page);
	}

	private static HtmlPage toggle(HtmlPage page, String column) throws IOException {
		click(page.getHtmlElementById(F + "grid:columns"));
		// Opens the column toggler, then clicks the checkbox box of the item labelled with the
		// column title, which flips that column's visibility.
		return click(page.getFirstByXPath("//li[.//label='" + column + "']//div[contains(@class,'ui-chkbox-box')]"));
	}

	/**
	 * Picks the unit by its visible text on the selection page and confirms only after the
	 * selection's request has settled.
	 */
	private static void businessUnit(WebClient client, String name) throws IOException {
		HtmlPage page = open(client, "selectBusinessUnit.xhtml");
		HtmlSelect select = page.getHtmlElementById("selectForm:businessUnit_input");
		select.setSelectedAttribute(select.getOptionByText(name), true);
		click(settled(page).getHtmlElementById("selectForm:confirm"));
	}

	private static HtmlSelect manager(HtmlPage page) {
		return page.getHtmlElementById(F + "manager_input");
	}

	/**
	 * Selects by visible name and waits; the one-argument overload returns the select for reading
	 * the current option.
	 */
	private static HtmlPage manager(HtmlPage page, String name) {
		manager(page).setSelectedAttribute(manager(page).getOptionByText(name), true);
		return settled(page);
	}

	/**
	 * Waits up to two seconds for background requests, then returns the window's current page,
	 * because a partial update or navigation can leave the passed page stale.
	 */
	private static HtmlPage settled(HtmlPage page) {
		page.getWebClient().waitForBackgroundJavaScript(2000);
		return (HtmlPage) page.getWebClient().getCurrentWindow().getEnclosedPage();
	}

	/**
	 * The file a button sends for the list of 2026-12-17 (the page is left for the file).
	 */
	private static InputStream download(WebClient client, String button) throws IOException {
		// The click returns the sent file as a non-HTML Page, and its response body is the export
		// content.
		Page file = date(open(client, PAGE), "12/17/2026").getHtmlElementById(F + button).click();
		return file.getWebResponse().getContentAsStream();
	}
}
