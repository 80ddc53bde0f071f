// Stand-in for the application server's client library: a plant.
package obvatia.bl.plant;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Language;

public class Plant extends PersistentObject {

	private String name;
	private Country country;
	private Language language;

	public String getName() {
		return name;
	}

	public Country getCountry() {
		return country;
	}

	public Language getLanguage() {
		return language;
	}
}
