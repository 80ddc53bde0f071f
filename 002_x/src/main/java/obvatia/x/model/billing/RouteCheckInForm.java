/*
 * Backs a view-scoped check-in grid of RouteControl rows and keeps the selected driving date, the
 * route manager and a hide-processed flag. It turns numeric status codes into translated labels,
 * icon classes and colours for each row. Per-row helpers derive net adjustments, total expenses
 * and miles, and the sumOf methods fold the same values over getCurrentObjectsList for footer
 * totals. Money totals are rounded to the current plant's invoice decimal count, while counts and
 * expense totals are returned unrounded. initForm runs after injection and sets the export name
 * and title inherited from GenericTableForm.
 */
package obvatia.x.model.billing;

import obvatia.bl.billing.RouteControl;
import obvatia.bl.plant.Employee;
import obvatia.x.annotations.SaveProperty;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;
import obvatia.x.util.UtilsLocale;

import java.util.ArrayList;
import java.util.Date;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

@Named
@ViewScoped
public class RouteCheckInForm extends GenericTableForm<RouteControl> {

	/**
	 * Defaults to the time the form object is created, so a new view starts on the current date.
	 */
	@SaveProperty
	private Date selectedDrivingDate = new Date(System.currentTimeMillis());
	/**
	 * Starts at -1 rather than 0 until an id is set.
	 */
	@SaveProperty
	private long selectedRouteManagerId = -1;
	/**
	 * True by default, so the flag starts switched on.
	 */
	@SaveProperty
	private boolean hideProcessedRoutes = true;
	/**
	 * Has no initial value and stays null until setRouteManagerList is called.
	 */
	private ArrayList<Employee> routeManagerList;
	
	/**
	 * Used only to round the money totals below.
	 */
	@Inject
	private Utils utils;

	/**
	 * Runs once after injection and overwrites the inherited export name and title, so exports of
	 * this grid use RouteCheckIn and Routes.
	 */
	@PostConstruct
	public void initForm() {
		EXPORT_FILE_NAME = "RouteCheckIn";
		EXPORT_FILE_TITLE = "Routes";
	}

	@Override
	public String getFormTitle() {
		return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.grid.title");
	}

	public Date getSelectedDrivingDate() {
		return selectedDrivingDate;
	}

	public void setSelectedDrivingDate(Date selectedDrivingDate) {
		this.selectedDrivingDate = selectedDrivingDate;
	}

	/**
	 * Maps sync codes 0 to 3 to keys in the route check-in bundle. Any other code, such as 4 or
	 * -1, falls back to the general bundle's not-implemented text, so a label is always returned.
	 */
	public String getLabelPocketPCStatus(int status) {
		switch (status) {
		case 0:
			return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.grid.lblSyncStatus.notReady");
		case 1:
			return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.grid.lblSyncStatus.transfered");
		case 2:
			return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.grid.lblSyncStatus.completed");
		case 3:
			return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.grid.lblSyncStatus.ready");
		default:
			return UtilResources.translate("WebClientX_General_Res", "grid.notImplemented");
		}
	}

	/**
	 * Returns style classes for the same codes as the label method, and an unknown code gives an
	 * empty string. Code 2 alone starts with grey, which matches getColorPocketPCStatus.
	 */
	public String getIconPocketPCStatus(int status) {
		switch (status) {
		case 0:
			return "black statusIcon ui-icon ui-c ui-icon-phonelink-erase";
		case 1:
			return "black statusIcon ui-icon ui-c ui-icon-phone-android";
		case 2:
			return "grey statusIcon ui-icon ui-c ui-icon-check-circle";
		case 3:
			return "black statusIcon ui-icon ui-c ui-icon-phonelink-ring";
		default:
			return "";
		}
	}

	/**
	 * Only code 2 is grey; every other value, including unknown codes, is black.
	 */
	public String getColorPocketPCStatus(int status) {
		return (status == 2) ? "grey" : "black";
	}

	/**
	 * Settlement codes start at 1, so 0 is not mapped and, like any code above 3, yields the
	 * general not-implemented text.
	 */
	public String getLabelSettlementStatus(int status) {
		switch (status) {
		case 1:
			return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.grid.lblSettlementStatus.notStarted");
		case 2:
			return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.grid.lblSettlementStatus.inProgress");
		case 3:
			return UtilResources.translate("WebClientX_RouteCheckIn_Res", "routeCheckIn.grid.lblSettlementStatus.completed");
		default:
			return UtilResources.translate("WebClientX_General_Res", "grid.notImplemented");
		}
	}

