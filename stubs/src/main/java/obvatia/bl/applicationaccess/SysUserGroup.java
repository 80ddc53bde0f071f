// Stand-in for the application server's client library: a user group and its work spots.
package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

import java.util.List;

public class SysUserGroup extends PersistentObject {

	private String name;
	private List<Menu> workSpots;
}
