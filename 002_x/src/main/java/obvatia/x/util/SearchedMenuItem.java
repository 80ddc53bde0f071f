package obvatia.x.util;

import java.io.Serializable;
import java.util.Objects;

/**
 * One hit of the menu search box. Two hits are equal when their titles are.
 */
public class SearchedMenuItem implements Serializable {

	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(title);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof SearchedMenuItem)) {
			return false;
		}
		return Objects.equals(title, ((SearchedMenuItem) obj).title);
	}

	/**
	 * The title, so the autocomplete shows it when no item label is given.
	 */
	@Override
	public String toString() {
		return title;
	}

}
