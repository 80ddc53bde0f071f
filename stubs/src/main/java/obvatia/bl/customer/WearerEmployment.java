// Stand-in for the application server's client library: a wearer at a distribution point.
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

public class WearerEmployment extends PersistentObject {

	private Wearer wearer;
	private DistributionPoint distributionPoint;

	public Wearer getWearer() {
		return wearer;
	}

	public DistributionPoint getDistributionPoint() {
		return distributionPoint;
	}
}
