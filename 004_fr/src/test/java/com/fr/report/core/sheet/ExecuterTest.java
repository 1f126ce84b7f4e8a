/*
 * Builds a two-sheet workbook and runs it through two executers, checking the kind of result book,
 * the sheet names and where cell values land. The first sheet is named by the formula "=A1", and
 * its A1 cell holds the formula "=$area", so that sheet's name depends on the area parameter
 * passed to the run. The second sheet holds two page blocks, one per loop pass, each with two
 * cells.
 */
package com.fr.report.core.sheet;

import com.fr.base.Formula;
import com.fr.main.impl.WorkBook;
import com.fr.main.workbook.FormRWorkBook;
import com.fr.main.workbook.PageRWorkBook;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.report.block.PagePolyBlock;
import com.fr.report.cell.CellElement;
import com.fr.report.poly.PolyWorkSheet;
import com.fr.report.report.Report;
import com.fr.report.worksheet.WorkSheet;
import com.fr.stable.FormActor;
import com.fr.stable.PageActor;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

/**
 * A workbook run sheet by sheet with the page actor, as SheetSequenceExecuter joins the executers.
 */
class ExecuterTest {

    private static WorkBook book() {
        WorkSheet cells = new WorkSheet();
        cells.addCellElement(new CellElement(0, 0, new Formula("=$area")));
        cells.addCellElement(new CellElement(1, 0, 7));
        PolyWorkSheet poly = new PolyWorkSheet();
        for (String text : new String[]{"first", "second"}) {
            PagePolyBlock block = new PagePolyBlock();
            block.setCellValue(0, 0, text);
            block.setCellValue(0, 1, text + " end");
            poly.addBlock(block);
        }
        WorkBook book = new WorkBook();
        // The sheet name is a formula; the first test expects it to resolve through A1 to the area
        // parameter, giving "North".
        book.addReport("=A1", cells);
        book.addReport("blocks", poly);
        return book;
    }

    @Test
    void sheetsRunInSequenceIntoAPageBookNamedByTheirFormulas() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("area", "North");
        ResultWorkBook result = new SheetSequenceExecuter(book(), params).execute(new PageActor());

        assertInstanceOf(PageRWorkBook.class, result);
        assertEquals(2, result.getReportCount());
        assertEquals("North", result.getReportName(0));
        assertEquals(7, result.getReport(0).getCellValue(1, 0));
        Report blocks = result.getReport(1);
        // Each block writes its cells at positions 0 and 1 of the second index, yet the second
        // block's cells are read back two places on, so the result lays the blocks one after
        // another.
        assertEquals("second", blocks.getCellValue(0, 2));
        assertEquals("second end", blocks.getCellValue(0, 3));
    }

    @Test
    void theFormActorRunsTheBookIntoAFormBook() {
        // No parameters are passed here, so the formula-named sheet has no area value to resolve
        // to.
        ResultWorkBook result = new FormActor().createWorkBookExecuter(book(), new HashMap()).execute();
        assertInstanceOf(FormRWorkBook.class, result);
        assertEquals("", result.getReportName(0));
    }
}
