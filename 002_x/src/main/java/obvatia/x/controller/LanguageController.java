package obvatia.x.controller;

import obvatia.bl.customer.Language;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Logger;
import obvatia.x.util.Utils;
import obvatia.x.util.UtilsLocale;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.enterprise.context.SessionScoped;
import javax.faces.context.FacesContext;
import javax.inject.Named;

/**
 * The language of the session. The chosen Language is kept in the session attribute
 * "currentLanguage" (read by UtilsLocale) and its locale is set on the view.
 */
@Named
@SessionScoped
public class LanguageController implements Serializable {

	private static final Logger logger = new Logger(LanguageController.class);

	private Language language;

	/**
	 * The server's languages, loaded on first use after sign-in.
	 */
	private List<Language> languages;

	/**
	 * @return the code of the current language (e.g. "en"), or null before one is set
	 */
	public String getLanguage() {
		return language != null ? language.getCode() : null;
	}

	/**
	 * Looks the code up (ignoring case) among the server's languages. An unknown or null code
	 * leaves the current language as it is.
	 * 
	 * @param code
	 */
	public void setLanguage(String code) {
		if (code == null) {
			return;
		}
		Language found = null;
		for (Language l : getLanguages()) {
			if (code.equalsIgnoreCase(l.getCode())) {
				found = l;
				break;
			}
		}
		if (found == null) {
			logger.warn("Unknown language code: " + code);
			return;
		}
		language = found;
		Utils.setHttpSessionAttr("currentLanguage", found);
		FacesContext facesContext = FacesContext.getCurrentInstance();
		if (facesContext != null && facesContext.getViewRoot() != null && found.getLocale() != null) {
			facesContext.getViewRoot().setLocale(found.getLocale());
		}
	}

	public Language getABSLanguage() {
		return language;
	}

	/**
	 * The locale for the pages' f:view: the current language's, else the browser's.
	 */
	public Locale getLocale() {
		if (language != null && language.getLocale() != null) {
			return language.getLocale();
		}
		return UtilsLocale.getBrowserLocaleStatic();
	}

	/**
	 * Empty (and not cached) when no user is signed in or the server call fails.
	 */
	public List<Language> getLanguages() {
		if (languages == null) {
			if (Utils.getProxy() == null) {
				return new ArrayList<>();
			}
			try {
				languages = Utils.getProxy().getHelperMgr().genericGetAll(new SelectionCriteria(), Language.class);
			} catch (ServerArchipelException e) {
				ExceptionHandler.handleException("Error loading the languages", e);
				return new ArrayList<>();
			}
		}
		return languages;
	}

}
