/*
 * Presents one rendered page, a ReportPageProvider, as a read-only ResultECReport, so code that
 * writes element-case reports can treat a whole page as one sheet. Cell, row, column and float
 * reads go through ExporterUtils.support, which is asked for the page's ElementGetter on each
 * call. Header, footer, page attributes and settings come straight from the page. Editing,
 * structural, XML, recalculation and block calls throw, privilege add and remove calls do nothing,
 * and the wrapped page is the only state.
 */
package com.fr.io.core;

import com.fr.base.DynamicUnitList;
import com.fr.data.TableDataSource;
import com.fr.main.FineBook;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.page.PageSetProvider;
import com.fr.page.PaperSettingProvider;
import com.fr.page.ReportHFProvider;
import com.fr.page.ReportPageAttrProvider;
import com.fr.page.ReportPageProvider;
import com.fr.page.ReportSettingsProvider;
import com.fr.privilege.finegrain.ColumnRowPrivilegeControl;
import com.fr.report.ReportHelper;
import com.fr.report.block.ResultBlock;
import com.fr.report.cell.CellElement;
import com.fr.report.cell.FloatElement;
import com.fr.report.cell.ResultCellElement;
import com.fr.report.core.ReportHF;
import com.fr.report.elementcase.ElementGetter;
import com.fr.report.report.Report;
import com.fr.report.report.ResultECReport;
import com.fr.script.Calculator;
import com.fr.stable.unit.FU;
import com.fr.stable.unit.UNIT;
import com.fr.stable.unit.UnitRectangle;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.util.Iterator;
import java.util.Map;

/**
 * 用于分页预览导出Excel，整页作为一个sheet
 *
 */
public class PageToSheetExcelExporterReport implements ResultECReport {
    /**
     * The wrapped page, set once in the constructor and never replaced; every delegating method
     * reads it.
     */
    private ReportPageProvider packeePage;

    /**
     * Takes the page without a null check; the header, footer, page attribute and settings getters
     * dereference it directly, so they need a non-null page.
     */
    public PageToSheetExcelExporterReport(ReportPageProvider packeePage) {
        this.packeePage = packeePage;
    }



    @Override
    public boolean isCells() {
        return true;
    }

    /**
     * Returns itself, so a caller that unwraps the report still gets this page adapter with its
     * read-only behaviour.
     */
    @Override
    public Report getReport() {
        return this;
    }

    /**
     * setReport throws UnsupportedOperationException, as every mutator below does, because the
     * adapter only exposes the page's content and has nowhere to store changes.
     */
    @Override
    public void setReport(Report report) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Has no owning book; getResultWorkBook casts this null, so both return null.
     */
    @Override
    public FineBook getBook() {
        return null;
    }

    /**
     * Column widths and row heights are read from the page on each call and nothing here stores
     * them, so both setters throw.
     */
    @Override
    public void setColumnWidth(int column, UNIT w) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setRowHeight(int row, UNIT h) {
        throw new UnsupportedOperationException();
    }

    /**
     * Width of the given column from the page's ElementGetter, or UNIT.ZERO when
     * ExporterUtils.support yields null, so such a page reads as having zero-width columns instead
     * of failing.
     */
    @Override
    public FU getColumnWidth(int column) {
        // The lookup is repeated on every call rather than kept in a field, so each read reflects
        // what ExporterUtils.support returns for the page at that moment.
        final ElementGetter eg = (ElementGetter) ExporterUtils.support(this.packeePage);
        return eg == null ? UNIT.ZERO : eg.getColumnWidth(column);
    }

    /**
     * Same fallback as getColumnWidth: UNIT.ZERO for every row when no ElementGetter is available.
     */
    @Override
    public FU getRowHeight(int row) {
        final ElementGetter eg = (ElementGetter) ExporterUtils.support(this.packeePage);
        return eg == null ? UNIT.ZERO : eg.getRowHeight(row);
    }

    /**
     * Unlike the size getters, this returns null rather than an empty iterator when there is no
     * ElementGetter; callers must check for null before iterating.
     */
    @Override
    public Iterator cellIterator() {
        final ElementGetter eg = (ElementGetter) ExporterUtils.support(this.packeePage);
        return eg == null ? null : eg.cellIterator();
    }

