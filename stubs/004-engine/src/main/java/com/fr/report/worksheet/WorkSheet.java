/*
 * Calculates the sheet by copying each cell to the same column and row of a page sheet, evaluating
 * only the formula cells on the way. No cell is expanded from data, and execute never reads the
 * held table data source; the report engine's own calculation does expand cells by their data.
 */
package com.fr.report.worksheet;

import com.fr.base.Formula;
import com.fr.base.ParameterMapNameSpace;
import com.fr.data.TableDataSource;
import com.fr.privilege.finegrain.WorkSheetPrivilegeControl;
import com.fr.report.cell.CellElement;
import com.fr.report.cell.ResultCellElement;
import com.fr.report.core.namespace.SimpleCellValueNameSpace;
import com.fr.report.elementcase.CellGrid;
import com.fr.report.elementcase.TemplateElementCase;
import com.fr.report.report.Report;
import com.fr.report.report.ResultReport;
import com.fr.script.Calculator;
import com.fr.stable.Actor;
import com.fr.stable.UtilEvalError;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the report engine's template sheet of cells. Calculating it copies the cells into a result
 * sheet; a formula cell gets the value of its formula (a parameter, a cell of this sheet, a text or a
 * number), read with the parameters given.
 */
public class WorkSheet implements TemplateElementCase {

    private CellGrid cells = new CellGrid();
    private TableDataSource tableDataSource;
    private WorkSheetPrivilegeControl privilegeControl = new WorkSheetPrivilegeControl();

    public void addCellElement(CellElement cell) {
        cells.put(cell);
    }

    public Iterator cellIterator() {
        return cells.iterator();
    }

    public Object getCellValue(int column, int row) {
        CellElement cell = cells.get(column, row);
        return cell == null ? null : cell.getValue();
    }

    public int getRowCount() {
        return cells.getRowCount();
    }

    public int getColumnCount() {
        return cells.getColumnCount();
    }

    public ResultReport execute(Map parameterMap, Actor actor) {
        Calculator calculator = Calculator.createCalculator();
        calculator.setAttribute(Report.class, this);
        calculator.pushNameSpace(ParameterMapNameSpace.create(parameterMap == null ? Collections.emptyMap() : parameterMap));
        calculator.pushNameSpace(SimpleCellValueNameSpace.getInstance());
        PageRWorkSheet result = new PageRWorkSheet();
        for (CellElement cell : cells.list()) {
            Object value = cell.getValue();
            if (value instanceof Formula) {
                try {
                    value = calculator.eval(((Formula) value).getContent());
                } catch (UtilEvalError e) {
                    value = null;
                }
            }
            result.addCellElement(new ResultCellElement(cell.getColumn(), cell.getRow(), value));
        }
        return result;
    }

    public WorkSheetPrivilegeControl getWorkSheetPrivilegeControl() {
        return privilegeControl;
    }

    public boolean isElementCaseReport() {
        return true;
    }

    /**
     * The big-data (layer) attributes; the stand-in has no layer reports.
     */
    public Object getLayerReportAttr() {
        return null;
    }

    public TableDataSource getTableDataSource() {
        return tableDataSource;
    }

    public void setTableDataSource(TableDataSource tableDataSource) {
        this.tableDataSource = tableDataSource;
    }

    public Object clone() throws CloneNotSupportedException {
        WorkSheet clone = (WorkSheet) super.clone();
        clone.cells = new CellGrid();
        for (CellElement cell : cells.list()) {
            clone.cells.put(new CellElement(cell.getColumn(), cell.getRow(), cell.getValue()));
        }
        return clone;
    }
}