	/**
	 * Icon classes for settlement codes 1 to 3, all prefixed black; unknown codes return an empty
	 * string.
	 */
	public String getIconSettlementStatus(int status) {
		switch (status) {
		case 1:
			return "black statusIcon ui-icon ui-c ui-icon-stop";
		case 2:
			return "black statusIcon ui-icon ui-c ui-icon-play-arrow";
		case 3:
			return "black statusIcon ui-icon ui-c ui-icon-check-circle";
		default:
			return "";
		}
	}

	/**
	 * Grey only for code 3, while the icon class for that code still begins with black.
	 */
	public String getColorSettlementStatus(int status) {
		return (status == 3) ? "grey" : "black";
	}

	public boolean isHideProcessedRoutes() {
		return hideProcessedRoutes;
	}

	public void setHideProcessedRoutes(boolean hideProcessedRoutes) {
		this.hideProcessedRoutes = hideProcessedRoutes;
	}

	public long getSelectedRouteManagerId() {
		return selectedRouteManagerId;
	}

	public void setSelectedRouteManagerId(long selectedRouteManagerId) {
		this.selectedRouteManagerId = selectedRouteManagerId;
	}

	public ArrayList<Employee> getRouteManagerList() {
		return routeManagerList;
	}

	public void setRouteManagerList(ArrayList<Employee> routeManagerList) {
		this.routeManagerList = routeManagerList;
	}
	
	/**
	 * Net adjustment is COD plus minus COD minus plus charge plus minus charge minus; for example
	 * 10 - 4 + 3 - 1 gives 8. No rounding is done here.
	 */
	public double getTotalAdjustments(RouteControl rc) {
		return rc.getTotalCodPlusAdj() - rc.getTotalCodMinusAdj()
				+ rc.getTotalChargePlusAdj() - rc.getTotalChargeMinusAdj();
	}
	
	/**
	 * Tests the four parts rather than the net, so offsetting entries such as COD plus 5 and COD
	 * minus 5 return true even though getTotalAdjustments gives 0.
	 */
	public boolean renderTotalAdjustments(RouteControl rc) {
		return rc.getTotalCodPlusAdj() != 0 ||
				rc.getTotalCodMinusAdj() != 0 ||
				rc.getTotalChargePlusAdj() != 0 ||
				rc.getTotalChargeMinusAdj() != 0;
	}
	
	/**
	 * Adds the six expense fields and the voucher amount, so the voucher is also counted inside
	 * sumOfTotalExpenses.
	 */
	public double getTotalExpenses(RouteControl rc) {
		return rc.getExpenseparking()+ rc.getExpensetolls()
			+ rc.getExpensefuel() + rc.getExpenserepair()
			+ rc.getExpensefood() + rc.getExpenselodging()
			+ rc.getVoucherAmount();
	}
	
	/**
	 * True when any of the seven parts summed by getTotalExpenses is non-zero, even if they add up
	 * to 0.
	 */
	public boolean renderTotalExpenses(RouteControl rc) {
		return rc.getExpenseparking() != 0 ||
				rc.getExpensetolls() != 0 ||
				rc.getExpensefuel() != 0 ||
				rc.getExpenserepair() != 0 ||
				rc.getExpensefood() != 0 ||
				rc.getExpenselodging() != 0 ||
				rc.getVoucherAmount() != 0;
	}
	
	/**
	 * Rounds end minus start mileage to the nearest whole number; with readings 1203.6 and 1000.2
	 * the difference 203.4 becomes 203. An end reading below the start gives a negative result.
	 */
	public int getMiles(RouteControl rc) {
		return (int)Math.round(rc.getEndMileage() - rc.getStartMileage());
	}
	
	/**
	 * Adds each row's COD and charge pre-billed amounts, then rounds once to the plant's invoice
	 * decimal count. An empty list sums to 0.
	 */
	public double sumOfPreBillAmounts() {
		double sum = getCurrentObjectsList().stream()
			.mapToDouble(rc -> rc.getTotalCodPreBilled() + rc.getTotalChargePreBilled())
			.sum();
		return utils.round(sum, UtilsLocale.getCurrentPlantInvoiceAmountDecimals());
	}

	/**
	 * Reuses getTotalAdjustments per row and rounds only the final sum, so rows are added at full
	 * precision.
	 */
	public double sumOfTotalAdjustments() {
		double sum = getCurrentObjectsList().stream()
			.mapToDouble(rc -> getTotalAdjustments(rc))
			.sum();
		return utils.round(sum, UtilsLocale.getCurrentPlantInvoiceAmountDecimals());
	}

