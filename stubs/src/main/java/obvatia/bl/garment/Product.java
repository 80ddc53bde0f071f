// Stand-in for the application server's client library: a product.
package obvatia.bl.garment;

import obvatia.bl.PersistentObject;

/**
 * typeOfMerchandise: 1 linen, 2 garment.
 */
public class Product extends PersistentObject {

	private String code;
	private String description;
	private int typeOfMerchandise;

	public String getCode() {
		return code;
	}

	public int getTypeOfMerchandise() {
		return typeOfMerchandise;
	}
}
