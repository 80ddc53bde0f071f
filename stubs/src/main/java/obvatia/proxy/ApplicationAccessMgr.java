// Stand-in for the application server's client library: sign-in data, menus, preferences and report runs.
package obvatia.proxy;

import obvatia.bl.applicationaccess.Menu;
import obvatia.bl.applicationaccess.ReportParam;
import obvatia.bl.applicationaccess.SysUserGroup;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.webX.SystemUserPreference;
import obvatia.bl.applicationaccess.webX.SystemUserWebGridSettings;
import obvatia.bl.customer.Language;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.Workstation;
import obvatia.dto.DTOCode;
import obvatia.dto.applicationaccess.webX.SystemUserSettingsDTO;
import obvatia.dto.plant.DTOBusinessUnit;
import obvatia.exceptions.ServerArchipelException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApplicationAccessMgr extends GenericMgr {

	/**
	 * Every user has these preferences; one never stored comes with ID 0 and an empty value.
	 */
	private static final String[] PREFERENCE_KEYS = { "CURRENT_BU", "CURRENT_WORKSTATION", "CURRENT_WORKSPOT", "FONT_SIZE", "MENU_TYPE" };

	ApplicationAccessMgr(WebClientProxyAppServer proxy) {
		super(proxy);
	}

	public ArrayList<DTOBusinessUnit> getBusinessUnitsForUser() throws ServerArchipelException {
		ArrayList<DTOBusinessUnit> list = new ArrayList<>();
		for (Object bu : (List<?>) StubStore.get(proxy.user(), "businessUnits")) {
			list.add(new DTOBusinessUnit(((BusinessUnit) bu).getID(), (String) StubStore.get(bu, "name")));
		}
		return list;
	}

	public ArrayList<DTOCode> getWorkstationsForBusinessUnit(long businessUnitID) throws ServerArchipelException {
		ArrayList<DTOCode> list = new ArrayList<>();
		for (Workstation ws : store().select(Workstation.class, "businessUnit_ID", businessUnitID)) {
			list.add(new DTOCode(ws.getID(), (String) StubStore.get(ws, "description")));
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	public ArrayList<Menu> getWorkSpotsForSysUserGroup(long sysUserGroupID) throws ServerArchipelException {
		return StubStore.copies((List<Menu>) StubStore.get(store().load(SysUserGroup.class, sysUserGroupID), "workSpots"));
	}

	public SystemUserSettingsDTO getSettingsPreferencesForUser() throws ServerArchipelException {
		SysUserProfile user = proxy.user();
		Map<String, SystemUserPreference> map = new LinkedHashMap<>();
		for (String key : PREFERENCE_KEYS) {
			SystemUserPreference p = new SystemUserPreference();
			StubStore.set(p, "key", key);
			p.setValue("");
			map.put(key, p);
		}
		for (SystemUserPreference p : store().select(SystemUserPreference.class, "sysUserProfile_ID", user.getID())) {
			map.put((String) StubStore.get(p, "key"), p);
		}
		SystemUserSettingsDTO dto = new SystemUserSettingsDTO();
		dto.setSystemUserPreferences(map);
		dto.setLanguageCode((String) StubStore.get(user, "language.code"));
		return dto;
	}

	/**
	 * Stores each preference under its key, updating the user's stored one with that ID or key,
	 * else adding it with a new ID. A language code given becomes the user's language.
	 */
	public void saveSettingsPreferencesForUser(SystemUserSettingsDTO settings) throws ServerArchipelException {
		SysUserProfile user = proxy.user();
		Language language = null;
		if (settings.getLanguageCode() != null) {
			List<Language> languages = store().select(Language.class, "code", settings.getLanguageCode());
			if (languages.isEmpty()) {
				throw new ServerArchipelException("Unknown language " + settings.getLanguageCode());
			}
			language = store().find(Language.class, languages.get(0).getID());
		}
		synchronized (store()) {
			if (settings.getSystemUserPreferences() != null) {
				for (Map.Entry<String, SystemUserPreference> e : settings.getSystemUserPreferences().entrySet()) {
					SystemUserPreference p = e.getValue();
					StubStore.set(p, "sysUserProfile", user);
					StubStore.set(p, "key", e.getKey());
					SystemUserPreference stored = p.getID() != 0 ? store().find(SystemUserPreference.class, p.getID()) : null;
					for (SystemUserPreference sp : store().all(SystemUserPreference.class)) {
						if (stored == null && StubStore.id(StubStore.get(sp, "sysUserProfile")) == user.getID() && e.getKey().equals(StubStore.get(sp, "key"))) {
							stored = sp;
						}
					}
					if (stored == null) {
						stored = StubStore.copy(p);
						stored.setID(0);
						store().add(stored);
					}
					store().update(stored, p);
					p.setID(stored.getID());
				}
			}
			if (language != null) {
				StubStore.set(user, "language", language);
			}
		}
	}

	public SystemUserWebGridSettings getSavedSystemUserGridSettings(String component) throws ServerArchipelException {
		SystemUserWebGridSettings stored = gridSettings(component);
		return stored == null ? null : StubStore.copy(stored);
	}

	public void saveSystemUserWebGridSettings(SystemUserWebGridSettings settings) throws ServerArchipelException {
		String component = (String) StubStore.get(settings, "component");
		synchronized (store()) {
			SystemUserWebGridSettings stored = gridSettings(component);
			if (stored == null) {
				stored = new SystemUserWebGridSettings();
				StubStore.set(stored, "sysUserProfile", proxy.user());
				stored.setComponent(component);
				store().add(stored);
			}
			stored.setValue(settings.getValue());
		}
	}

	/**
	 * Stores the rows under a new report run ID and returns it.
	 */
	public long createReportParams(ArrayList<ReportParam> parameters) throws ServerArchipelException {
		proxy.user();
		long runID = store().newID();
		for (ReportParam p : parameters) {
			ReportParam row = StubStore.copy(p);
			row.setID(0);
			StubStore.set(row, "reportRunID", runID);
			store().add(row);
		}
		return runID;
	}

	private SystemUserWebGridSettings gridSettings(String component) throws ServerArchipelException {
		long userID = proxy.user().getID();
		for (SystemUserWebGridSettings s : store().all(SystemUserWebGridSettings.class)) {
			if (StubStore.id(StubStore.get(s, "sysUserProfile")) == userID && component.equals(StubStore.get(s, "component"))) {
				return s;
			}
		}
		return null;
	}
}
