package obvatia.x.util;

import obvatia.bl.applicationaccess.MenuGroup;
import obvatia.bl.applicationaccess.MenuItem;
import obvatia.x.menu.WebXDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.primefaces.model.menu.DefaultMenuItem;
import org.primefaces.model.menu.DefaultSubMenu;

/**
 * Builds the PrimeFaces menu elements of the main menu and reads the labels of the server's menu
 * model.
 */
public final class MenuHelper {

	/**
	 * The dialogs that have a page in this web client; a menu item whose dialog code is not listed
	 * gets the "not implemented" warning.
	 */
	public static final List<WebXDialog> implementedWebDialogs = Collections.unmodifiableList(Arrays.asList(WebXDialog.values()));

	/**
	 * Shown when a menu element has no description.
	 */
	public static final String NO_DESCRIPTION = "????????";

	private MenuHelper() {
	}

	/**
	 * @param label
	 * @param icon the icon name, e.g. "work"; null or empty for none
	 */
	public static DefaultSubMenu buildSimpleHtmlSubMenu(String label, String icon) {
		DefaultSubMenu subMenu = new DefaultSubMenu(label);
		if (icon != null && !icon.isEmpty()) {
			subMenu.setIcon(icon);
		}
		return subMenu;
	}

	/**
	 * @param label the item's value, which the menu search matches against
	 * @param icon the icon name, e.g. "computer"; null or empty for none
	 */
	public static DefaultMenuItem buildSimpleHtmlMenuItem(String label, String icon) {
		DefaultMenuItem menuItem = new DefaultMenuItem(label);
		if (icon != null && !icon.isEmpty()) {
			menuItem.setIcon(icon);
		}
		return menuItem;
	}

	public static String extractMenuGroupDescription(MenuGroup menuGroup) {
		return menuGroup.getFirstDescription() != null ? menuGroup.getFirstDescription().getDescription() : NO_DESCRIPTION;
	}

	public static String extractMenuItemDescription(MenuItem menuItem) {
		return menuItem.getFirstDescription() != null ? menuItem.getFirstDescription().getDescription() : NO_DESCRIPTION;
	}

}
