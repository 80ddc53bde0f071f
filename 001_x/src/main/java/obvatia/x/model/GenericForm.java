/*
 * Base for edit forms over one PersistentObject: holds the current object, its operation and a
 * changed flag, and steps through the parent form's table list kept in ConversationBean. The
 * parent's entries "parentTableFilteredList" and "indexOfCurrentObject" drive next and previous.
 * Each step writes the new index back, then calls redirectToModify with the controller's
 * nextPreviousAction. setController and setParentFormClass must be called before navigating.
 */
package obvatia.x.model;

import obvatia.bl.PersistentObject;
import obvatia.x.controller.AbstractController;
import obvatia.x.controller.AbstractControllerFunction;
import obvatia.x.util.ConversationBean;
import obvatia.x.util.Logger;
import obvatia.x.util.UtilNavigation;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

/**
 * Generic edit form
 */

public abstract class GenericForm<T extends PersistentObject> implements Serializable, AccessRestrictive, IGenericForm {

	protected final Logger logger = new Logger(getClass());
	protected AbstractController<T, ? extends GenericForm<T>> controller;
	protected Class<? extends GenericForm<T>> parentFormClass;

	@Inject
	protected ConversationBean conversationBean;
	protected String operation;
	protected T currentObject;
	protected boolean valuesChanged;

	public boolean hasPrevious() {
		return hasNextOrPrevious(false);
	}

	public boolean hasNext() {
		return hasNextOrPrevious(true);
	}

	private boolean hasNextOrPrevious(boolean next) {
		Object objectList = conversationBean.get(parentFormClass, "parentTableFilteredList");
		if (objectList == null) {
			return false;
		}
		if (next) {
			// The index is cast and unboxed, so it must be set whenever the list is. Example: a
			// list of 3 with index 2 gives no next but does give a previous.
			return (int) conversationBean.get(parentFormClass, "indexOfCurrentObject") < ((List<?>) objectList).size() - 1;
		}
		return (int) conversationBean.get(parentFormClass, "indexOfCurrentObject") > 0;
	}

	@SuppressWarnings("unchecked")
	public <M extends GenericForm<T>> String redirectToModify(Class<M> classForm, T selectedObject, boolean ajaxCall,
			AbstractControllerFunction<T, String> method) {
		operation = "MODIFY";
		currentObject = selectedObject;

		// Values are stored under classForm so that the target form's page can read them from the
		// conversation.
		conversationBean.set(classForm, "currentObject", currentObject);
		conversationBean.set(classForm, "operation", operation);

		String pageName = method.accept(selectedObject);

		// Only AJAX calls with an active conversation redirect here, carrying the conversation id;
		// otherwise the caller navigates using the returned page name.
		if (ajaxCall && conversationBean.getConversation() != null) {
			UtilNavigation.navigateToPageRedirectWithCID(pageName, conversationBean.getConversation().getId());
		}

		return pageName;

	}

	public String next() {
		return nextOrPrevious(true);
	}

	public String previous() {
		return nextOrPrevious(false);
	}

	@SuppressWarnings("unchecked")
	private String nextOrPrevious(boolean next) {
		List<T> list = (List<T>) conversationBean.get(parentFormClass, "parentTableFilteredList");
		int index = (int) conversationBean.get(parentFormClass, "indexOfCurrentObject");

		// The index is written before the list lookup and is not range-checked, so callers should
		// check hasNext or hasPrevious first. For example, previous() at index 0 calls
		// list.get(-1).
		conversationBean.set(parentFormClass, "indexOfCurrentObject", next ? index + 1 : index - 1);

		return redirectToModify(parentFormClass, list.get(next ? index + 1 : index - 1), false, controller::nextPreviousAction);
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public T getCurrentObject() {
		return currentObject;
	}

	public void setCurrentObject(T currentObject) {
		this.currentObject = currentObject;
	}

	public abstract String getFormTitle();

	@Override
	public int getAccessMode() {
		// Mode 0 applies unless a subclass overrides this.
		return 0;
	}

	public void setController(AbstractController<T, ? extends GenericForm<T>> controller) {
		this.controller = controller;
	}

	public void setParentFormClass(Class<? extends GenericForm<T>> parentFormClass) {
		this.parentFormClass = parentFormClass;
	}

	public void setValuesChanged(boolean valuesChanged) {
		this.valuesChanged = valuesChanged;
	}

	public boolean isValuesChanged() {
		return valuesChanged;
	}
}
