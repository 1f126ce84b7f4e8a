package com.fr.io.exporter;

import com.fr.io.exporter.POIWrapper.POIWorkbookAction;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.report.cell.CellElement;
import com.fr.report.report.Report;
import com.fr.third.org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the report engine's Excel exporter: writes each report of the book as a sheet of an .xls
 * (Excel 97-2003) workbook through POI, a cell for each cell with a value (numbers as numbers, the rest as
 * text).
 */
public class ExcelExporter extends AbstractAppExporter {

    protected List paperSettingList;

    public ExcelExporter(List paperSettingList) {
        this.paperSettingList = paperSettingList;
    }

    public void export(OutputStream os, ResultWorkBook book) throws Exception {
        export(os, book, false);
    }

    public void export(OutputStream os, ResultWorkBook book, boolean isMerge) throws Exception {
        export(os, book, isMerge, null);
    }

    public void export(OutputStream os, ResultWorkBook book, boolean isMerge, int[] sheetConfigRecords) throws Exception {
        exportFor2003(os, book, isMerge);
    }

    /**
     * Whether the book is written as .xlsx; the stand-in writes .xls only.
     */
    protected boolean checkExcelExportVersion() {
        return false;
    }

    protected void exportFor2003(OutputStream os, ResultWorkBook book, boolean isMerge) throws Exception {
        HSSFWorkbook workbook = new HSSFWorkbook();
        exportBook(book, new POIWorkbookAction(workbook), new ArrayList(), new ArrayList<String>(), new ArrayList<Report>(), isMerge);
        workbook.write(os);
        os.flush();
    }

    protected void exportBook(ResultWorkBook book, POIWorkbookAction action, List sheetConfigRecords,
                              List<String> sheetNames, List<Report> reports4Export, boolean isMerge) throws Exception {
        for (int i = 0; i < book.getReportCount(); i++) {
            reports4Export.add(book.getReport(i));
            innerExportReport(book.getReport(i), book.getReportExportAttr(), book.getReportName(i), (HSSFWorkbook) action.getWorkbook(),
                    sheetConfigRecords, sheetNames, i);
        }
    }

    protected void innerExportReport(Report report, Object exportAttr, String name, HSSFWorkbook workbook,
                                     List sheetConfigRecords, List<String> sheetNames, int index) {
        Sheet sheet = workbook.createSheet(name);
        sheetNames.add(name);
        for (Iterator it = report.cellIterator(); it.hasNext(); ) {
            CellElement element = (CellElement) it.next();
            Object value = element.getValue();
            if (value == null) {
                continue;
            }
            Row row = sheet.getRow(element.getRow());
            if (row == null) {
                row = sheet.createRow(element.getRow());
            }
            Cell cell = row.createCell(element.getColumn());
            if (value instanceof Number) {
                cell.setCellValue(((Number) value).doubleValue());
            } else {
                cell.setCellValue(value.toString());
            }
        }
    }
}
