// Stand-in for the application server's client library: a group of menu items.
package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

import java.util.List;

public class MenuGroup extends PersistentObject {

	private List<Description> descriptions;
	private List<MenuItem> menuItems;

	public List<MenuItem> getMenuItems() {
		return menuItems;
	}

	public Description getFirstDescription() {
		return descriptions == null || descriptions.isEmpty() ? null : descriptions.get(0);
	}
}