	/**
	 * Combined COD and charge pay-this amounts, rounded like the other money totals.
	 */
	public double sumOfTotalAmounts() {
		double sum = getCurrentObjectsList().stream()
				.mapToDouble(rc -> rc.getTotalCodPayThisAmnt() + rc.getTotalChargePayThisAmnt())
				.sum();
			return utils.round(sum, UtilsLocale.getCurrentPlantInvoiceAmountDecimals());
	}

	public double sumOfLossRuin() {
		double sum = getCurrentObjectsList().stream()
				.mapToDouble(rc -> rc.getLossAndRuinAmnt())
				.sum();
			return utils.round(sum, UtilsLocale.getCurrentPlantInvoiceAmountDecimals());
	}

	/**
	 * Cash collected plus charge collections per row. sumOfTotalCashCollected and
	 * sumOfTotalChargeCollections round the two parts separately, so their sum can differ from
	 * this value in the last decimal.
	 */
	public double sumOfCashCollected() {
		double sum = getCurrentObjectsList().stream()
				.mapToDouble(rc -> rc.getTotalCashCollected() + rc.getTotalChargeCollections())
				.sum();
			return utils.round(sum, UtilsLocale.getCurrentPlantInvoiceAmountDecimals());
	}

	public double sumOfTotalAmountUndelivered() {
		double sum = getCurrentObjectsList().stream()
				.mapToDouble(rc -> rc.getTotalCodUndelivered() + rc.getTotalChargeUndelivered())
				.sum();
			return utils.round(sum, UtilsLocale.getCurrentPlantInvoiceAmountDecimals());
	}

	public double sumOfVoucherAmount() {
		double sum = getCurrentObjectsList().stream()
				.mapToDouble(rc -> rc.getVoucherAmount())
				.sum();
			return utils.round(sum, UtilsLocale.getCurrentPlantInvoiceAmountDecimals());
	}
	
	/**
	 * Transaction counts are summed as longs and need no rounding.
	 */
	public long sumOfNoOfTotalTransactions() {
		return getCurrentObjectsList().stream()
				.mapToLong(rc -> rc.getNoOfTotalTransactions())
				.sum();
	}
	
	public long sumOfNoOfTransactionsForAproval() {
		return getCurrentObjectsList().stream()
				.mapToLong(rc -> rc.getNoOfTransactionsForApproval())
				.sum();
	}
	
	public long sumOfRejectedTransactions() {
		return getCurrentObjectsList().stream()
				.mapToLong(rc -> rc.getNoOfRejectedTransactions())
				.sum();
	}
	
	public long sumOfInvoiceLineAdjustments() {
		return getCurrentObjectsList().stream()
				.mapToLong(rc -> rc.getNoOfInvoiceLineAdjTransactions())
				.sum();
	}
	
	/**
	 * Sums only the COD delayed amount; no charge part is added.
	 */
	public double sumOfCashDelays() {
		double sum = getCurrentObjectsList().stream()
				.mapToDouble(rc -> rc.getTotalCodDelayed())
				.sum();
			return utils.round(sum, UtilsLocale.getCurrentPlantInvoiceAmountDecimals());
	}
	
	public long sumOfUndeliverableStops() {
		return getCurrentObjectsList().stream()
				.mapToLong(rc -> rc.getNoOfUndeliveredStops())
				.sum();
	}
	
	/**
	 * Counts order transactions, a separate field from the one summed by
	 * sumOfNoOfTotalTransactions.
	 */
	public long sumOfNoOfTransaction() {
		return getCurrentObjectsList().stream()
				.mapToLong(rc -> rc.getNoOfOrderTransactions())
				.sum();
	}
	
	public double sumOfTotalCODPreBilled() {
		double sum = getCurrentObjectsList().stream()
				.mapToDouble(rc -> rc.getTotalCodPreBilled())
				.sum();
			return utils.round(sum, UtilsLocale.getCurrentPlantInvoiceAmountDecimals());
	}
	
	public double sumOfChargePreBilled() {
		double sum = getCurrentObjectsList().stream()
				.mapToDouble(rc -> rc.getTotalChargePreBilled())
				.sum();
			return utils.round(sum, UtilsLocale.getCurrentPlantInvoiceAmountDecimals());
	}
	
