// Stand-in for the application server's client library: a menu item opening a dialog.
package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

import java.util.List;

public class MenuItem extends PersistentObject {

	private List<Description> descriptions;
	private Dialog dialogs;

	public Dialog getDialogs() {
		return dialogs;
	}

	public Description getFirstDescription() {
		return descriptions == null || descriptions.isEmpty() ? null : descriptions.get(0);
	}
}
