package obvatia.x.controller.customer;

import obvatia.bl.customer.SalesArea;
import obvatia.x.controller.AbstractController;
import obvatia.x.model.customer.SalesAreaDetailsForm;
import obvatia.x.model.customer.SalesAreaForm;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

/**
 * One sales area's details: shows the sales area chosen in the list. Next and previous stay on the
 * page (the inherited nextPreviousAction navigates nowhere) and show the form's new current object.
 */
@Named
@ViewScoped
public class SalesAreaDetailsController extends AbstractController<SalesArea, SalesAreaDetailsForm> {

	@Inject
	private SalesAreaDetailsForm form;

	@Override
	@PostConstruct
	public void init() {
		super.init();
		form.setParentFormClass(SalesAreaForm.class);
		form.setCurrentObject((SalesArea) conversationBean.get(SalesAreaForm.class, "currentObject"));
	}

	@Override
	public SalesAreaDetailsForm getForm() {
		return form;
	}

	@Override
	public void setForm(SalesAreaDetailsForm form) {
		this.form = form;
	}
}