	/**
	 * The four adjustment parts are summed one by one here. Combined, they match
	 * sumOfTotalAdjustments only up to the rounding done in each method.
	 */
	public double sumOfTotalCODPlusAdj() {
		double sum = getCurrentObjectsList().stream()
				.mapToDouble(rc -> rc.getTotalCodPlusAdj())
				.sum();
			return utils.round(sum, UtilsLocale.getCurrentPlantInvoiceAmountDecimals());
	}
	
	public double sumOfTotalCODMinAdj() {
		double sum = getCurrentObjectsList().stream()
				.mapToDouble(rc -> rc.getTotalCodMinusAdj())
				.sum();
			return utils.round(sum, UtilsLocale.getCurrentPlantInvoiceAmountDecimals());
	}
	
	public double sumOfTotalChargePlusAdj() {
		double sum = getCurrentObjectsList().stream()
				.mapToDouble(rc -> rc.getTotalChargePlusAdj())
				.sum();
			return utils.round(sum, UtilsLocale.getCurrentPlantInvoiceAmountDecimals());
	}
	
	public double sumOfTotalChargeMinusAdj() {
		double sum = getCurrentObjectsList().stream()
				.mapToDouble(rc -> rc.getTotalChargeMinusAdj())
				.sum();
			return utils.round(sum, UtilsLocale.getCurrentPlantInvoiceAmountDecimals());
	}
	
	public double sumOfTotalCODPayThisAmnt() {
		double sum = getCurrentObjectsList().stream()
				.mapToDouble(rc -> rc.getTotalCodPayThisAmnt())
				.sum();
			return utils.round(sum, UtilsLocale.getCurrentPlantInvoiceAmountDecimals());
	}
	
	public double sumOfTotalChargePayThisAmnt() {
		double sum = getCurrentObjectsList().stream()
				.mapToDouble(rc -> rc.getTotalChargePayThisAmnt())
				.sum();
			return utils.round(sum, UtilsLocale.getCurrentPlantInvoiceAmountDecimals());
	}
	
	public double sumOfTotalCashCollected() {
		double sum = getCurrentObjectsList().stream()
				.mapToDouble(rc -> rc.getTotalCashCollected())
				.sum();
			return utils.round(sum, UtilsLocale.getCurrentPlantInvoiceAmountDecimals());
	}
	
	public double sumOfTotalChargeCollections() {
		double sum = getCurrentObjectsList().stream()
				.mapToDouble(rc -> rc.getTotalChargeCollections())
				.sum();
			return utils.round(sum, UtilsLocale.getCurrentPlantInvoiceAmountDecimals());
	}
	
	public double sumOfTotalCodUndelivered() {
		double sum = getCurrentObjectsList().stream()
				.mapToDouble(rc -> rc.getTotalCodUndelivered())
				.sum();
			return utils.round(sum, UtilsLocale.getCurrentPlantInvoiceAmountDecimals());
	}
	
	public double sumOfTotalChargeUndelivered() {
		double sum = getCurrentObjectsList().stream()
				.mapToDouble(rc -> rc.getTotalChargeUndelivered())
				.sum();
			return utils.round(sum, UtilsLocale.getCurrentPlantInvoiceAmountDecimals());
	}
	
	/**
	 * From here on, expense sums return the raw double sum without rounding, unlike the money
	 * totals above.
	 */
	public double sumOfExpenseparking() {
		return getCurrentObjectsList().stream()
				.mapToDouble(rc -> rc.getExpenseparking())
				.sum();
	}
	
	public double sumOfExpenseTolls() {
		return getCurrentObjectsList().stream()
				.mapToDouble(rc -> rc.getExpensetolls())
				.sum();
	}
	
	public double sumOfExpenseFuel() {
		return getCurrentObjectsList().stream()
				.mapToDouble(rc -> rc.getExpensefuel())
				.sum();
	}
	
	public double sumOfExpenseRepair() {
		return getCurrentObjectsList().stream()
				.mapToDouble(rc -> rc.getExpenserepair())
				.sum();
	}
	
	public double sumOfExpenseFood() {
		return getCurrentObjectsList().stream()
				.mapToDouble(rc -> rc.getExpensefood())
				.sum();
	}
	
	public double sumOfExpenseLodging() {
		return getCurrentObjectsList().stream()
				.mapToDouble(rc -> rc.getExpenselodging())
				.sum();
	}
	
	/**
	 * Applies getTotalExpenses per row, so the voucher amount is included and the result is not
	 * rounded.
	 */
	public double sumOfTotalExpenses() {
		return getCurrentObjectsList().stream()
				.mapToDouble(rc -> getTotalExpenses(rc))
				.sum();
	}


}
