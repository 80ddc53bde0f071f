package obvatia.x.controller;

import obvatia.bl.applicationaccess.webX.SystemUserPreference;
import obvatia.bl.plant.BusinessUnit;
import obvatia.dto.DTOCode;
import obvatia.dto.plant.DTOBusinessUnit;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.WebClientProxyAppServer;
import obvatia.x.menu.WebXPage;
import obvatia.x.util.AppClient;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Logger;
import obvatia.x.util.Utils;
import obvatia.x.view.GuestPreferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.enterprise.context.SessionScoped;
import javax.faces.context.FacesContext;
import javax.inject.Inject;
import javax.inject.Named;

/**
 * Sign-in and the choice of business unit and workstation. The business unit and workstation lists
 * are also read by DTOBusinessUnitConverter and DTOCodeConverter.
 */
@Named
@SessionScoped
public class LoginController implements Serializable {

	private static final Logger logger = new Logger(LoginController.class);

	private static final String BUNDLE = "WebClientX_General_Res";

	@Inject
	GuestPreferences guestPreferences;

	private String user;
	private String password;

	private List<DTOBusinessUnit> businessUnitList = new ArrayList<>();
	private List<DTOCode> workstationList = new ArrayList<>();

	private DTOBusinessUnit selectedBusinessUnit;
	private DTOCode selectedWorkstation;

	/**
	 * Signs in with user and password. On success the session gets its own proxy, the user's
	 * settings and language are loaded and the business unit page follows; otherwise an error
	 * message is shown and the login page stays.
	 */
	public String login() {
		WebClientProxyAppServer proxy;
		try {
			proxy = new WebClientProxyAppServer(AppClient.getInstance(), false);
		} catch (Exception e) {
			logger.error("Cannot reach the application server", e);
			Utils.addGeneralErrorMessage(BUNDLE, "msg.login.server.unavailable");
			return null;
		}
		try {
			proxy.login(user, password);
		} catch (ServerArchipelException e) {
			logger.info("Sign-in refused for user " + user + ": " + e.getMessage());
			Utils.addGeneralErrorMessage(BUNDLE, "msg.login.failed");
			return null;
		} finally {
			password = null;
		}

		// A sign-in in a session that already had one starts with no business unit chosen.
		Utils.setHttpSessionAttr("currentBusinessUnit", null);
		Utils.setHttpSessionAttr("KEY_PROXYAPPSERVER", proxy);
		guestPreferences.loadSettingsForUser();
		try {
			loadBusinessUnits();
		} catch (ServerArchipelException e) {
			ExceptionHandler.handleException("Error loading the business units", e);
		}
		return WebXPage.SELECT_BUSINESSUNIT.getNameRedirect();
	}

	/**
	 * Fills the business unit list and preselects the stored CURRENT_BU (else the first one), then
	 * its workstations.
	 */
	private void loadBusinessUnits() throws ServerArchipelException {
		businessUnitList = Utils.getProxy().getApplicationAccessMgr().getBusinessUnitsForUser();
		long storedBusinessUnitID = getPreferenceID("CURRENT_BU");
		selectedBusinessUnit = businessUnitList.isEmpty() ? null : businessUnitList.get(0);
		for (DTOBusinessUnit bu : businessUnitList) {
			if (bu.getID() == storedBusinessUnitID) {
				selectedBusinessUnit = bu;
				break;
			}
		}
		loadWorkstations();
	}

	/**
	 * Fills the workstation list of the selected business unit and preselects the stored
	 * CURRENT_WORKSTATION (else the first one).
	 */
	private void loadWorkstations() throws ServerArchipelException {
		workstationList = new ArrayList<>();
		selectedWorkstation = null;
		if (selectedBusinessUnit == null) {
			return;
		}
		workstationList = Utils.getProxy().getApplicationAccessMgr().getWorkstationsForBusinessUnit(selectedBusinessUnit.getID());
		long storedWorkstationID = getPreferenceID("CURRENT_WORKSTATION");
		selectedWorkstation = workstationList.isEmpty() ? null : workstationList.get(0);
		for (DTOCode ws : workstationList) {
			if (ws.getID() == storedWorkstationID) {
				selectedWorkstation = ws;
				break;
			}
		}
	}

	/**
	 * The stored preference as an ID, -1 when it is missing or not a number.
	 */
	private long getPreferenceID(String key) {
		Map<String, SystemUserPreference> settingsMap = guestPreferences.getSettingsMap();
		SystemUserPreference preference = settingsMap != null ? settingsMap.get(key) : null;
		if (preference == null || preference.getValue() == null) {
			return -1L;
		}
		try {
			return Long.parseLong(preference.getValue().trim());
		} catch (NumberFormatException e) {
			return -1L;
		}
	}

	/**
	 * Ajax listener of the business unit combo: reloads the workstations.
	 */
	public void businessUnitChanged() {
		try {
			loadWorkstations();
		} catch (ServerArchipelException e) {
			ExceptionHandler.handleException("Error loading the workstations", e);
		}
	}

	/**
	 * Makes the selected business unit the session's current one and goes on to the dashboard. The
	 * first choice of the session also stores the workstation, later switches only the business
	 * unit.
	 */
	public String selectBusinessUnit() {
		WebClientProxyAppServer proxy = Utils.getProxy();
		if (proxy == null) {
			return WebXPage.LOGIN.getNameRedirect();
		}
		if (selectedBusinessUnit == null) {
			Utils.addGeneralErrorMessage(BUNDLE, "msg.select.businessunit");
			return null;
		}
		boolean firstChoice = Utils.getHttpSessionAttr("currentBusinessUnit") == null;
		if (firstChoice && (selectedWorkstation == null || selectedWorkstation.getID() <= 0)) {
			Utils.addGeneralErrorMessage(BUNDLE, "msg.select.workstation");
			return null;
		}
		try {
			BusinessUnit bu = (BusinessUnit) proxy.getHelperMgr().genericLoad(selectedBusinessUnit.getID(), BusinessUnit.class);
			Utils.setHttpSessionAttr("currentBusinessUnit", bu);
			proxy.setCurrentBusinessUnit(bu);
		} catch (ServerArchipelException e) {
			ExceptionHandler.handleException("Error selecting the business unit", e);
			return null;
		}
		if (firstChoice) {
			guestPreferences.saveWorkstationAndBusinessUnit(selectedWorkstation.getID(), selectedBusinessUnit.getID());
		} else {
			guestPreferences.saveBusinessUnit();
		}
		return WebXPage.DASHBOARD.getNameRedirect();
	}

	/**
	 * Ends the session and goes back to the login page.
	 */
	public String logout() {
		FacesContext.getCurrentInstance().getExternalContext().invalidateSession();
		return WebXPage.LOGIN.getNameRedirect();
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public List<DTOBusinessUnit> getBusinessUnitList() {
		return businessUnitList;
	}

	public List<DTOCode> getWorkstationList() {
		return workstationList;
	}

	public DTOBusinessUnit getSelectedBusinessUnit() {
		return selectedBusinessUnit;
	}

	public void setSelectedBusinessUnit(DTOBusinessUnit selectedBusinessUnit) {
		this.selectedBusinessUnit = selectedBusinessUnit;
	}

	public DTOCode getSelectedWorkstation() {
		return selectedWorkstation;
	}

	public void setSelectedWorkstation(DTOCode selectedWorkstation) {
		this.selectedWorkstation = selectedWorkstation;
	}

}
