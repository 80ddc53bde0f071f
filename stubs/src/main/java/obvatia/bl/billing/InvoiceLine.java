// Stand-in for the application server's client library: an invoice line.
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;

/**
 * The store tells special-charge and tax lines by their flags.
 */
public class InvoiceLine extends PersistentObject {

	private double amount;
	private boolean specialCharge_YN;
	private boolean tax_YN;
}
