/*
 * Static and bean-level helpers for a JSF web client. They build and queue FacesMessages from
 * resource bundles, read and write attributes of the current HTTP session, and fetch the
 * per-session server proxy stored under a fixed session key. They also read version data from the
 * servlet context and walk the view tree to find components. Most methods reach the request
 * through FacesContext.getCurrentInstance(), so they must run on a thread that is serving a JSF
 * request. The proxy without session and the port counter are static, so every caller in the JVM
 * shares them.
 */
package obvatia.x.util;

import obvatia.bl.PersistentObject;
import obvatia.dto.DTOCode;
import obvatia.dto.DTONumber;
import obvatia.proxy.WebClientProxyAppServer;
import obvatia.util.ABSUtil;

import java.io.Serializable;
import java.util.Collection;
import java.util.Optional;

import javax.el.ExpressionFactory;
import javax.enterprise.context.ApplicationScoped;
import javax.faces.application.FacesMessage;
import javax.faces.application.ProjectStage;
import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.MethodExpressionActionListener;
import javax.inject.Named;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

@SuppressWarnings("serial")
@Named
@ApplicationScoped
public class Utils implements Serializable {

	/**
	 * Static, so one value is shared by every session and request; it stays null until
	 * setWebClientProxyNoSession is called.
	 */
	private static WebClientProxyAppServer webClientProxyNoSession;

	/**
	 * Create an FacesMessage from a Properties File (as a Resource inside a jar)
	 */
	public static FacesMessage createErrorFacesMessage(String key) {
		return createErrorFacesMessage(key, null);
	}

	public static FacesMessage createErrorFacesMessage(String key, Object[] params) {
		// The summary is left empty and the detail text comes from the WebClientX_General_Res
		// bundle, resolved for the view root's locale with params filled in, so a FacesContext
		// with a view root must exist.
		return new FacesMessage(FacesMessage.SEVERITY_ERROR, "",
				UtilResources.getMessageResourceString("WebClientX_General_Res", key, params,
						FacesContext.getCurrentInstance().getViewRoot().getLocale()));
	}

	/**
	 * Display an info message as a global message (not bound to a component)
	 * 
	 * @param bundleName
	 * @param messageKey
	 */
	public static void addGeneralInfoMessage(String bundleName, String messageKey) {
		addInfoMessage(bundleName, messageKey, null);
	}

	public static void addGeneralWarningMessage(String bundleName, String messageKey) {
		addWarningMessage(bundleName, messageKey, null);
	}

	public static void addGeneralErrorMessage(String bundleName, String messageKey) {
		addErrorMessage(bundleName, messageKey, null);
	}

	/**
	 * Display an info message in the specified component
	 * 
	 * @param bundleName
	 * @param messageKey
	 * @param componentID
	 */
	public static void addInfoMessage(String bundleName, String messageKey, String componentID) {
		// The message is loaded from the bundle and its severity is then overwritten; a null
		// componentID queues it as a global message, which is how the addGeneral methods use these
		// three.
		FacesMessage message = UtilResources.getMessageFromResourceFile(bundleName, messageKey);
		message.setSeverity(FacesMessage.SEVERITY_INFO);
		FacesContext.getCurrentInstance().addMessage(componentID, message);
	}

	public static void addWarningMessage(String bundleName, String messageKey, String componentID) {
		FacesMessage message = UtilResources.getMessageFromResourceFile(bundleName, messageKey);
		message.setSeverity(FacesMessage.SEVERITY_WARN);
		FacesContext.getCurrentInstance().addMessage(componentID, message);
	}

	public static void addErrorMessage(String bundleName, String messageKey, String componentID) {
		FacesMessage message = UtilResources.getMessageFromResourceFile(bundleName, messageKey);
		message.setSeverity(FacesMessage.SEVERITY_ERROR);
		FacesContext.getCurrentInstance().addMessage(componentID, message);
	}

	public static MethodExpressionActionListener createActionListener(String actionListenerExpression) {
		FacesContext context = FacesContext.getCurrentInstance();
		ExpressionFactory ef = context.getApplication().getExpressionFactory();
		// The expression gets one ActionEvent parameter and a null expected return type; for
		// example "#{bean.onClick}" becomes a listener that calls bean.onClick(ActionEvent).
		return new MethodExpressionActionListener(ef.createMethodExpression(context.getELContext(),
				actionListenerExpression, null, new Class[] { ActionEvent.class }));
	}

	public static WebClientProxyAppServer getProxy() {
		return getProxy(getCurrentHttpSession());
	}

	public static WebClientProxyAppServer getProxy(HttpSession session) {
		// Returns null when nothing has been stored under KEY_PROXYAPPSERVER in this session.
		return (WebClientProxyAppServer) session.getAttribute("KEY_PROXYAPPSERVER");
	}

	@SuppressWarnings("unchecked")
	public static <T> T getHttpSessionAttr(String httpKey) {
		HttpSession session = getCurrentHttpSession();
		// The cast is unchecked, so T is inferred from the caller's assignment and a wrong type
		// shows up as ClassCastException where the result is used.
		return (T) session.getAttribute(httpKey);
	}

	public static void setHttpSessionAttr(String httpKey, Object object) {
		HttpSession session = getCurrentHttpSession();
		session.setAttribute(httpKey, object);
	}

	public static WebClientProxyAppServer getWebClientProxyNoSession() {
		return webClientProxyNoSession;
	}

