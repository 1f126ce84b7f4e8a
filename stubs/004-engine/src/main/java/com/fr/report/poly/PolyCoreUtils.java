package com.fr.report.poly;

import com.fr.report.block.PagePolyBlock;
import com.fr.report.cell.CellElement;
import com.fr.report.cell.ResultCellElement;

import java.util.Iterator;

/**
 * Stand-in for the report engine's poly layout: the blocks of the sheet are laid into its cells one below
 * the other, in their order.
 */
public class PolyCoreUtils {

    public static void relayout(PagePolySheet sheet, PolyWorkSheet template) {
        int top = 0;
        for (PagePolyBlock block : sheet.getBlocks()) {
            for (Iterator it = block.cellIterator(); it.hasNext(); ) {
                CellElement cell = (CellElement) it.next();
                sheet.addCellElement(new ResultCellElement(cell.getColumn(), top + cell.getRow(), cell.getValue()));
            }
            top += block.getRowCount();
        }
    }
}
