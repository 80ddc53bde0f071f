// Stand-in for the application server's client library: a work spot (menu).
package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

import java.util.List;

public class Menu extends PersistentObject {

	private List<Description> descriptions;
	private boolean defaultMenu;
	private List<MenuGroup> menuGroups;

	public boolean isDefaultMenu() {
		return defaultMenu;
	}

	public List<MenuGroup> getMenuGroups() {
		return menuGroups;
	}

	public Description getFirstDescription() {
		return descriptions == null || descriptions.isEmpty() ? null : descriptions.get(0);
	}
}
