// Stand-in for the application server's client library: a product on a customer price list (PLPC).
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.Product;

public class PLPC extends PersistentObject {

	private Product product;
	private ProductContract productContract;

	public Product getProduct() {
		return product;
	}
}
