package obvatia.x.model;

import org.primefaces.model.SortOrder;

/**
 * Sort field and order of one column, as kept in DataTableState.
 */
public class SortOrderMetaInf {

	private String columnName;
	private SortOrder sortOrder;

	public SortOrderMetaInf(String columnName, SortOrder sortOrder) {
		this.columnName = columnName;
		this.sortOrder = sortOrder;
	}

	public String getColumnName() {
		return columnName;
	}

	public SortOrder getSortOrder() {
		return sortOrder;
	}
}
