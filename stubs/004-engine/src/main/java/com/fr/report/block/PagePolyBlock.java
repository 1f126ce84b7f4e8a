package com.fr.report.block;

import com.fr.report.cell.CellElement;
import com.fr.report.cell.ResultCellElement;
import com.fr.report.worksheet.AbstractResECWorkSheet;

import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the report engine's block of a poly sheet shown page by page: a small sheet of cells.
 */
public class PagePolyBlock extends AbstractResECWorkSheet implements ResultBlock {

    /**
     * The block calculated: a copy of its cells.
     */
    public PagePolyBlock execute(Map parameterMap) {
        PagePolyBlock result = new PagePolyBlock();
        for (Iterator it = cellIterator(); it.hasNext(); ) {
            CellElement cell = (CellElement) it.next();
            result.addCellElement(new ResultCellElement(cell.getColumn(), cell.getRow(), cell.getValue()));
        }
        return result;
    }
}
