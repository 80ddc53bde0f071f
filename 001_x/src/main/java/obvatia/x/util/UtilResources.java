package obvatia.x.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

/**
 * Texts from the message bundles (plain resource bundles on the class path, e.g. "WebClientX_General_Res").
 */
public class UtilResources {

	/**
	 * No fallback to the JVM's default locale: a language without its own bundle gets the base bundle.
	 */
	private static final ResourceBundle.Control CONTROL = ResourceBundle.Control
			.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES);

	private UtilResources() {
	}

	/**
	 * The text of key in the locale of the current view.
	 */
	public static String translate(String bundle, String key) {
		return getMessageResourceString(bundle, key, null, currentLocale());
	}

	/**
	 * The text of key, with {0}, {1}... replaced by params when given. A missing bundle or key gives
	 * "???key???".
	 */
	public static String getMessageResourceString(String bundle, String key, Object[] params, Locale locale) {
		Locale loc = locale != null ? locale : Locale.getDefault();
		String text;
		try {
			text = ResourceBundle.getBundle(bundle, loc, classLoader(), CONTROL).getString(key);
		} catch (MissingResourceException | NullPointerException e) {
			return "???" + key + "???";
		}
		if (params != null && params.length > 0) {
			text = new MessageFormat(text, loc).format(params);
		}
		return text;
	}

	/**
	 * A message whose summary is the translated text.
	 */
	public static FacesMessage getMessageFromResourceFile(String bundle, String key) {
		return new FacesMessage(translate(bundle, key));
	}

	private static Locale currentLocale() {
		FacesContext context = FacesContext.getCurrentInstance();
		if (context == null) {
			return Locale.getDefault();
		}
		if (context.getViewRoot() != null && context.getViewRoot().getLocale() != null) {
			return context.getViewRoot().getLocale();
		}
		Locale locale = UtilsLocale.getLocale();
		return locale != null ? locale : Locale.getDefault();
	}

	private static ClassLoader classLoader() {
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		return cl != null ? cl : UtilResources.class.getClassLoader();
	}
}
