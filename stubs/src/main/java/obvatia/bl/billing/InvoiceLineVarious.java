// Stand-in for the application server's client library: a various-charges invoice line.
package obvatia.bl.billing;

public class InvoiceLineVarious extends InvoiceLine {

	private String description;
	private double percentage;

	public double getPercentage() {
		return percentage;
	}
}
