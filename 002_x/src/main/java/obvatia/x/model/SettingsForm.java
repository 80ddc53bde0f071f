/*
 * View-scoped form over Region that keeps three string choices (menu type, font size type and
 * language) as plain properties, with no checks on the values.
 */
package obvatia.x.model;

import obvatia.bl.plant.Region;

import javax.faces.view.ViewScoped;

@ViewScoped
public class SettingsForm extends GenericForm<Region> {

	private String menuType;
	private String fontSizeType;
	private String language;

	public String getMenuType() {
		return menuType;
	}

	public void setMenuType(String menuType) {
		this.menuType = menuType;
	}

	public String getFontSizeType() {
		return fontSizeType;
	}

	public void setFontSizeType(String fontSizeType) {
		this.fontSizeType = fontSizeType;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * Returns null, so this form supplies no title of its own.
	 */
	@Override
	public String getFormTitle() {
		return null;
	}

}
