// Stand-in for the application server's client library: a currency and its decimals.
package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

public class Currency extends PersistentObject {

	private String code;
	private int decimals;
	private int invoiceAmountDecimals;

	public String getCode() {
		return code;
	}

	public int getDecimals() {
		return decimals;
	}

	public int getInvoiceAmountDecimals() {
		return invoiceAmountDecimals;
	}
}
