// Stand-in for the application server's client library: the signed-in user's session.
package obvatia.bl.session;

import obvatia.bl.applicationaccess.SysUserProfile;

import java.io.Serializable;

public class UserSession implements Serializable {

	private final SysUserProfile sysUserProfile;

	public UserSession(SysUserProfile sysUserProfile) {
		this.sysUserProfile = sysUserProfile;
	}

	public SysUserProfile getSysUserProfile() {
		return sysUserProfile;
	}
}
