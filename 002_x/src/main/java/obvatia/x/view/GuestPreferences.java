/*
 * Holds one user's layout and settings for the length of the session. loadSettingsForUser fetches
 * the stored preference map from the application access manager, applies font size and menu type,
 * and sets the language. The save methods change entries of that same map in place and send the
 * whole map back. For that reason loadSettingsForUser has to run before any save or reset;
 * otherwise settingsMap is still null. The remaining getters turn menuType and fontSizeType into
 * layout CSS class names for the page.
 */
package obvatia.x.view;

import obvatia.bl.applicationaccess.Menu;
import obvatia.bl.applicationaccess.webX.SystemUserPreference;
import obvatia.bl.plant.BusinessUnit;
import obvatia.dto.applicationaccess.webX.SystemUserSettingsDTO;
import obvatia.exceptions.ServerArchipelException;
import obvatia.x.controller.LanguageController;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Utils;

import java.io.Serializable;
import java.util.Map;

import javax.enterprise.context.SessionScoped;
import javax.inject.Inject;
import javax.inject.Named;

@Named
@SessionScoped
public class GuestPreferences implements Serializable {

	@Inject
	LanguageController languageController;
	
    private String menuType = "static";

    private String fontSizeType = "Compact";

    private static final String theme = "ultima-abs";

	/**
	 * Keyed by preference name. Every lookup except the one in resetCurrentWorkspot calls a method
	 * on the result without a null check, so the CURRENT_BU, CURRENT_WORKSTATION,
	 * CURRENT_WORKSPOT, FONT_SIZE and MENU_TYPE entries must be present.
	 */
	private Map<String, SystemUserPreference> settingsMap;
    
    public void loadSettingsForUser() {
    	try {
			SystemUserSettingsDTO susDTO = Utils.getProxy().getApplicationAccessMgr().getSettingsPreferencesForUser();
			this.settingsMap = susDTO.getSystemUserPreferences();
			setPreferences(this.settingsMap);
			languageController.setLanguage(susDTO.getLanguageCode());
		} catch (ServerArchipelException e) {
			ExceptionHandler.handleException("Error loading mapPreferences", e);
		}    	
    }
    
    /**
     * Does nothing when there is no currentBusinessUnit in the HTTP session. The proxy's current
     * business unit is switched only after the save succeeds. On failure, the map already holds
     * the new ID while the proxy keeps the old unit.
     */
    public void saveBusinessUnit() {
		long currentSysUserID = Utils.getProxy().getUserSession().getSysUserProfile().getID();
		BusinessUnit currentBU = Utils.getHttpSessionAttr("currentBusinessUnit");
		if (currentBU != null) {
			this.settingsMap.get("CURRENT_BU").setValue(String.valueOf(currentBU.getID()));
			this.settingsMap.get("CURRENT_BU").setUpdatedBySystemUserID(currentSysUserID);
			SystemUserSettingsDTO susDTO = new SystemUserSettingsDTO();
			susDTO.setSystemUserPreferences(this.settingsMap);
			try {
				Utils.getProxy().getApplicationAccessMgr().saveSettingsPreferencesForUser(susDTO);
				Utils.getProxy().setCurrentBusinessUnit(currentBU);
			} catch (ServerArchipelException e) {
				ExceptionHandler.handleException("Error saving settings", e);
			}						
		}
    }
    
    /**
     * Unlike the other save methods, this one has no session lookup or null check; both IDs are
     * written and saved unconditionally. For example, wsID 7 and buID 3 are stored as the strings
     * "7" and "3".
     */
    public void saveWorkstationAndBusinessUnit(long wsID, long buID) {
		long currentSysUserID = Utils.getProxy().getUserSession().getSysUserProfile().getID();
		this.settingsMap.get("CURRENT_WORKSTATION").setValue(String.valueOf(wsID));
		this.settingsMap.get("CURRENT_WORKSTATION").setUpdatedBySystemUserID(currentSysUserID);
		this.settingsMap.get("CURRENT_BU").setValue(String.valueOf(buID));
		this.settingsMap.get("CURRENT_BU").setUpdatedBySystemUserID(currentSysUserID);
		SystemUserSettingsDTO susDTO = new SystemUserSettingsDTO();
		susDTO.setSystemUserPreferences(this.settingsMap);
		try {
			Utils.getProxy().getApplicationAccessMgr().saveSettingsPreferencesForUser(susDTO);
		} catch (ServerArchipelException e) {
			ExceptionHandler.handleException(e);
		}
    }
    
