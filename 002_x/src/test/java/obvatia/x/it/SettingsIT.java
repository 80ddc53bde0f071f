/*
 * Saves menu type, font size and language on the settings page and checks their effect at once and
 * in a new session. The body's classes follow menu type and font size, and the pattern of the
 * today field follows the language. With the overlay menu, the workspot menu is only rendered
 * after the toggle is clicked. The finally block signs in on a fresh client and saves static,
 * Compact and en, so other tests see those settings.
 */
package obvatia.x.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.junit.Test;

/**
 * Settings: menu type, font size and language are stored and applied (layout classes, date
 * pattern, overlay sidebar) and are back after a new sign-in.
 */
public class SettingsIT extends WebITSupport {

	@Test
	public void savedSettingsApplyAtOnceAndAfterANewSignIn() throws Exception {
		try (WebClient client = newClient()) {
			signIn(client);
			HtmlPage page = open(client, "settings.xhtml");
			// Before saving, the date has slash-separated parts; after switching to de, it has
			// two-digit parts separated by dots.
			assertTrue(today(page), today(page).matches("\\d{1,2}/\\d{1,2}/\\d{4}"));
			page = save(page, "overlay", "Material", "de");
			assertEquals("menu-layout-overlay layout-material", page.getBody().getAttribute("class"));
			assertTrue(today(page), today(page).matches("\\d{2}\\.\\d{2}\\.\\d{4}"));
			// In overlay mode the workspot menu is not rendered until menuToggle is clicked.
			assertNull(page.getElementById("menuForm:workspotMenu"));
			page = click(page.getHtmlElementById("menuForm:menuToggle"));
			assertNotNull(page.getElementById("menuForm:workspotMenu"));
		}
		try (WebClient client = newClient()) {
			signIn(client);
			HtmlPage page = open(client, "settings.xhtml");
			assertEquals("menu-layout-overlay layout-material", page.getBody().getAttribute("class"));
			assertTrue(today(page), today(page).matches("\\d{2}\\.\\d{2}\\.\\d{4}"));
		} finally {
			try (WebClient client = newClient()) {
				signIn(client);
				save(open(client, "settings.xhtml"), "static", "Compact", "en");
			}
		}
	}

	private static String today(HtmlPage page) {
		return page.getHtmlElementById("settingsForm:today").asNormalizedText();
	}

	/**
	 * Each value is matched against an option's value attribute, and the page returned after save
	 * already has the new settings applied.
	 */
	private static HtmlPage save(HtmlPage page, String menuType, String fontSize, String language) throws IOException {
		((HtmlSelect) page.getHtmlElementById("settingsForm:menuType_input")).setSelectedAttribute(menuType, true);
		((HtmlSelect) page.getHtmlElementById("settingsForm:fontSize_input")).setSelectedAttribute(fontSize, true);
		((HtmlSelect) page.getHtmlElementById("settingsForm:language_input")).setSelectedAttribute(language, true);
		return click(page.getHtmlElementById("settingsForm:save"));
	}
}
