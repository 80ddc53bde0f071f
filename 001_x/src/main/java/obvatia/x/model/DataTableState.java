package obvatia.x.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

/**
 * The saved state of a data table (column order, visibility, widths and sorting), stored as JSON.
 */
public class DataTableState {

	private static final Gson GSON = new Gson();

	private List<String> columnsInOrder = new ArrayList<>();
	private List<Boolean> columnsVisible = new ArrayList<>();
	/**
	 * Keyed by column client id.
	 */
	private Map<String, Integer> columnsWidths = new HashMap<>();
	/**
	 * Keyed by column client id, in sort priority order.
	 */
	private Map<String, SortOrderMetaInf> columnSortings = new LinkedHashMap<>();

	public static String convertToJson(DataTableState state) {
		return GSON.toJson(state);
	}

	/**
	 * Returns null for a null or blank text. Fields missing from the text keep their empty defaults.
	 */
	public static DataTableState convertToTableStateFromJson(String json) {
		if (json == null || json.trim().isEmpty()) {
			return null;
		}
		return GSON.fromJson(json, DataTableState.class);
	}

	public void addSortColumn(String clientId, SortOrderMetaInf sortOrder) {
		columnSortings.put(clientId, sortOrder);
	}

	public List<String> getColumnsInOrder() {
		return columnsInOrder;
	}

	public void setColumnsInOrder(List<String> columnsInOrder) {
		this.columnsInOrder = columnsInOrder;
	}

	public List<Boolean> getColumnsVisible() {
		return columnsVisible;
	}

	public void setColumnsVisible(List<Boolean> columnsVisible) {
		this.columnsVisible = columnsVisible;
	}

	public Map<String, Integer> getColumnsWidths() {
		return columnsWidths;
	}

	public void setColumnsWidths(Map<String, Integer> columnsWidths) {
		this.columnsWidths = columnsWidths;
	}

	public Map<String, SortOrderMetaInf> getColumnSortings() {
		return columnSortings;
	}
}
