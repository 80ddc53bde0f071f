// Stand-in for the application server's client library: a user's preference (key and value).
package obvatia.bl.applicationaccess.webX;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.SysUserProfile;

public class SystemUserPreference extends PersistentObject {

	private SysUserProfile sysUserProfile;
	private String key;
	private String value;
	private long updatedBySystemUserID;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setUpdatedBySystemUserID(long updatedBySystemUserID) {
		this.updatedBySystemUserID = updatedBySystemUserID;
	}
}
