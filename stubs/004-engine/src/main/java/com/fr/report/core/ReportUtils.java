/*
 * One paper per result report, defaulting to a new PaperSetting where none is set, and whether any
 * template WorkSheet has layer-report attributes.
 */
package com.fr.report.core;

import com.fr.main.TemplateWorkBook;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.page.ReportSettingsProvider;
import com.fr.page.stable.PaperSetting;
import com.fr.report.report.Report;
import com.fr.report.report.ResultECReport;
import com.fr.report.worksheet.WorkSheet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the report engine's report utilities.
 */
public class ReportUtils {

    /**
     * The paper of each report of the book: that of its settings, else the default paper.
     */
    public static List getPaperSettingListFromWorkBook(ResultWorkBook book) {
        List list = new ArrayList();
        for (int i = 0; i < book.getReportCount(); i++) {
            Report report = book.getReport(i);
            ReportSettingsProvider settings = report instanceof ResultECReport ? ((ResultECReport) report).getReportSettings() : null;
            list.add(settings != null && settings.getPaperSetting() != null ? settings.getPaperSetting() : new PaperSetting());
        }
        return list;
    }

    public static boolean hasLayerReport4Template(TemplateWorkBook book) {
        for (int i = 0; i < book.getReportCount(); i++) {
            Object report = book.getTemplateReport(i);
            if (report instanceof WorkSheet && ((WorkSheet) report).getLayerReportAttr() != null) {
                return true;
            }
        }
        return false;
    }
}
