/*
 * Session-scoped bean that gives views locale-dependent formats: currency settings from the
 * session's current business unit, date and time patterns for the view's locale, and the locale
 * the session should use. Currency values follow business unit, plant, country and default
 * currency, and fall back to 2 decimals or an empty code when any link is missing. getLocale
 * prefers the Language stored in the session and otherwise picks a browser language for which the
 * application's message bundle exists.
 */
package obvatia.x.util;

import obvatia.bl.customer.Language;
import obvatia.bl.plant.BusinessUnit;
import obvatia.util.ABSUtil;

import java.io.Serializable;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.enterprise.context.SessionScoped;
import javax.faces.context.FacesContext;
import javax.inject.Named;

/**
 * Class that is closely related to Util, but fulfils only the Task of handling the Locale and Language
 */
@Named
@SessionScoped
public class UtilsLocale implements Serializable {

	/**
	 * Return the currency pattern
	 * 
	 * @return pattern
	 */
	public String getCurrencyPattern() {
		return "\u00a4###,###,##0.00;-\u00a4###,###,##0.00";
	}

	public int getCurrentPlantCurrencyDecimals() {
		BusinessUnit bu = Utils.getHttpSessionAttr("currentBusinessUnit");
		if (bu != null && bu.getPlant() != null && bu.getPlant().getCountry() != null && bu.getPlant().getCountry().getDefaultCurrency() != null) {
			return bu.getPlant().getCountry().getDefaultCurrency().getDecimals();
		} else {
			return 2;
		}
	}

	public static int getCurrentPlantInvoiceAmountDecimals() {
		BusinessUnit bu = Utils.getHttpSessionAttr("currentBusinessUnit");
		if (bu != null && bu.getPlant() != null && bu.getPlant().getCountry() != null && bu.getPlant().getCountry().getDefaultCurrency() != null) {
			return bu.getPlant().getCountry().getDefaultCurrency().getInvoiceAmountDecimals();
		} else {
			return 2;
		}
	}

	public String getCurrentPlantCurrencyCode() {
		BusinessUnit bu = Utils.getHttpSessionAttr("currentBusinessUnit");
		if (bu != null && bu.getPlant() != null && bu.getPlant().getCountry() != null && bu.getPlant().getCountry().getDefaultCurrency() != null) {
			return bu.getPlant().getCountry().getDefaultCurrency().getCode();
		} else {
			return "";
		}
	}

	public String getShortDatePattern() {
		Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
		// A new SimpleDateFormat is built on each call from ABSUtil.getDatePattern for the view
		// root's locale.
		SimpleDateFormat sdf = getDateFormat(locale);
		return sdf.toPattern();
	}

	public String getTimePattern() {
		Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
		SimpleDateFormat sdf = getTimeFormat(locale);
		return sdf.toPattern();
	}

	public String getFormattedTime(Time time) {
		if (time == null) {
			// A null time renders as empty text instead of reaching format.
			return "";
		}
		Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
		SimpleDateFormat sdf = getTimeFormat(locale);
		return sdf.format(time);
	}

	public static SimpleDateFormat getDateFormat(Locale locale) {
		return new SimpleDateFormat(ABSUtil.getDatePattern(locale), locale);
	}

	public static SimpleDateFormat getTimeFormat(Locale locale) {
		return new SimpleDateFormat(ABSUtil.getTimePattern(locale), locale);
	}

	/**
	 * Delivers the browser locale
	 * 
	 * @return locale
	 */
	public Locale getBrowserLocale() {
		return getBrowserLocaleStatic();
	}

	public static Locale getBrowserLocaleStatic() {
		FacesContext facesContext = FacesContext.getCurrentInstance();
		Locale requestLocale = facesContext.getExternalContext().getRequestLocale();
		// Takes the first JVM locale that has the request's language and for which the
		// application's message bundle loads.
		Locale[] locales = Locale.getAvailableLocales();

		for (Locale l : locales) {
			if (l.getLanguage().equalsIgnoreCase(requestLocale.getLanguage())) {
				ResourceBundle bundle = null;
				try {
					bundle = ResourceBundle.getBundle(FacesContext.getCurrentInstance().getApplication().getMessageBundle(), l);
					// getBundle may fall back to a base or default bundle, so the loaded bundle's
					// language is checked again; for a German request, a fallback English bundle
					// is rejected and the scan continues.
					if (bundle != null && bundle.getLocale().getLanguage().equals(requestLocale.getLanguage())) {
						return l;
					}
				} catch (MissingResourceException mre) {
					// no message bundle for this locale, try the next one
				}
			}
		}
		// No bundle matched, so the raw request locale is returned.
		return requestLocale;
	}

	public static Locale getLocale() {
		Locale locale = null;
		// The session Language wins and the browser locale is used only when none is stored; a
		// stored Language whose locale is null yields null.
		if (Utils.getHttpSessionAttr("currentLanguage") != null) {
			locale = ((Language) Utils.getHttpSessionAttr("currentLanguage")).getLocale();
		} else if (locale == null) {
			locale = getBrowserLocaleStatic();
		}
		return locale;
	}

}
