/*
 * Backs the settings page by copying the user's menu type, font size and language into a form. On
 * save it writes the form back into the settings map, stores the map and the language through the
 * application access manager, applies them to the session's preferences and language, and
 * redirects to the settings page. The FONT_SIZE and MENU_TYPE entries of the shared settings map
 * are changed in place before the DTO is built, so the DTO carries the new values.
 */
package obvatia.x.controller;

import obvatia.bl.session.SessionLockedException;
import obvatia.dto.applicationaccess.webX.SystemUserSettingsDTO;
import obvatia.exceptions.ServerArchipelException;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.SettingsForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.UtilNavigation;
import obvatia.x.util.Utils;
import obvatia.x.view.GuestPreferences;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

@Named
@ViewScoped
public class SettingsController extends AbstractBasicController {

    @Inject
    GuestPreferences guestPreferences;

    @Inject
    SettingsForm form;

    @Inject
    LanguageController languageController;

    @Override
    @PostConstruct
    public void init() {
        // Stored settings are loaded first so that the values copied into the form are current.
        guestPreferences.loadSettingsForUser();
        form.setMenuType(guestPreferences.getMenuType());
        form.setFontSizeType(guestPreferences.getFontSizeType());
        form.setLanguage(languageController.getLanguage());
    }

    public void refreshPageWithoutDBLoading() {
        UtilNavigation.navigateToPageRedirect(WebXPage.SETTINGS);
    }

    public void saveSettingsAction() {
        // Must come before createSettingsDTO, which passes this same map on.
        updateGuestPreferencesSettingsMap();
        try {
            Utils.getProxy().getApplicationAccessMgr().saveSettingsPreferencesForUser(createSettingsDTO());
            // Runs only after the save returns; if the save throws, the map has already been
            // changed, but the preferences, the language and the page stay as they were.
            updateGuestPreferencesValuesAndLanguage();
            UtilNavigation.navigateToPageRedirect(WebXPage.SETTINGS);
        } catch (ServerArchipelException e) {
            ExceptionHandler.handleException("Error saving settings", e);
        }
    }

    private SystemUserSettingsDTO createSettingsDTO() {
        SystemUserSettingsDTO susDTO = new SystemUserSettingsDTO();
        susDTO.setSystemUserPreferences( guestPreferences.getSettingsMap());
        susDTO.setLanguageCode( form.getLanguage());
        return susDTO;
    }

    /**
     * FONT_SIZE and MENU_TYPE entries must already exist in the map; a missing key throws.
     */
    private void updateGuestPreferencesSettingsMap() {
        long currentSysUserID = Utils.getProxy().getUserSession().getSysUserProfile().getID();

        guestPreferences.getSettingsMap().get("FONT_SIZE").setValue( form.getFontSizeType());
        guestPreferences.getSettingsMap().get("FONT_SIZE").setUpdatedBySystemUserID( currentSysUserID);

        guestPreferences.getSettingsMap().get("MENU_TYPE").setValue( form.getMenuType());
        guestPreferences.getSettingsMap().get("MENU_TYPE").setUpdatedBySystemUserID( currentSysUserID);
    }

    private void updateGuestPreferencesValuesAndLanguage() throws SessionLockedException {
        guestPreferences.setFontSizeType( form.getFontSizeType());
        guestPreferences.setMenuType( form.getMenuType());
        languageController.setLanguage( form.getLanguage());
        // Placed after setLanguage so that the proxy is updated from the controller's new state.
        Utils.getProxy().setCurrentLanguage( languageController.getABSLanguage());

        // In overlay mode the sidebar is set to hidden after saving.
        if (guestPreferences.isOverlayMenuMode()) {
            guestPreferences.setSidebarVisibleInOverlayMode(false);
        }
    }

    public SettingsForm getForm() {
        return form;
    }

    public void setForm(SettingsForm form) {
        this.form = form;
    }

}
