package com.fr.report.worksheet;

import com.fr.page.PageSetProvider;
import com.fr.page.PaperSettingProvider;
import com.fr.page.ReportPage;
import com.fr.page.ReportSettingsProvider;
import com.fr.page.pageset.ArrayPageSet;
import com.fr.page.stable.PaperSetting;
import com.fr.report.cell.CellElement;
import com.fr.report.cell.ResultCellElement;
import com.fr.report.elementcase.CellGrid;
import com.fr.report.report.Report;
import com.fr.report.report.ResultECReport;
import com.fr.stable.unit.FU;

import java.util.Collections;
import java.util.Iterator;

/**
 * Stand-in for the report engine's calculated sheet: its cells, settings and fixed column widths
 * (0.75 inch) and row heights (0.25 inch); it makes one page for its paper.
 */
public abstract class AbstractResECWorkSheet implements ResultECReport {

    public static final FU COLUMN_WIDTH = new FU(0.75f);
    public static final FU ROW_HEIGHT = new FU(0.25f);

    protected final CellGrid cells = new CellGrid();
    private ReportSettingsProvider reportSettings;

    public boolean isCells() {
        return true;
    }

    public Report getReport() {
        return this;
    }

    /**
     * Every column is 0.75 inch wide here, ignoring the argument, unlike the engine, where each
     * column keeps its own width.
     */
    public FU getColumnWidth(int column) {
        return COLUMN_WIDTH;
    }

    public FU getRowHeight(int row) {
        return ROW_HEIGHT;
    }

    public Iterator cellIterator() {
        return cells.iterator();
    }

    public int getColumnCount() {
        return cells.getColumnCount();
    }

    public Iterator getRow(int row) {
        return cells.row(row);
    }

    public int getRowCount() {
        return cells.getRowCount();
    }

    /**
     * Always empty here, unlike the engine, which iterates the sheet's floating elements.
     */
    public Iterator floatIterator() {
        return Collections.emptyIterator();
    }

    public CellElement getCellElement(int column, int row) {
        return cells.get(column, row);
    }

    public Object getCellValue(int column, int row) {
        CellElement cell = cells.get(column, row);
        return cell == null ? null : cell.getValue();
    }

    public void setCellValue(int column, int row, Object value) {
        cells.put(new ResultCellElement(column, row, value));
    }

    public void addCellElement(ResultCellElement ce) {
        cells.put(ce);
    }

    public ReportSettingsProvider getReportSettings() {
        return reportSettings;
    }

    public void setReportSettings(ReportSettingsProvider reportSettings) {
        this.reportSettings = reportSettings;
    }

    public PageSetProvider generateReportPageSet(PaperSettingProvider ps) {
        return new ArrayPageSet(new ReportPage(this, ps == null ? new PaperSetting() : ps));
    }

    public boolean isElementCaseReport() {
        return true;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
