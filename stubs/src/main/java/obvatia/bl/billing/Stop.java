// Stand-in for the application server's client library: a stop of a route control.
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.garment.ReasonCode;

import java.sql.Time;

public class Stop extends PersistentObject {

	private RouteControl routeControl;
	private Customer customer;
	private int sequence;
	private int stopType;
	private int stopStatus;
	private int paymentMethod;
	private int chargeDeliveryFee;
	private ReasonCode reasonCode;
	private Time arrivalTime;

	public int getSequence() {
		return sequence;
	}

	public int getStopType() {
		return stopType;
	}

	public int getStopStatus() {
		return stopStatus;
	}

	public int getPaymentMethod() {
		return paymentMethod;
	}

	public int getChargeDeliveryFee() {
		return chargeDeliveryFee;
	}

	public Customer getCustomer() {
		return customer;
	}

	public ReasonCode getReasonCode() {
		return reasonCode;
	}

	public Time getArrivalTime() {
		return arrivalTime;
	}
}
