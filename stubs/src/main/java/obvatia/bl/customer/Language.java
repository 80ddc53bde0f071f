// Stand-in for the application server's client library: a language.
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

import java.util.Locale;

public class Language extends PersistentObject {

	private String code;
	private String description;

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	public Locale getLocale() {
		return code == null ? null : Locale.forLanguageTag(code);
	}
}