	public static void setWebClientProxyNoSession(WebClientProxyAppServer proxy) {
		Utils.webClientProxyNoSession = proxy;
	}

	public static DTOCode getDTOCodeWithFromCollection(DTOCode dto, Collection<DTOCode> dtoCodeCollection) {
		// Replaces the dto only when its description is null or empty: the first collection
		// element with the same ID is returned. For example, ID 7 with an empty description
		// becomes the collection's ID 7 entry. Otherwise, or when none matches, the given dto
		// comes back unchanged.
		if (dto != null && (dto.getDescription() == null || dto.getDescription().isEmpty()) && dtoCodeCollection != null) {
			Optional<DTOCode> dtoFound = dtoCodeCollection.stream().filter(pg -> pg.getID() == dto.getID()).findFirst();
			return dtoFound.isPresent() ? dtoFound.get() : dto;
		} else {
			return dto;
		}
	}

	public static DTONumber getDTONumberWithFromCollection(DTONumber dto, Collection<DTONumber> dtoCodeCollection) {
		// Same lookup as for DTOCode, keyed on an empty or null name instead of a description.
		if (dto != null && (dto.getName() == null || dto.getName().isEmpty()) && dtoCodeCollection != null) {
			Optional<DTONumber> dtoFound = dtoCodeCollection.stream().filter(pg -> pg.getID() == dto.getID()).findFirst();
			return dtoFound.isPresent() ? dtoFound.get() : dto;
		} else {
			return dto;
		}
	}

	/**
	 * Helper to determine if the JSF project stage is Development
	 */
	public boolean isDevelopmentMode() {
		return isDevMode();
	}

	public static boolean isDevMode() {
		// Returns false outside a JSF request, when there is no FacesContext.
		return FacesContext.getCurrentInstance() != null ? FacesContext.getCurrentInstance().isProjectStage(ProjectStage.Development) : false;
	}

	public String getVersion() {
		ExternalContext context = FacesContext.getCurrentInstance().getExternalContext();
		ServletContext servletContext = (ServletContext) context.getContext();
		// Null when no versionFull attribute has been put into the servlet context.
		return (String) servletContext.getAttribute("versionFull");
	}

	public boolean isVersionRed() {
		ExternalContext context = FacesContext.getCurrentInstance().getExternalContext();
		ServletContext servletContext = (ServletContext) context.getContext();
		String invalidVersionMsg = (String) servletContext.getAttribute("invalidVersionFound");
		// True when no version is known or any invalidVersionFound message is present.
		return getVersion() == null || invalidVersionMsg != null;
	}

	public static HttpSession getCurrentHttpSession() {
		ExternalContext context = FacesContext.getCurrentInstance().getExternalContext();
		HttpServletRequest request = (HttpServletRequest) context.getRequest();
		// getSession() creates a session if none exists, so the session helpers here always get a
		// session object.
		return request.getSession();
	}

	public static boolean isSystemUserLoggedIn() {
		HttpSession session = getCurrentHttpSession();
		return session.getAttribute("systemuser") != null;
	}

	public static String getRealClassName(Class<?> clazz) {
		// Cuts the name at the first '$', so a.B$C and a.B$$Proxy both map to a.B; a null class
		// gives an empty string.
		return clazz != null ? clazz.getName().split("\\$")[0] : "";
	}

	public String getSystemUser(long systemUserID) {
		return getProxy().getSysUserName(systemUserID);
	}

	public boolean equalsDto(PersistentObject po1, PersistentObject po2) {

		if (po1 == po2) {
			return true;
		}

		if (po1 == null || po2 == null) {
			return false;
		}

		// Same reference or both null gives true, exactly one null gives false, and otherwise
		// PersistentObject.equals decides.
		return po1.equals(po2);
	}

	public double round(double number, int decimals) {
		return ABSUtil.round(number, decimals);
	}

	/**
	 * Counter handed out by getUniqueClientAndIncrementAfter, starting at 1000.
	 */
	private static int portUniqueClient = 1000;

	public static synchronized int getUniqueClientAndIncrementAfter() {
		// The reset comes before the value is handed out, so results run from 1000 to 65000. At
		// 65000 that value is returned and the counter becomes 65001, and the next call resets and
		// returns 1000.
		if (portUniqueClient > 65000) {
			portUniqueClient = 1000;
		}
		return portUniqueClient++;
	}

	public static UIComponent findComponent(String id) {
		UIComponent result = null;
		UIComponent root = FacesContext.getCurrentInstance().getViewRoot();
		if (root != null) {
			// Null when there is no view root or no component carries the id.
			result = findComponent(root, id);
		}
		return result;
	}

	private static UIComponent findComponent(UIComponent root, String id) {
		UIComponent result = null;
		// Depth-first and pre-order over getChildren() only, so facets are not searched. Each
		// child's id is checked before descending into it, so the first of several equal ids wins.
		if (root.getId().equals(id))
			return root;
		for (UIComponent child : root.getChildren()) {
			if (child.getId().equals(id)) {
				result = child;
				break;
			} else {
				result = findComponent(child, id);
				if (result != null)
					break;
			}
		}
		return result;
	}

	public String getHexadecimalColorFromIncompleteHexaCode(String hexaColor) {
		// Each space becomes '0', for example "FF 0 A" becomes "FF000A"; a null argument throws
		// NullPointerException.
		return hexaColor.replaceAll(" ", "0");
	}

}
