package com.fr.report.report;

import com.fr.base.DynamicUnitList;
import com.fr.data.TableDataSource;
import com.fr.main.FineBook;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.page.PageSetProvider;
import com.fr.page.PaperSettingProvider;
import com.fr.page.ReportHFProvider;
import com.fr.page.ReportPageAttrProvider;
import com.fr.page.ReportSettingsProvider;
import com.fr.privilege.finegrain.ColumnRowPrivilegeControl;
import com.fr.report.block.ResultBlock;
import com.fr.report.cell.CellElement;
import com.fr.report.cell.FloatElement;
import com.fr.report.cell.ResultCellElement;
import com.fr.report.core.ReportHF;
import com.fr.report.elementcase.ResultElementCase;
import com.fr.script.Calculator;
import com.fr.stable.unit.UNIT;
import com.fr.stable.unit.UnitRectangle;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the report engine's calculated sheet of cells. The members the stand-in sheets do not hold
 * (editing, floating elements, headers, privileges, XML) throw UnsupportedOperationException.
 */
public interface ResultECReport extends ResultReport, ResultElementCase {

    boolean isCells();

    Report getReport();

    CellElement getCellElement(int column, int row);

    Object getCellValue(int column, int row);

    void setCellValue(int column, int row, Object value);

    void addCellElement(ResultCellElement ce);

    ReportSettingsProvider getReportSettings();

    void setReportSettings(ReportSettingsProvider rs);

    PageSetProvider generateReportPageSet(PaperSettingProvider ps);

    boolean isElementCaseReport();

    default void setReport(Report report) { throw new UnsupportedOperationException(); }

    default FineBook getBook() { throw new UnsupportedOperationException(); }

    default void setColumnWidth(int column, UNIT w) { throw new UnsupportedOperationException(); }

    default void setRowHeight(int row, UNIT h) { throw new UnsupportedOperationException(); }

    default DynamicUnitList getRowHeightList_DEC() { throw new UnsupportedOperationException(); }

    default DynamicUnitList getColumnWidthList_DEC() { throw new UnsupportedOperationException(); }

    default UnitRectangle getBounds() { throw new UnsupportedOperationException(); }

    default void setBounds(UnitRectangle bounds) { throw new UnsupportedOperationException(); }

    default Iterator iteratorOfElementCase() { throw new UnsupportedOperationException(); }

    default ReportHFProvider getFooter(int footerType) { throw new UnsupportedOperationException(); }

    default ReportHFProvider getHeader(int headerType) { throw new UnsupportedOperationException(); }

    default ReportPageAttrProvider getReportPageAttr() { throw new UnsupportedOperationException(); }

    default ResultECReport processWidgetAsImage(ResultECReport widgetReport) { throw new UnsupportedOperationException(); }

    /**
     * Only the one-argument addCellElement is abstract; this overload with a fill flag always
     * throws, so callers must use the one-argument form.
     */
    default void addCellElement(ResultCellElement ce, boolean fill) { throw new UnsupportedOperationException(); }

    default Iterator getColumn(int column) { throw new UnsupportedOperationException(); }

    default void insertColumn(int column) { throw new UnsupportedOperationException(); }

    default void insertRow(int row) { throw new UnsupportedOperationException(); }

    default Iterator intersect(int x, int y, int w, int h) { throw new UnsupportedOperationException(); }

    default void merge(int column, int row, int width, int height) { throw new UnsupportedOperationException(); }

    default boolean removeCellElement(CellElement ce) { throw new UnsupportedOperationException(); }

    default CellElement removeCellElement(int column, int row) { throw new UnsupportedOperationException(); }

    default void removeAllCellElements() { throw new UnsupportedOperationException(); }

    default void removeColumn(int column) { throw new UnsupportedOperationException(); }

    default void removeRow(int row) { throw new UnsupportedOperationException(); }

    default void addFloatElement(FloatElement floatEl) { throw new UnsupportedOperationException(); }

    default boolean removeFloatElement(FloatElement floatEl) { throw new UnsupportedOperationException(); }

    default FloatElement removeFloatElement(String floatName) { throw new UnsupportedOperationException(); }

    default void removeAllFloatElements() { throw new UnsupportedOperationException(); }

    default void bringFloatElementToFront(FloatElement floatEl) { throw new UnsupportedOperationException(); }

    default void sendFloatElementToBack(FloatElement floatEl) { throw new UnsupportedOperationException(); }

    default void bringFloatElementForward(FloatElement floatEl) { throw new UnsupportedOperationException(); }

    default void sendFloatElementBackward(FloatElement floatEl) { throw new UnsupportedOperationException(); }

    default FloatElement getFloatElement(String name) { throw new UnsupportedOperationException(); }

    default Calculator prepare4Recalculate(Map extraScriptGroupMap) { throw new UnsupportedOperationException(); }

    default void recalculate(Calculator calculator) { throw new UnsupportedOperationException(); }

    default void recalculate(Report report, Map extraScriptGroupMap) { throw new UnsupportedOperationException(); }

    default void setFooter(int footerType, ReportHF footer) { throw new UnsupportedOperationException(); }

    default void setHeader(int headerType, ReportHF header) { throw new UnsupportedOperationException(); }

    default void setReportPageAttr(ReportPageAttrProvider reportPageAttr) { throw new UnsupportedOperationException(); }

    default void readXML(XMLableReader reader) { throw new UnsupportedOperationException(); }

    default void writeXML(XMLPrintWriter writer) { throw new UnsupportedOperationException(); }

    default void writeCommonXML(XMLPrintWriter writer) { throw new UnsupportedOperationException(); }

    default TableDataSource getTableDataSource() { throw new UnsupportedOperationException(); }

    default ResultBlock getResultBlock(int type) { throw new UnsupportedOperationException(); }

    default ResultWorkBook getResultWorkBook() { throw new UnsupportedOperationException(); }

    default void setResultWorkBook(ResultWorkBook book) { throw new UnsupportedOperationException(); }

    default int[] getColumnMappingArray() { throw new UnsupportedOperationException(); }

    default int[] getRowMappingArray() { throw new UnsupportedOperationException(); }

    default ResultCellElement getResultCellElement(int column, int row) { throw new UnsupportedOperationException(); }

    default void shrinkTOFitRowHeightForCellElement(CellElement ce) { throw new UnsupportedOperationException(); }

    default void shrinkTOFitColumnWidthForCellElement(CellElement ce) { throw new UnsupportedOperationException(); }

    default void addRowPrivilegeControl(int row, String roleName) { throw new UnsupportedOperationException(); }

    default void addColumnPrivilegeControl(int column, String roleName) { throw new UnsupportedOperationException(); }

    default void removeColumnPrivilegeControl(int column, String roleName) { throw new UnsupportedOperationException(); }

    default void removeRowPrivilegeControl(int row, String roleName) { throw new UnsupportedOperationException(); }

    default ColumnRowPrivilegeControl getRowPrivilegeControl(int row) { throw new UnsupportedOperationException(); }

    default ColumnRowPrivilegeControl getColumnPrivilegeControl(int column) { throw new UnsupportedOperationException(); }
}
