/*
 * Links each dialog code to the page it belongs to, with an optional icon.
 */
package obvatia.x.menu;

public enum WebXDialog {
	RouteCheckIn("RouteCheckIn", WebXPage.ROUTE_CHECK_IN),
	SalesArea("SalesArea", WebXPage.SALES_AREA);
	
	private String code;
	private WebXPage xhtmlPage;
	/**
	 * Null for both constants, because they are built with the two-argument constructor.
	 */
	private String icon;
	
	WebXDialog(String code, WebXPage xhtmlPage) {
		this.code = code;
		this.xhtmlPage = xhtmlPage;
	}
	
	/**
	 * Lets a constant also set an icon. Without one, getIcon returns null.
	 */
	WebXDialog(String code, WebXPage xhtmlPage, String icon) {
		this.code = code;
		this.xhtmlPage = xhtmlPage;
		this.icon = icon;
	}
	
	public String getCode() {
		return code;
	}

	public WebXPage getXhtmlPage() {
		return xhtmlPage;
	}

	public String getIcon() {
		return icon;
	}
}
