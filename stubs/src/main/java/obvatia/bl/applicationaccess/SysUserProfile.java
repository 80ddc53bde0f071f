// Stand-in for the application server's client library: a user.
package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Language;
import obvatia.bl.plant.BusinessUnit;

import java.util.List;

public class SysUserProfile extends PersistentObject {

	private String name;
	private String password;
	private SysUserGroup sysUserGroup;
	private List<BusinessUnit> businessUnits;
	private Language language;

	public String getName() {
		return name;
	}

	public SysUserGroup getSysUserGroup() {
		return sysUserGroup;
	}
}
