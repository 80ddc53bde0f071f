// Stand-in for the application server's client library: a transaction recorded on a route (adjustment, order, contract change).
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.PLPC;
import obvatia.bl.customer.Wearer;
import obvatia.bl.customer.WearerInventory;
import obvatia.bl.garment.ReasonCode;

import java.sql.Date;

/**
 * approvalStatus: 0 pending, 1 approved, 2 rejected.
 */
public class RouteTransaction extends PersistentObject {

	private RouteControl routeControl;
	private RouteTransactionType routeTransactionType;
	private Stop stop;
	private InvoiceLine invoiceLine;
	private PLPC plpc;
	private Wearer wearer;
	private WearerInventory wearerInventory;
	private ReasonCode reasonCode;
	private int approvalStatus;
	private int processStatus;
	private long systemUserID;
	private long numberValue1;
	private long numberValue2;
	private long numberValue3;
	private long numberValue4;
	private long numberValue5;
	private long numberValue6;
	private long numberValue7;
	private long numberValue8;
	private long numberValue9;
	private long numberValue14;
	private long numberValue15;
	private double doubleValue1;
	private double doubleValue9;
	private double doubleValue10;
	private double doubleValue11;
	private double doubleValue12;
	private double doubleValue13;
	private double doubleValue14;
	private double doubleValue15;
	private double doubleValue16;
	private double doubleValue17;
	private double doubleValue18;
	private String stringValue2;
	private String stringValue3;
	private String stringValue4;
	private String stringValue5;
	private Date dateValue1;

	public void setRouteControl(RouteControl routeControl) {
		this.routeControl = routeControl;
	}

	public RouteTransactionType getRouteTransactionType() {
		return routeTransactionType;
	}

	public Stop getStop() {
		return stop;
	}

	public InvoiceLine getInvoiceLine() {
		return invoiceLine;
	}

	public PLPC getPlpc() {
		return plpc;
	}

	public Wearer getWearer() {
		return wearer;
	}

	public WearerInventory getWearerInventory() {
		return wearerInventory;
	}

	public ReasonCode getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(ReasonCode reasonCode) {
		this.reasonCode = reasonCode;
	}

	public double getDoubleValue1() {
		return doubleValue1;
	}

	public int getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(int approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	public int getProcessStatus() {
		return processStatus;
	}

	public long getSystemUserID() {
		return systemUserID;
	}

	public long getNumberValue1() {
		return numberValue1;
	}

	public long getNumberValue2() {
		return numberValue2;
	}

	public long getNumberValue3() {
		return numberValue3;
	}

	public long getNumberValue4() {
		return numberValue4;
	}

	public long getNumberValue5() {
		return numberValue5;
	}

	public long getNumberValue6() {
		return numberValue6;
	}

	public long getNumberValue7() {
		return numberValue7;
	}

	public long getNumberValue8() {
		return numberValue8;
	}

	public long getNumberValue9() {
		return numberValue9;
	}

	public long getNumberValue14() {
		return numberValue14;
	}

	public long getNumberValue15() {
		return numberValue15;
	}

	public double getDoubleValue9() {
		return doubleValue9;
	}

	public double getDoubleValue10() {
		return doubleValue10;
	}

	public double getDoubleValue11() {
		return doubleValue11;
	}

	public double getDoubleValue12() {
		return doubleValue12;
	}

	public double getDoubleValue13() {
		return doubleValue13;
	}

	public double getDoubleValue14() {
		return doubleValue14;
	}

	public double getDoubleValue15() {
		return doubleValue15;
	}

	public double getDoubleValue16() {
		return doubleValue16;
	}

	public double getDoubleValue17() {
		return doubleValue17;
	}

	public double getDoubleValue18() {
		return doubleValue18;
	}

	public String getStringValue2() {
		return stringValue2;
	}

	public String getStringValue3() {
		return stringValue3;
	}

	public String getStringValue4() {
		return stringValue4;
	}

	public String getStringValue5() {
		return stringValue5;
	}

	public Date getDateValue1() {
		return dateValue1;
	}

	public void setDateValue1(Date dateValue1) {
		this.dateValue1 = dateValue1;
	}
}
