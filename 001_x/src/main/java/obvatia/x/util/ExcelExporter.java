package obvatia.x.util;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.util.WorkbookUtil;
import org.primefaces.component.datatable.DataTable;

/**
 * Finishes the xls workbook that PrimeFaces' data exporter filled from a table (its postProcessor):
 * the sheet is named after the file, the header row is bold and the columns fit their texts.
 */
public class ExcelExporter {

	/**
	 * Excel's maximum column width, in characters.
	 */
	private static final int MAX_WIDTH_CHARS = 255;

	private final String fileName;
	private final HSSFWorkbook workbook;

	/**
	 * @param fileName  export file name, used as sheet name (null keeps PrimeFaces' name)
	 * @param dataTable the exported table; its cells are already in the workbook
	 * @param workbook  the workbook PrimeFaces filled
	 */
	public ExcelExporter(String fileName, DataTable dataTable, HSSFWorkbook workbook) {
		this.fileName = fileName;
		this.workbook = workbook;
	}

	public void exportToExcel() {
		if (workbook == null || workbook.getNumberOfSheets() == 0) {
			return;
		}
		if (fileName != null && !fileName.trim().isEmpty()) {
			workbook.setSheetName(0, WorkbookUtil.createSafeSheetName(fileName));
		}
		HSSFSheet sheet = workbook.getSheetAt(0);
		Row header = sheet.getRow(sheet.getFirstRowNum());
		if (header == null) {
			return;
		}
		boldRow(header);
		fitColumns(sheet, header.getLastCellNum());
	}

	private void boldRow(Row row) {
		HSSFFont font = workbook.createFont();
		font.setBold(true);
		HSSFCellStyle style = workbook.createCellStyle();
		style.setFont(font);
		for (Cell cell : row) {
			cell.setCellStyle(style);
		}
	}

	/**
	 * Sets each column's width to its longest text (as shown) plus a margin. Counting characters needs no
	 * fonts on the server, unlike POI's autoSizeColumn.
	 */
	private void fitColumns(HSSFSheet sheet, int columnCount) {
		int[] widths = new int[Math.max(columnCount, 0)];
		DataFormatter formatter = new DataFormatter();
		for (Row row : sheet) {
			for (Cell cell : row) {
				int i = cell.getColumnIndex();
				if (i < widths.length) {
					widths[i] = Math.max(widths[i], formatter.formatCellValue(cell).length());
				}
			}
		}
		for (int i = 0; i < widths.length; i++) {
			sheet.setColumnWidth(i, Math.min(widths[i] + 2, MAX_WIDTH_CHARS) * 256);
		}
	}
}
