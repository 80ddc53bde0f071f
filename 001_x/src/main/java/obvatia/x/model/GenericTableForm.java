/*
 * Backs a PrimeFaces table of persistent objects. It holds the loaded and filtered row lists, and
 * it routes add, modify and delete requests from the table selection to the controller. It also
 * keeps a per-user column layout in three pieces of state: columns and columnsVisible, which are
 * indexed by column position, and columnsWidths, which is keyed by client id, plus preSortOrder.
 * preRenderComponent restores that layout from the grid settings saved under this class name and
 * pushes it onto the table. togglerEvent, columnResize and columnReorder keep it current, and
 * saveDataTableState writes it back as JSON. Restore, save and the column event handlers are all
 * skipped when isTableStateRestore returns false.
 */
package obvatia.x.model;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.webX.SystemUserWebGridSettings;
import obvatia.x.controller.AbstractControllerFunction;
import obvatia.x.util.ExcelExporter;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.PageSize;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.primefaces.component.api.UIColumn;
import org.primefaces.component.column.Column;
import org.primefaces.component.datatable.DataTable;
import org.primefaces.event.ColumnResizeEvent;
import org.primefaces.event.ToggleEvent;
import org.primefaces.model.SortMeta;

/**
 * Contains the generic methods to list of objects
 *
 * @param <T> Generic Entity Type.
 */
public abstract class GenericTableForm<T extends PersistentObject> extends GenericForm<T> {

    /**
     * Returned by getExportFilename and passed as the file name to ExcelExporter.
     */
    protected String EXPORT_FILE_NAME;
    protected String EXPORT_FILE_TITLE;

    // Add Modify Delete options
    private static final String VISIBLE = "VISIBLE";
    /**
     * Action names compared case-insensitively by operationPerformed; ADD and DELETE are also
     * stored in the conversation as the current operation.
     */
    public static final String ADD = "ADD";
    public static final String MODIFY = "MODIFY";
    public static final String DELETE = "DELETE";
    public static final String DUPLICATE = "DUPLICATE";

    /**
     * Bound table component; most methods here check it for null, and the column-state methods
     * return early without it.
     */
    protected DataTable dataTable;

    /**
     * Sort order rebuilt from saved state on restore and exposed through getPreSortOrder.
     */
    protected List<SortMeta> preSortOrder = new ArrayList<>();
    /**
     * Visibility per column position, aligned by index with columns; an empty list means it has
     * not been filled yet for this form.
     */
    protected List<Boolean> columnsVisible = new ArrayList<>();

    /**
     * Column client ids in display order; saved as the column order.
     */
    protected List<String> columns = new ArrayList<>();
    /**
     * Pixel widths keyed by column client id; only columns present here get a width applied.
     */
    protected Map<String, Integer> columnsWidths = new HashMap<>();

    /**
     * Defaults to a single space.
     */
    private String noDataLabel = " ";

    protected boolean printReportIcon;

    /**
     * Full row list; loadTableRecords sets this and filteredObjectsList to the same list.
     */
    private List<T> objectsList;
    private List<T> filteredObjectsList;

    // Stores only objects that were changed/viewed
    private Set<T> changedRowObjectSet = new HashSet<>();

    /**
     * Stored flag; setFilterableTable also maps it to the showFilters or hideFilters style class.
     */
    private boolean filterableTable = false;

    public abstract void initForm();

    public String getExportFilename() {
        return EXPORT_FILE_NAME;
    }

    public String getExportTitle() {
        return EXPORT_FILE_TITLE;
    }

    public boolean isPrintReportIcon() {
        return printReportIcon;
    }

    public void setPrintReportIcon(boolean printReport) {
        this.printReportIcon = printReport;
    }

    public void setDataTable(DataTable dataTable) {
        this.dataTable = dataTable;
    }

    public DataTable getDataTable() {
        return null;
    }

    /**
     * Restores the saved layout on each call while state restore is enabled.
     */
    public void preRenderComponent() {
        if (isTableStateRestore()) {
            setDataTableState();
        }
    }

