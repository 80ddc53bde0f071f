package obvatia.x.controller.customer;

import obvatia.bl.customer.SalesArea;
import obvatia.util.SelectionCriteria;
import obvatia.x.controller.AbstractController;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.customer.SalesAreaForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Utils;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

/**
 * The sales area list: loads the server's sales areas into the form and opens a selected one's
 * details page.
 */
@Named
@ViewScoped
public class SalesAreaController extends AbstractController<SalesArea, SalesAreaForm> {

	@Inject
	private SalesAreaForm form;

	@Override
	@PostConstruct
	public void init() {
		super.init();
		// Starts the conversation that the details page reads the list and the selected index from.
		conversationBean.initConversation();
		form.initForm();
		try {
			form.loadTableRecords(Utils.getProxy().getCustomerMgr().genericGetAll(new SelectionCriteria(), SalesArea.class));
		} catch (Exception ex) {
			ExceptionHandler.handleException(ex.getMessage(), ex);
		}
	}

	@Override
	public SalesAreaForm getForm() {
		return form;
	}

	@Override
	public void setForm(SalesAreaForm form) {
		this.form = form;
	}

	@Override
	public String modifyAction(Object selectedObject) {
		return WebXPage.SALES_AREA_DETAILS.getNameRedirect();
	}
}
