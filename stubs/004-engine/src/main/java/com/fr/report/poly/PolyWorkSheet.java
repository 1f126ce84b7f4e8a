/*
 * A template poly sheet whose execute calculates each block, copies its settings into a new
 * PagePolySheet and stacks the blocks via relayout; its own cell members report an empty sheet.
 */
package com.fr.report.poly;

import com.fr.page.ReportSettingsProvider;
import com.fr.privilege.finegrain.WorkSheetPrivilegeControl;
import com.fr.report.block.PagePolyBlock;
import com.fr.report.report.ResultReport;
import com.fr.stable.Actor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the report engine's template poly sheet: blocks placed freely, calculated block by block
 * and laid one below the other.
 */
public class PolyWorkSheet implements com.fr.report.report.TemplateReport {

    private final List<PagePolyBlock> blocks = new ArrayList<PagePolyBlock>();
    private final WorkSheetPrivilegeControl privilegeControl = new WorkSheetPrivilegeControl();
    private ReportSettingsProvider reportSettings;

    public void addBlock(PagePolyBlock block) {
        blocks.add(block);
    }

    public List<PagePolyBlock> getBlocks() {
        return blocks;
    }

    public void setReportSettings(ReportSettingsProvider reportSettings) {
        this.reportSettings = reportSettings;
    }

    public void copyReportAttr(PagePolySheet sheet) {
        sheet.setReportSettings(reportSettings);
    }

    public ResultReport execute(Map parameterMap, Actor actor) {
        PagePolySheet sheet = new PagePolySheet();
        copyReportAttr(sheet);
        for (PagePolyBlock block : blocks) {
            sheet.addPagePolyBlock(block.execute(parameterMap));
        }
        PolyCoreUtils.relayout(sheet, this);
        return sheet;
    }

    public WorkSheetPrivilegeControl getWorkSheetPrivilegeControl() {
        return privilegeControl;
    }

    public boolean isElementCaseReport() {
        return false;
    }

    public Iterator cellIterator() {
        return Collections.emptyIterator();
    }

    public Object getCellValue(int column, int row) {
        return null;
    }

    public int getRowCount() {
        return 0;
    }

    public int getColumnCount() {
        return 0;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
