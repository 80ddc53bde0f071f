package obvatia.x.controller;

import obvatia.bl.PersistentObject;
import obvatia.x.model.GenericForm;

import java.util.List;

/**
 * Base of the controllers that own a GenericForm. The form calls back the actions below; the defaults
 * return null (no navigation), subclasses override the ones their pages use.
 *
 * @param <T> entity type
 * @param <F> form type
 */
public abstract class AbstractController<T extends PersistentObject, F extends GenericForm<T>> extends AbstractBasicController {

	public abstract F getForm();

	public abstract void setForm(F form);

	/**
	 * Links the form to this controller, so the form's actions reach it.
	 */
	@Override
	public void init() {
		super.init();
		getForm().setController(this);
	}

	public String modifyAction(Object selectedObject) {
		return null;
	}

	public String nextPreviousAction(Object selectedObject) {
		return null;
	}

	public String addAction() {
		return null;
	}

	public String deleteAllAction(List<T> selectedObjects) {
		return null;
	}
}
