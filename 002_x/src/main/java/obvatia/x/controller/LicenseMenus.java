package obvatia.x.controller;

import obvatia.bl.applicationaccess.Menu;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.WebClientProxyAppServer;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.enterprise.context.SessionScoped;
import javax.inject.Named;

/**
 * The workspots (menus) that the signed-in user's group may use, loaded once per user and session.
 */
@Named
@SessionScoped
public class LicenseMenus implements ILicenseMenus {

	private List<Menu> allWorkSpotsForSysUserGroup;

	/**
	 * The user the cached workspots belong to, so a new sign-in in the same session reloads them.
	 */
	private long loadedForSysUserID = -1L;

	/**
	 * Loads the workspots on first use and caches them. Without a signed-in user, or when the
	 * server call fails, the list is empty and nothing is cached.
	 */
	public List<Menu> getAllWorkSpotsForSysUserGroup() {
		WebClientProxyAppServer proxy = Utils.getProxy();
		if (proxy == null || proxy.getUserSession() == null) {
			return new ArrayList<>();
		}
		long sysUserID = proxy.getUserSession().getSysUserProfile().getID();
		if (allWorkSpotsForSysUserGroup == null || loadedForSysUserID != sysUserID) {
			try {
				long sysUserGroupID = proxy.getUserSession().getSysUserProfile().getSysUserGroup().getID();
				allWorkSpotsForSysUserGroup = proxy.getApplicationAccessMgr().getWorkSpotsForSysUserGroup(sysUserGroupID);
				loadedForSysUserID = sysUserID;
			} catch (ServerArchipelException e) {
				ExceptionHandler.handleException("Error loading the workspots", e);
				allWorkSpotsForSysUserGroup = null;
				return new ArrayList<>();
			}
		}
		return allWorkSpotsForSysUserGroup;
	}

}
