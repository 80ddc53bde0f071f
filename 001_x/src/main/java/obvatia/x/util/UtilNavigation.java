package obvatia.x.util;

import obvatia.x.menu.IWebPage;

import javax.faces.context.FacesContext;

/**
 * Navigation from code (action listeners and the like) through the JSF navigation handler.
 */
public class UtilNavigation {

	private UtilNavigation() {
	}

	public static void navigateToPageRedirect(IWebPage page) {
		navigate(page.getNameRedirect());
	}

	/**
	 * Navigates to pageName (which may already hold "?faces-redirect=true") with the conversation id
	 * added. A null pageName does nothing; a null or empty cid adds nothing.
	 */
	public static void navigateToPageRedirectWithCID(String pageName, String cid) {
		if (pageName == null) {
			return;
		}
		String outcome = pageName;
		if (cid != null && !cid.isEmpty() && !pageName.contains("cid=")) {
			outcome += (pageName.contains("?") ? "&" : "?") + "cid=" + cid;
		}
		navigate(outcome);
	}

	private static void navigate(String outcome) {
		FacesContext context = FacesContext.getCurrentInstance();
		context.getApplication().getNavigationHandler().handleNavigation(context, null, outcome);
	}
}
