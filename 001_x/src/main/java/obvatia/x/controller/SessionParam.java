package obvatia.x.controller;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.enterprise.context.SessionScoped;

/**
 * Values saved by SaveValuesInterceptor for the session, one map (field name to value) per bean class name.
 */
@SessionScoped
public class SessionParam implements Serializable {

	private final Map<String, Map<String, Object>> settings = new HashMap<>();

	public Map<String, Object> getSettingsMap(String className) {
		return settings.get(className);
	}

	public void setSettingsMap(String className, Map<String, Object> settingsMap) {
		settings.put(className, settingsMap);
	}
}
