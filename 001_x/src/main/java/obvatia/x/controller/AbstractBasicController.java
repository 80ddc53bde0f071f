/*
 * Base for controllers. The SaveValuesIntercepted marker binds the save-values interceptor to
 * every subclass, and each instance gets a logger for its runtime class plus injected conversation
 * and license-menu beans.
 */
package obvatia.x.controller;

import obvatia.x.annotations.SaveValuesIntercepted;
import obvatia.x.util.ConversationBean;
import obvatia.x.util.Logger;

import java.io.Serializable;

import javax.inject.Inject;

/*
 * Abstract class for all controllers
 */

@SaveValuesIntercepted
public abstract class AbstractBasicController implements Serializable {

    protected final Logger logger = new Logger(getClass());

	@Inject
	protected ConversationBean conversationBean;
	@Inject
	protected ILicenseMenus licenseMenus;

	public void init() {

	}

	public ConversationBean getConversationBean() {
		return conversationBean;
	}

}