    /**
     * Zero columns when no ElementGetter is found, which together with getRowCount lets a caller
     * see the page as an empty sheet.
     */
    @Override
    public int getColumnCount() {
        final ElementGetter eg = (ElementGetter) ExporterUtils.support(this.packeePage);
        return eg == null ? 0 : eg.getColumnCount();
    }

    /**
     * Cells of one row from the ElementGetter, or null when there is no getter; the row index is
     * passed on unchecked.
     */
    @Override
    public Iterator getRow(int row) {
        final ElementGetter eg = (ElementGetter) ExporterUtils.support(this.packeePage);
        return eg == null ? null : eg.getRow(row);
    }

    /**
     * Row count is 0 without an ElementGetter, so loops bounded by it make no passes even though
     * getRow would return null.
     */
    @Override
    public int getRowCount() {
        final ElementGetter eg = (ElementGetter) ExporterUtils.support(this.packeePage);
        return eg == null ? 0 : eg.getRowCount();
    }

    /**
     * Float elements from the page's ElementGetter; as with cellIterator, the result is null
     * rather than an empty iterator when no getter is available.
     */
    @Override
    public Iterator floatIterator() {
        final ElementGetter eg = (ElementGetter) ExporterUtils.support(this.packeePage);
        return eg == null ? null : eg.floatIterator();
    }

	/**
	 * Hands this adapter to ReportHelper, so any row data that the helper reads from this report
	 * comes through the delegating getters above.
	 */
	@Override
	public DynamicUnitList getRowHeightList_DEC() {
		return ReportHelper.createRowHeightList(this);
	}

	/**
	 * Column counterpart of getRowHeightList_DEC, built from this adapter in the same way.
	 */
	@Override
	public DynamicUnitList getColumnWidthList_DEC() {
		return ReportHelper.createColumnWidthList(this);
	}

