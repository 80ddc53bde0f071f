// Stand-in for the application server's client library: a garment size.
package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Language;

import java.util.Map;

/**
 * Descriptions are keyed by language code.
 */
public class SizeDefinition extends PersistentObject {

	private String code;
	private Map<String, String> descriptions;

	public String getCode() {
		return code;
	}

	/**
	 * The description in the given language, else the first one there is.
	 */
	public String getDescription(Language language) {
		if (descriptions == null || descriptions.isEmpty()) {
			return null;
		}
		String d = language != null ? descriptions.get(language.getCode()) : null;
		return d != null ? d : descriptions.values().iterator().next();
	}
}
