// Stand-in for the application server's client library: a user's preferences and language code.
package obvatia.dto.applicationaccess.webX;

import obvatia.bl.applicationaccess.webX.SystemUserPreference;

import java.io.Serializable;
import java.util.Map;

public class SystemUserSettingsDTO implements Serializable {

	private Map<String, SystemUserPreference> systemUserPreferences;
	private String languageCode;

	public Map<String, SystemUserPreference> getSystemUserPreferences() {
		return systemUserPreferences;
	}

	public void setSystemUserPreferences(Map<String, SystemUserPreference> systemUserPreferences) {
		this.systemUserPreferences = systemUserPreferences;
	}

	public String getLanguageCode() {
		return languageCode;
	}

	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}
}