	/**
	 * Bounds, element-case iteration and element add and remove calls all throw; only reads backed
	 * by the page work.
	 */
	@Override
	public UnitRectangle getBounds() {
        throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void setBounds(UnitRectangle bounds) {
        throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Iterator iteratorOfElementCase() {
        throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * The footerType argument is ignored: any type yields the page's single footer.
	 */
	@Override
	public ReportHFProvider getFooter(int footerType) {
		return packeePage.getFooter();
	}

	/**
	 * Likewise ignores headerType and returns the page's one header for every header type.
	 */
	@Override
	public ReportHFProvider getHeader(int headerType) {
		return packeePage.getHeader();
	}

	/**
	 * Page attributes and report settings are read straight from the wrapped page, not through
	 * ElementGetter, so they still work when ExporterUtils.support returns null.
	 */
	@Override
	public ReportPageAttrProvider getReportPageAttr() {
		return packeePage.getReportPageAttr();
	}

	@Override
	public ReportSettingsProvider getReportSettings() {
		return packeePage.getReportSettings();
	}

	/**
	 * Returns the given widget report unchanged; no widget is rendered to an image here.
	 */
	@Override
	public ResultECReport processWidgetAsImage(ResultECReport widgetReport) {
		return widgetReport;
	}

	@Override
	public void addCellElement(ResultCellElement ce) {
        throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void addCellElement(ResultCellElement ce, boolean fill) {
        throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Single-cell access throws; cells can only be read in bulk through cellIterator or getRow.
	 */
	@Override
	public CellElement getCellElement(int column, int row) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object getCellValue(int column, int row) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Column iteration throws even though rows are available through getRow, so readers must walk
	 * the sheet by row.
	 */
	@Override
	public Iterator getColumn(int column) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void insertColumn(int column) {
        throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void insertRow(int row) {
        throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Iterator intersect(int x, int y, int w, int h) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void merge(int column, int row, int width, int height) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean removeCellElement(CellElement ce) {
		throw new UnsupportedOperationException();
	}

	@Override
	public CellElement removeCellElement(int column, int row) {
        throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void removeAllCellElements() {
        throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void removeColumn(int column) {
        throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void removeRow(int row) {
        throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void setCellValue(int column, int row, Object value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void addFloatElement(FloatElement floatEl) {
        throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public boolean removeFloatElement(FloatElement floatEl) {
        throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public FloatElement removeFloatElement(String floatName) {
        throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void removeAllFloatElements() {
        throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void bringFloatElementToFront(FloatElement floatEl) {
        throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void sendFloatElementToBack(FloatElement floatEl) {
        throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void bringFloatElementForward(FloatElement floatEl) {
        throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void sendFloatElementBackward(FloatElement floatEl) {
        throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public FloatElement getFloatElement(String name) {
        throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * No page set can be generated from this object, which already wraps a single page.
	 */
	@Override
	public PageSetProvider generateReportPageSet(PaperSettingProvider ps) {
		throw new UnsupportedOperationException();
	}


	/**
	 * Both recalculation entry points throw; the adapter holds computed page content only.
	 */
	@Override
	public Calculator prepare4Recalculate(Map extraScriptGroupMap) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void recalculate(Calculator calculator) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Header, footer, page attribute and settings setters throw; their getters above read from the
	 * page, which this class never modifies.
	 */
	@Override
	public void setFooter(int footerType, ReportHF footer) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setHeader(int headerType, ReportHF header) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setReportPageAttr(ReportPageAttrProvider reportPageAttr) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setReportSettings(ReportSettingsProvider rs) {
		throw new UnsupportedOperationException();
	}

	/**
	 * XML reading and writing throw, so this adapter can be neither persisted nor restored.
	 */
	@Override
	public void readXML(XMLableReader reader) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void writeXML(XMLPrintWriter writer) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Throws CloneNotSupportedException instead of copying, so a caller that clones reports must
	 * handle that checked exception for this one.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

  /**
   * No table data source is attached, so callers get null.
   */
  @Override
    public TableDataSource getTableDataSource() {
        return null;
    }

	/**
	 * 该report是pageReport，是Page格式元素。
	 * @return true是
	 */
	@Override
	public boolean isElementCaseReport() {
		// Answers true even though the content comes from a page, so callers treat this as an
		// element-case report.
		return true;
	}

	/**
	 * Result blocks, row and column mapping arrays, and spanned cell lookups all throw.
	 */
	@Override
	public ResultBlock getResultBlock(int type) {
		throw new UnsupportedOperationException();
	}

	/**
	 * getBook returns null, so this cast of null also yields null rather than a workbook.
	 */
	@Override
	public ResultWorkBook getResultWorkBook() {
		return (ResultWorkBook)getBook();
	}

	@Override
	public void recalculate(Report report, Map extraScriptGroupMap) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setResultWorkBook(ResultWorkBook book) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void writeCommonXML(XMLPrintWriter writer) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int[] getColumnMappingArray() {
		throw new UnsupportedOperationException();
	}

	@Override
	public ResultCellElement getResultCellElement(int columnSpan, int rowSpan) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int[] getRowMappingArray() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Shrink-to-fit adjustments throw because row heights and column widths cannot be changed
	 * here.
	 */
	@Override
	public void shrinkTOFitRowHeightForCellElement(CellElement ce) {
        throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void shrinkTOFitColumnWidthForCellElement(CellElement ce) {
        throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Privilege add and remove calls are accepted and ignored, and nothing is recorded, unlike the
	 * editing calls above, which throw.
	 */
	@Override
	public void addRowPrivilegeControl(int row, String roleName) {
	}

	@Override
	public void addColumnPrivilegeControl(int column, String roleName) {
	}

	@Override
	public void removeColumnPrivilegeControl(int column, String roleName) {
	}

	@Override
	public void removeRowPrivilegeControl(int row, String roleName) {
	}

	/**
	 * Because nothing is recorded, row and column privilege lookups return null for every index.
	 */
	@Override
	public ColumnRowPrivilegeControl getRowPrivilegeControl(int row) {
		return null;
	}

	@Override
	public ColumnRowPrivilegeControl getColumnPrivilegeControl(int column) {
		return null;
	}

}
