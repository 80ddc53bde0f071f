// Stand-in for the application server's client library: a user's saved grid state for one component.
package obvatia.bl.applicationaccess.webX;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.SysUserProfile;

public class SystemUserWebGridSettings extends PersistentObject {

	private SysUserProfile sysUserProfile;
	private String component;
	private String value;

	public void setComponent(String component) {
		this.component = component;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
