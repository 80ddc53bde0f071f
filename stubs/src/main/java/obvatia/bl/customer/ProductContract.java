// Stand-in for the application server's client library: a customer contract for a product.
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

public class ProductContract extends PersistentObject {

	private String description;
}
