// Stand-in for the application server's client library: a country.
package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

public class Country extends PersistentObject {

	private Currency defaultCurrency;

	public Currency getDefaultCurrency() {
		return defaultCurrency;
	}
}
