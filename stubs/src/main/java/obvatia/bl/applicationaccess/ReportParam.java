// Stand-in for the application server's client library: a report parameter row.
package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

import java.util.Date;

public class ReportParam extends PersistentObject {

	private long reportRunID;
	private long numberValue;
	private long number1Value;
	private long number2Value;
	private long number3Value;
	private long number4Value;
	private Date dateValue1;
	private String stringValue;

	public void setNumberValue(long numberValue) {
		this.numberValue = numberValue;
	}

	public void setNumber1Value(long number1Value) {
		this.number1Value = number1Value;
	}

	public void setNumber2Value(long number2Value) {
		this.number2Value = number2Value;
	}

	public void setNumber3Value(long number3Value) {
		this.number3Value = number3Value;
	}

	public void setNumber4Value(long number4Value) {
		this.number4Value = number4Value;
	}

	public void setDateValue1(Date dateValue1) {
		this.dateValue1 = dateValue1;
	}

	public void setStringValue(String stringValue) {
		this.stringValue = stringValue;
	}

	public ReportParam() {
	}

	public ReportParam(long id) {
		super(id);
	}
}
