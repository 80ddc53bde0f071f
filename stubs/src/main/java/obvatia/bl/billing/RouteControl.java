// Stand-in for the application server's client library: a route driven on one day (route control record).
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;

import java.sql.Date;

/**
 * The transaction and stop counts are filled by the check-in query.
 */
public class RouteControl extends PersistentObject {

	private Route route;
	private Date drivingDate;
	private int settlementstatus;
	private int pocketPCStatus;
	private int soilcountstatus;
	private double startMileage;
	private double endMileage;
	private double totalCodPreBilled;
	private double totalChargePreBilled;
	private double totalCodPlusAdj;
	private double totalCodMinusAdj;
	private double totalChargePlusAdj;
	private double totalChargeMinusAdj;
	private double totalCodPayThisAmnt;
	private double totalChargePayThisAmnt;
	private double lossAndRuinAmnt;
	private double totalCashCollected;
	private double totalChargeCollections;
	private double totalCodUndelivered;
	private double totalChargeUndelivered;
	private double totalCodDelayed;
	private double voucherAmount;
	private double expenseparking;
	private double expensetolls;
	private double expensefuel;
	private double expenserepair;
	private double expensefood;
	private double expenselodging;
	private long noOfTotalTransactions;
	private long noOfTransactionsForApproval;
	private long noOfRejectedTransactions;
	private long noOfInvoiceLineAdjTransactions;
	private long noOfOrderTransactions;
	private long noOfUndeliveredStops;

	public Route getRoute() {
		return route;
	}

	public Date getDrivingDate() {
		return drivingDate;
	}

	public int getSettlementstatus() {
		return settlementstatus;
	}

	public int getPocketPCStatus() {
		return pocketPCStatus;
	}

	public int getSoilcountstatus() {
		return soilcountstatus;
	}

	public double getStartMileage() {
		return startMileage;
	}

	public double getEndMileage() {
		return endMileage;
	}

	public double getTotalCodPreBilled() {
		return totalCodPreBilled;
	}

	public double getTotalChargePreBilled() {
		return totalChargePreBilled;
	}

	public double getTotalCodPlusAdj() {
		return totalCodPlusAdj;
	}

	public double getTotalCodMinusAdj() {
		return totalCodMinusAdj;
	}

	public double getTotalChargePlusAdj() {
		return totalChargePlusAdj;
	}

	public double getTotalChargeMinusAdj() {
		return totalChargeMinusAdj;
	}

	public double getTotalCodPayThisAmnt() {
		return totalCodPayThisAmnt;
	}

	public double getTotalChargePayThisAmnt() {
		return totalChargePayThisAmnt;
	}

	public double getLossAndRuinAmnt() {
		return lossAndRuinAmnt;
	}

	public double getTotalCashCollected() {
		return totalCashCollected;
	}

	public double getTotalChargeCollections() {
		return totalChargeCollections;
	}

	public double getTotalCodUndelivered() {
		return totalCodUndelivered;
	}

	public double getTotalChargeUndelivered() {
		return totalChargeUndelivered;
	}

	public double getTotalCodDelayed() {
		return totalCodDelayed;
	}

	public double getVoucherAmount() {
		return voucherAmount;
	}

	public double getExpenseparking() {
		return expenseparking;
	}

	public double getExpensetolls() {
		return expensetolls;
	}

	public double getExpensefuel() {
		return expensefuel;
	}

	public double getExpenserepair() {
		return expenserepair;
	}

	public double getExpensefood() {
		return expensefood;
	}

	public double getExpenselodging() {
		return expenselodging;
	}

	public long getNoOfTotalTransactions() {
		return noOfTotalTransactions;
	}

	public long getNoOfTransactionsForApproval() {
		return noOfTransactionsForApproval;
	}

	public long getNoOfRejectedTransactions() {
		return noOfRejectedTransactions;
	}

	public long getNoOfInvoiceLineAdjTransactions() {
		return noOfInvoiceLineAdjTransactions;
	}

	public long getNoOfOrderTransactions() {
		return noOfOrderTransactions;
	}

	public long getNoOfUndeliveredStops() {
		return noOfUndeliveredStops;
	}
}
