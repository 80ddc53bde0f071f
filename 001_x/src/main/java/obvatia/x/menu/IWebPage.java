package obvatia.x.menu;

/**
 * A page of the web client that can be navigated to.
 */
public interface IWebPage {

	/**
	 * @return the view path without extension
	 */
	String getName();

	/**
	 * @return the view path with "?faces-redirect=true"
	 */
	String getNameRedirect();
}
