package com.fr.report;

import com.fr.base.DynamicUnitList;
import com.fr.report.elementcase.ElementGetter;

/**
 * Stand-in for the report engine's report helper: the row heights and column widths of a sheet.
 */
public class ReportHelper {

    public static DynamicUnitList createRowHeightList(ElementGetter report) {
        DynamicUnitList list = new DynamicUnitList();
        for (int i = 0; i < report.getRowCount(); i++) {
            list.add(report.getRowHeight(i));
        }
        return list;
    }

    public static DynamicUnitList createColumnWidthList(ElementGetter report) {
        DynamicUnitList list = new DynamicUnitList();
        for (int i = 0; i < report.getColumnCount(); i++) {
            list.add(report.getColumnWidth(i));
        }
        return list;
    }
}
