/*
 * Loads the invoice adjustment transactions of the route control that the check-in screen holds in
 * the conversation. Two form flags each add an optional condition for adjusted special-charge or
 * tax lines. The tab's record count is taken from that loaded list.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteTransaction;
import obvatia.util.SelectionCriteria;
import obvatia.x.controller.AbstractController;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.model.billing.routecheckin.InvoiceAdjustmentsForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Utils;

import java.util.ArrayList;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

@Named
@ViewScoped
public class InvoiceAdjustmentsController extends AbstractController<RouteTransaction, InvoiceAdjustmentsForm> {

	@Inject
	private InvoiceAdjustmentsForm form;

	@Override
	@PostConstruct
	public void init() {
		loadTableRecords();

	}

	@Override
	public InvoiceAdjustmentsForm getForm() {
		return form;
	}

	@Override
	public void setForm(InvoiceAdjustmentsForm form) {
		this.form = form;
	}

	public void loadTableRecords() {
		Object currentObject = getConversationBean().get(RouteCheckInForm.class, "currentObject");
		// A missing value, or one of another type, makes the method return and leaves the current
		// list as it is.
		RouteControl rc = currentObject instanceof RouteControl ? (RouteControl) currentObject : null;
		if (rc == null) {
			return;
		}
		SelectionCriteria conditions = buildSelectionCriteria(rc);
		try {
			ArrayList<RouteTransaction> data = Utils.getProxy().getBillingMgr()
					.getInvoiceAdjustmentsTransactionsForCheckInScreen(conditions);
			form.setObjectsList(data);

		} catch (Exception ex) {
			// On a failed load the error is reported and the previous list stays on the form.
			ExceptionHandler.handleException(ex.getMessage(), ex);
		}
	}

	private SelectionCriteria buildSelectionCriteria(RouteControl rc) {
		SelectionCriteria conditions = new SelectionCriteria();
		// Each flag that is set adds its own condition; the route control ID condition is always
		// added last.
		if (form.isShowAdjustedSpecialChargeLines())
			conditions.addCondition("showAdjustedSpecialChargeLines", 1, true,
					9);
		if (form.isShowAdjustedTaxLines())
			conditions.addCondition("showAdjustedTaxLines", 1, true,
					9);
		conditions.addCondition("ROUTECONTROL_ID", 1, rc.getID(),
				9);
		return conditions;
	}

	public long getNumberOfRecordsForTab() {
		// Every loaded row is counted, and a list not loaded yet counts as 0.
		return form.getObjectsList() != null ? form.getObjectsList().size() : 0;
	}

}
