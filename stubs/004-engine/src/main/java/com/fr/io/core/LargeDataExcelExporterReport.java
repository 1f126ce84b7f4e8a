package com.fr.io.core;

import com.fr.page.PageSetProvider;
import com.fr.report.cell.CellElement;
import com.fr.report.cell.ResultCellElement;
import com.fr.report.report.ResultECReport;
import com.fr.report.worksheet.AbstractResECWorkSheet;
import com.fr.stable.FT;

import java.util.Iterator;

/**
 * Stand-in for the report engine's part of a large report written as one sheet: the rows from bounds.from,
 * at most maxRows of them, moved to the top. It sets bounds.to to the first row left for the next part, or
 * -1 when no row is left.
 */
public class LargeDataExcelExporterReport extends AbstractResECWorkSheet {

    public LargeDataExcelExporterReport(ResultECReport report, PageSetProvider pageSet, FT bounds, boolean isPage, int maxRows) {
        int end = bounds.from + maxRows;
        for (Iterator it = report.cellIterator(); it.hasNext(); ) {
            CellElement cell = (CellElement) it.next();
            if (cell.getRow() >= bounds.from && cell.getRow() < end) {
                addCellElement(new ResultCellElement(cell.getColumn(), cell.getRow() - bounds.from, cell.getValue()));
            }
        }
        bounds.to = end < report.getRowCount() ? end : -1;
    }
}