    /**
     * The order of steps matters: reordering runs before visibility is applied, because visibility
     * is matched to columns by position. setColumns then captures the client ids in the restored
     * order.
     */
    private void setDataTableState() {
        try {
            // get saved state
            SystemUserWebGridSettings sugs = Utils.getProxy().getApplicationAccessMgr().getSavedSystemUserGridSettings(this.getClass().getName());
            // Stays null when the user has no saved settings, so only visibility defaults are
            // applied.
            DataTableState dataTableState = null;
            if (sugs != null) {
                String json = sugs.getValue();
                dataTableState = DataTableState.convertToTableStateFromJson(json);
            }
            // if state == null, the user has no saved state: visibility is taken from the table columns

            if (dataTableState != null) {
                // sets columns sorting and order
                setColumnsSorting(dataTableState);
                // Moves the table's columns into the saved order before visibility, which is
                // index-based, is applied.
                setColumnsOrderFromDB(dataTableState);
                // sets columns widths
                this.columnsWidths = dataTableState.getColumnsWidths();
            }
            // set columns visible
            setColumnsVisibility(dataTableState);
            // Refreshes columns from the table after the reorder so that its ids line up with
            // columnsVisible.
            setColumns();
        } catch (Exception e) {
            // Any failure is handed to ExceptionHandler. Steps completed before it are kept.
            ExceptionHandler.handleException(e.getMessage(), e);
        }
    }