    /**
     * Deletes the stored workspot row only when it has been persisted (ID > 0) and clears the
     * in-memory value, so that the next menu build does not store it again.
     */
    public void resetCurrentWorkspot() {
		SystemUserPreference suPrefCurrentWorkSpot = this.settingsMap.get("CURRENT_WORKSPOT");
		if (suPrefCurrentWorkSpot != null && suPrefCurrentWorkSpot.getID() > 0) {
			try {
				Utils.getProxy().getHelperMgr().genericDelete(suPrefCurrentWorkSpot.getID(), SystemUserPreference.class);
				// Reached only when genericDelete did not throw, so a failed delete leaves the
				// value in the map.
				suPrefCurrentWorkSpot.setValue("");
			} catch (ServerArchipelException e) {
				ExceptionHandler.handleException(e);	
			}
		}
    }
    
    public void saveCurrentWorkspot() {
		long currentSysUserID = Utils.getProxy().getUserSession().getSysUserProfile().getID();
		// When there is no current_workspot in the session, the save is skipped and the stored
		// value stays unchanged.
		Menu currentWorkspot = Utils.getHttpSessionAttr("current_workspot");	
		if (currentWorkspot != null) {
			this.settingsMap.get("CURRENT_WORKSPOT").setValue(String.valueOf(currentWorkspot.getID()));
			this.settingsMap.get("CURRENT_WORKSPOT").setUpdatedBySystemUserID(currentSysUserID);
			SystemUserSettingsDTO susDTO = new SystemUserSettingsDTO();
			susDTO.setSystemUserPreferences(this.settingsMap);
			try {
				Utils.getProxy().getApplicationAccessMgr().saveSettingsPreferencesForUser(susDTO);
			} catch (ServerArchipelException e) {
				ExceptionHandler.handleException(e);
			}
		}
    }
    
    private boolean sidebarVisibleInOverlayMode;

    public void setSidebarVisibleInOverlayMode(boolean sidebarVisibleInOverlayMode) {
        this.sidebarVisibleInOverlayMode = sidebarVisibleInOverlayMode;
    }

    public void changeSidebarVisibilityInOverlayMode() {
        this.sidebarVisibleInOverlayMode = !this.sidebarVisibleInOverlayMode;
    }

    public boolean isSidebarVisibleInOverlayMode() {
        return sidebarVisibleInOverlayMode;
    }
    
    public String getMenuType() {
        return menuType;
    }
    
    /**
     * The comparison ignores case, so "horizontal" yields "menu-layout-static
     * menu-layout-horizontal". Any unrecognised type falls back to the static layout, but a null
     * menuType throws.
     */
    public String getMenuLayout() {
    	if(this.menuType.equalsIgnoreCase("STATIC")) {
    		return "menu-layout-static";
    	} else if(this.menuType.equalsIgnoreCase("OVERLAY")) {
    		return "menu-layout-overlay";
    	} else if(this.menuType.equalsIgnoreCase("HORIZONTAL")) {
    		return "menu-layout-static menu-layout-horizontal";
    	} else {
    		return "menu-layout-static"; //default
    	}
    }
    
    public boolean isOverlayMenuMode() {
    	return this.menuType.equalsIgnoreCase("OVERLAY");
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }
    
    public String getFontSizeLayout() {
    	// Unlike the menu check, this comparison is case-sensitive: only exactly "Material"
    	// selects layout-material, and "material" gives layout-compact.
    	if(this.fontSizeType.equals("Material")) {
    		return "layout-material";
    	} else {    		
    		return "layout-compact";
    	}
    }

    public String getFontSizeType() {
        return fontSizeType;
    }

    public void setFontSizeType(String fontSizeType) {
        this.fontSizeType = fontSizeType;


    }
    
    /**
     * Both values are copied straight from the map. A missing FONT_SIZE or MENU_TYPE entry throws
     * here, and a null value reaches the layout getters, which then throw.
     */
    public void setPreferences(Map<String, SystemUserPreference> mapPreferences) {
    	
    	setFontSizeType(mapPreferences.get("FONT_SIZE").getValue());
    	setMenuType(mapPreferences.get("MENU_TYPE").getValue());
    }
    
	public Map<String, SystemUserPreference> getSettingsMap() {
		return this.settingsMap;
	}


}