    /**
     * sort columns of table accords to saved columns order from DB
     *
     * @param dataTableState
     */
    private void setColumnsOrderFromDB(DataTableState dataTableState) {
        List<String> columnsInOrder = dataTableState.getColumnsInOrder();
        List<UIColumn> columns = dataTable.getColumns();

        // The saved order is applied by swapping in place. For example, with saved [b,a,c] and
        // current [a,b,c], at i=0 'b' differs from 'a', so it is found at j=1 and swapped, giving
        // [b,a,c]. Saved ids not found in the table leave that position unchanged.
        if (columnsInOrder != null && !columnsInOrder.isEmpty()) {
            // Stops at the shorter list, so extra saved ids or extra table columns are ignored.
            for (int i = 0; i < columnsInOrder.size() && i < columns.size(); i++) {
                String columnClientInOrderID = columnsInOrder.get(i);
                String columnClientID = columns.get(i).getClientId();
                if (!columnClientInOrderID.equals(columnClientID)) {
                    for (int j = 0; j < columns.size(); j++) {
                        if (columns.get(j).getClientId().equals(columnClientInOrderID)) {
                            Collections.swap(columns, i, j);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Set all columns from table to GenericTableForm.columns
     */
    private void setColumns() {
        // Without a table, columns keeps its previous contents.
        if (this.dataTable == null) {
            return;
        }
        List<UIColumn> columns = this.dataTable.getColumns();
        this.columns.clear();
        for (UIColumn c : columns) {
            // Assumes every table column is a Column; any other UIColumn type would throw
            // ClassCastException.
            Column col = (Column) c;
            this.columns.add(col.getClientId());
        }
    }

    private void setColumnsVisibility(DataTableState dataTableState) {
        if (columnsVisible == null) {
            return;
        }
        // Visibility is filled only when the list is empty, so visibility already held by this
        // form is kept across renders.
        if (columnsVisible.isEmpty()) {
            List<Boolean> cv = null;
            if (dataTableState != null) {
                cv = dataTableState.getColumnsVisible();
            }
            // saved state
            if ((cv != null && !cv.isEmpty()) || dataTable == null) {
                // Takes the saved list as is. This also happens when there is no table, in which
                // case cv may be null.
                columnsVisible = cv;
            // first time - visibility is taken from the table columns
            } else {
                // Without saved visibility, each column's current visible flag is copied in table
                // order.
                List<UIColumn> columns = dataTable.getColumns();
                if (columns != null) {
                    Column c;
                    for (UIColumn uc : columns) {
                        c = (Column) uc;
                        columnsVisible.add(c.isVisible());
                    }
                }
            }
        }
        // Applies the visibility and width state to the table even when the list was already
        // filled.
        setColumnsToDataTable();
    }

    /**
     * Sets all columns state (visibility and width) from GenericTableForm.columnsVisible and
     * GenericTableForm.columnsWidths to dataTable 
     */
    private void setColumnsToDataTable() {
    	// Only applies state to a bound table.
    	if (dataTable == null) {
            return;
        }
    	UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
        List<UIColumn> columns = dataTable.getColumns();   	
        if (columns != null) {
            Column col;
            UIColumn uc;
            int i;
            for (i = 0; i < columns.size(); i++) {
            	uc = columns.get(i);
            	// Looks up the column component in the view by client id; columns not found are
            	// skipped.
            	col = (Column) viewRoot.findComponent(uc.getClientId());
            	if (col != null) {
            		// A column is visible only if the hook allows it and either its saved flag is
            		// true or it has no saved entry. For example, with columnsVisible [true,false]
            		// and three columns, column 0 is shown, column 1 is hidden, and column 2 is
            		// shown because it lies past the list.
            		col.setVisible((i >= columnsVisible.size() || columnsVisible.get(i)) && isColumnVisible(uc.getClientId()));
            		// Hidden columns are excluded from export; visible ones keep their own
            		// exportable setting.
            		col.setExportable(col.isVisible() && col.isExportable());
            		// Columns without a stored width keep their current width.
            		if(columnsWidths.containsKey(uc.getClientId())){
		    			col.setWidth(String.valueOf(columnsWidths.get(uc.getClientId())));
		    		}
				}
            }
        }
    }
    
    /**
     * To override 
     * 
     * @param clientId
     * 
     * @return 
     */
    protected boolean isColumnVisible(String clientId) {    	
    	// Returns true here; a subclass can return false to hide a column whatever the saved
    	// visibility says.
    	return true;
    }

    /**
     * Sets pre sort column and sort order
     *
     * @param dataTableState
     */
    private void setColumnsSorting(DataTableState dataTableState) {
    	
    	UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
    	    	
        Map<String, SortOrderMetaInf> sortingData = dataTableState.getColumnSortings();
        // Cleared first so that repeated restores replace the sort order rather than adding to it.
        preSortOrder.clear();
        for (Map.Entry<String, SortOrderMetaInf> entry : sortingData.entrySet()) {
        	String clientID = entry.getKey();
        	SortOrderMetaInf order = entry.getValue();
        	
            SortMeta sm = new SortMeta();
            // Each saved sort entry is tied back to its column component by client id; the stored
            // field name and order are copied as saved.
            sm.setSortBy((UIColumn)viewRoot.findComponent(clientID));
            sm.setSortField(order.getColumnName());
            sm.setSortOrder(order.getSortOrder());
            
            preSortOrder.add(sm);
        }
    }

    public void saveDataTableState() {
        // Writes nothing when state restore is disabled.
        if (!isTableStateRestore()) return;
        
        // must sort columns
        sortColumnsByVisibilityAndName();

        DataTableState dataTableState = new DataTableState();
        // Records the table's current multi-sort settings.
        saveSortingOrder(dataTableState);
        dataTableState.setColumnsVisible(columnsVisible);
        dataTableState.setColumnsWidths(this.columnsWidths);
        dataTableState.setColumnsInOrder(this.columns);
        String jsonState = "";
        try {
            // The JSON is stored under this class's name, the same key setDataTableState reads
            // back.
            jsonState = DataTableState.convertToJson(dataTableState);
            SystemUserWebGridSettings systemUserGridSettings = new SystemUserWebGridSettings();
            systemUserGridSettings.setComponent(this.getClass().getName());
            systemUserGridSettings.setValue(jsonState);

            Utils.getProxy().getApplicationAccessMgr().saveSystemUserWebGridSettings(systemUserGridSettings);
        } catch (Exception e) {
            // Save failures are reported through ExceptionHandler and not rethrown.
            ExceptionHandler.handleException(e.getMessage(), e);
        }
    }

    /**
     * Puts visible columns first, followed by the not visible columns sorted by name
     */
    private void sortColumnsByVisibilityAndName() {
        List<String> togglerVisibleColumns = new ArrayList<>();
        List<String> togglerNotVisibleColumns = new ArrayList<>();

        // Requires columnsVisible to hold a non-null entry for every index of columns; a shorter
        // list throws IndexOutOfBoundsException.
        for (int i = 0; i < columns.size(); i++) {
            Boolean columnIsVisible = columnsVisible.get(i);
            String columnName = columns.get(i);
            if (columnIsVisible) {
                togglerVisibleColumns.add(columnName);
            } else {
                togglerNotVisibleColumns.add(columnName);
            }
        }

        // Only the hidden ids are sorted by name; visible columns keep their relative order. For
        // example, columns [x,d,b] with visibility [F,T,F] become [d,b,x] with [T,F,F].
        Collections.sort(togglerNotVisibleColumns);
        columns.clear();
        columnsVisible.clear();
        columns.addAll(togglerVisibleColumns);
        columns.addAll(togglerNotVisibleColumns);
        togglerVisibleColumns.forEach((c) -> {
            columnsVisible.add(true);
        });
        togglerNotVisibleColumns.forEach((c) -> {
            columnsVisible.add(false);
        });

    }

    /**
     * Saves sort column + sortOrder
     *
     * @param dataTableState
     */
    private void saveSortingOrder(DataTableState dataTableState) {
    	// Without a table, no sort columns are added to the state.
    	if (dataTable == null) {
            return;
        }
    	// Reads the table's multi-sort list; single-sort settings are not read here.
    	List<SortMeta> multiMetaList = dataTable.getMultiSortMeta();
        if (multiMetaList != null) {
            for (SortMeta sm : multiMetaList) {
            	// Sort entries without a column are skipped.
            	if(sm.getColumn() != null){
            		// The sort field is stored as the string form of the column's sortBy value,
            		// keyed by the column's client id.
            		SortOrderMetaInf somi = new SortOrderMetaInf(String.valueOf(sm.getColumn().getSortBy()), sm.getSortOrder());
            		dataTableState.addSortColumn(sm.getColumn().getClientId(), somi);
            	}
            }
        }
    }

    public void togglerEvent(ToggleEvent event) {
    	// Column toggles are only tracked when state restore is enabled.
    	if (!isTableStateRestore()) {
    		return;
    	}
    	// The event data carries the column position as text; non-numeric data throws
    	// NumberFormatException.
    	int columnIndex = Integer.parseInt (String.valueOf (event.getData()));
    	Column viewColumn = (Column)this.dataTable.getColumns().get(columnIndex);
    	 	 
    	// Any visibility value other than VISIBLE, in any case, counts as hidden.
    	boolean wasMadeVisible = VISIBLE.equalsIgnoreCase(String.valueOf(event.getVisibility()));
    	
    	// The position must already exist in columnsVisible, because set does not grow the list.
    	this.columnsVisible.set(columnIndex, wasMadeVisible);
    	viewColumn.setVisible(wasMadeVisible);
    }

    /**
     * Adds or updates new width for column that was resized
     *
     * @param event
     */
    public void columnResize(ColumnResizeEvent event) {
        if (!isTableStateRestore()) {
            return;
        }
        // Overwrites any earlier width for the same column.
        this.columnsWidths.put(event.getColumn().getClientId(), event.getWidth());
    }

    public void columnReorder() {
        if (!isTableStateRestore() || this.dataTable == null) {
            return;
        }
        List<UIColumn> viewColumns = this.dataTable.getColumns();
        // Both lists are rebuilt from the table's current order so that their indexes match again
        // after a drag.
        this.columnsVisible.clear();
        this.columns.clear();

        Column col;
        for (int k = 0; k < viewColumns.size(); k++) {
        	col = (Column) viewColumns.get(k);
        	
            this.columnsVisible.add(col.isVisible());
            this.columns.add(col.getClientId());
        }
    }

    public void exportToExcel(Object document) {
        // The exporter writes this table into the workbook provided by the export; the document
        // must be an HSSFWorkbook or the cast throws.
        ExcelExporter exporter = new ExcelExporter(getExportFilename(), dataTable, (HSSFWorkbook) document);
        exporter.exportToExcel();
    }

    public void exportToPDF(Object document) throws IOException, BadElementException, DocumentException {
        Document pdf = (Document) document;
        // Switches the PDF to landscape A4.
        pdf.setPageSize(PageSize.A4.rotate());
    }

    public List<SortMeta> getPreSortOrder() {
        return preSortOrder;
    }

    public void setPreSortOrder(List<SortMeta> preSortOrder) {
        this.preSortOrder = preSortOrder;
    }

    public List<Boolean> getColumnsVisible() {
        return columnsVisible;
    }

    public void setColumnsVisible(List<Boolean> columnsVisible) {
        this.columnsVisible = columnsVisible;
    }

    public String getNoDataLabel() {
        return noDataLabel;
    }

    public void setNoDataLabel(String noDataLabel) {
        this.noDataLabel = noDataLabel;
    }

    /**
     * Returns true here, which enables restoring, saving and tracking the column state.
     */
    public boolean isTableStateRestore() {
        return true;
    }

    public String operationPerformed(String action) {
        // Treats the request as non-ajax.
        return operationPerformed(action, false);
    }

    /**
     * Executes the given action (for example, ADD, MODIFY, DELETE) for a specific row in a table
     * <p>
     * With multiple selection, the method checks if there is at least one selected object on the
     * DataTable unless the action is ADD or DUPLICATE because these operations
     * do not require a selected value. With single selection, a selected object is always required.
     *
     * @param action       the operation to perform
     * @param ajaxCall     whether the request was performed on ajax
     *
     * @return String      the navigation rule associated with the result of the operation if any
     */
    public String operationPerformed(String action, boolean ajaxCall) {
        // Without a bound table, every action only shows the select-a-row warning.
        if (dataTable == null) {
            displayMessageToInformThatSelectionIsNeeded();
            return null;
        }

        // Logic to do the actions using objectList and selectedObjects
        if (action != null) {
            // An ArrayList selection marks multiple-selection mode; any other value, including
            // null, goes to the single-selection branch.
            if (dataTable.getSelection() instanceof ArrayList) {
                List<T> selectedObjects = (List<T>) dataTable.getSelection();
                // Check for any selection at all
                if (actionNeedsValueSelected(action) && thereAreNoItemsSelected(selectedObjects)) {
                    displayMessageToInformThatSelectionIsNeeded();
                    return null;
                }

                // Actions are matched case-insensitively, so "modify" selects MODIFY.
                switch (action.toUpperCase()) {
                    case ADD:
                        return redirectToAdd();
                    case MODIFY:
                        // Only the first selected object is opened for modification. For example,
                        // with selection [o1,o2], o1 is used.
                        return redirectToModifyAndAddTableListToConversation(this.getClass(), selectedObjects.get(0),
                                ajaxCall, controller::modifyAction);
                    case DELETE:
                        return redirectToDeleteAll(selectedObjects);
                    case DUPLICATE:
                        duplicateAction();
                        return null;
                }
            } else {
                T selectedObject = (T) dataTable.getSelection();
                // In single-selection mode a selection is checked before any action, ADD included.
                if (selectedObject == null) {
                    displayMessageToInformThatSelectionIsNeeded();
                    return null;
                }

                switch (action.toUpperCase()) {
                    case ADD:
                        return redirectToAdd();
                    case MODIFY:
                        return redirectToModifyAndAddTableListToConversation(this.getClass(), selectedObject,
                                ajaxCall, controller::modifyAction);
                    case DELETE:
                        return redirectToDelete(selectedObject);
                    case DUPLICATE:
                        duplicateAction();
                        return null;
                }
            }
        }
        // Reached for a null action or a name that matches none of the four cases.
        throw new IllegalArgumentException("No such action");
    }

    public <M extends GenericTableForm<T>> String redirectToModifyAndAddTableListToConversation(Class<M> classForm, T selectedObject,
                                                                                                boolean ajaxCall, AbstractControllerFunction<T, String> method) {
        // Stores the list the user currently sees, filtered or full, in the conversation.
        conversationBean.set(getClass(), "parentTableFilteredList", getCurrentObjectsList());
        // Stores the selected row's position in that list; it is -1 when the object is not in the
        // list.
        conversationBean.set(getClass(), "indexOfCurrentObject", getCurrentObjectsList().indexOf(selectedObject));

        return redirectToModify(getClass(), selectedObject, ajaxCall, controller::modifyAction);
    }

    /**
     * Returns a list of selected objects
     *
     * @return List<T>
     */
    public List<T> getSelectedObjects() {
        // Returns an empty list when nothing is selected.
        List<T> selectedObjects = new ArrayList<>();
        if (dataTable.getSelection() == null) {
            return selectedObjects;
        } else if (dataTable.getSelection() instanceof ArrayList) {
            // In multiple-selection mode the table's own selection list is returned, not a copy.
            selectedObjects = (List<T>) dataTable.getSelection();
        } else {
            selectedObjects.add((T) dataTable.getSelection());
        }
        return selectedObjects;
    }

    /**
     * Placeholder for the Duplicate operation; does nothing
     */
    private void duplicateAction() {
    }

    /**
     * A null list and an empty list both count as no selection.
     */
    private boolean thereAreNoItemsSelected(List<T> selectedObjects) {
        return selectedObjects == null || selectedObjects.isEmpty();
    }

    private boolean actionNeedsValueSelected(String action) {
        // Case-insensitive, matching the switch in operationPerformed.
        return MODIFY.equalsIgnoreCase(action) || DELETE.equalsIgnoreCase(action);
    }

    /**
     * Informs the user that a row must be selected
     * to perform the selected action
     */
    private void displayMessageToInformThatSelectionIsNeeded() {
        // Message text is looked up from the WebClientX_General_Res bundle.
        FacesContext.getCurrentInstance().addMessage(
                null, new FacesMessage(UtilResources.translate("WebClientX_General_Res", "warning.please.select.row")));
    }

    /**
     * Redirects to the controller's addAction()
     *
     * @return String  name of navigation page after invoking this method
     */
    public String redirectToAdd() {
        this.operation = ADD;
        // The operation is stored in the conversation before the controller is called.
        conversationBean.set(this.getClass(), "operation", operation);
        return controller.addAction();
    }

    /**
     * Redirects to the controller's deleteAllAction()
     *
     * @return String  name of navigation page after invoking this method
     */
    public String redirectToDelete(T selectedObjects) {
        // Wraps the single object so that single and multiple deletes share one path.
        List<T> list = new ArrayList<>();
        list.add(selectedObjects);
        return redirectToDeleteAll(list);
    }

    /**
     * Redirects to the controller's deleteAllAction()
     *
     * @return String  name of navigation page after invoking this method
     */
    public String redirectToDeleteAll(List<T> selectedObjects) {
        this.operation = DELETE;
        conversationBean.set(this.getClass(), "operation", operation);
        // Resets the table's value before the controller deletes the rows.
        dataTable.resetValue();

        return controller.deleteAllAction(selectedObjects);
    }

    /**
     * Returns true if the access mode is 0 (adding allowed), otherwise false
     *
     * @return boolean
     */
    public boolean isAddAccess() {
        // Access mode 0 grants adding; any other mode denies it.
        return getAccessMode() == 0;
    }


    public void loadTableRecords(List<T> objectsList) {
        // Resetting first also clears the set of changed rows.
        resetDataTable();
        setFilteredObjectsList(objectsList);
        setObjectsList(objectsList);
    }

    /******************** Getters and Setters *******************/

    public List<T> getFilteredObjectsList() {
        return filteredObjectsList;
    }

    public void setFilteredObjectsList(List<T> filteredObjectsList) {
        this.filteredObjectsList = filteredObjectsList;
    }

    public List<T> getCurrentObjectsList() {
        // An empty filter result falls back to the full list. For example, filtered [] with full
        // [a,b] returns [a,b].
        if (getFilteredObjectsList() != null && !getFilteredObjectsList().isEmpty()) {
            return getFilteredObjectsList();
        } else {
            return getObjectsList();
        }
    }

    public List<T> getObjectsList() {
        return objectsList;
    }

    public void setObjectsList(List<T> objectsList) {
        this.objectsList = objectsList;
    }

    public void resetDataTable() {
        if (this.dataTable != null) {
            this.dataTable.resetValue();
        }
        // The changed-row set is cleared even when no table is bound.
        this.changedRowObjectSet.clear();
    }

    /*********************** SELECTED OBJECT(S) ***************************/

    public void setSelectedObjects(List<T> selectedObjects) {
        if (dataTable != null) {
            // Ignored when no table is bound.
            dataTable.setSelection(selectedObjects);
        }
    }

    public void setSelectedObject(T selectedObject) {
        dataTable.setSelection(selectedObject);
    }

    public void updateChangedRowObjects(T object) {
        // Duplicates are collapsed by the set, using T's equals and hashCode.
        changedRowObjectSet.add(object);
    }

    public void setChangedRowObjects(Set<T> objects) {
        this.changedRowObjectSet = objects;
    }

    public Set<T> getChangedRowObjectSet() {
        return changedRowObjectSet;
    }

    public boolean isFilterableTable() {
        return filterableTable;
    }

    public void setFilterableTable(boolean filterableTable) {
        this.filterableTable = filterableTable;
        // Also applies the matching style class to the bound table.
        this.dataTable.setStyleClass(filterableTable ? "showFilters" : "hideFilters");
    }
}
