package com.fr.page;

import com.fr.report.report.ResultECReport;
import com.fr.stable.unit.UNIT;

/**
 * Stand-in for the report engine's page: a calculated sheet on its paper (the stand-in puts a sheet on one
 * page, without header or footer).
 */
public class ReportPage implements ReportPageProvider {

    private final ResultECReport report;
    private final PaperSettingProvider paper;

    public ReportPage(ResultECReport report, PaperSettingProvider paper) {
        this.report = report;
        this.paper = paper;
    }

    public ResultECReport getReport() {
        return report;
    }

    public UNIT getPaperWidth() {
        return paper.getWidth();
    }

    public UNIT getPaperHeight() {
        return paper.getHeight();
    }

    public ReportHFProvider getHeader() {
        return null;
    }

    public ReportHFProvider getFooter() {
        return null;
    }

    public ReportPageAttrProvider getReportPageAttr() {
        return null;
    }

    public ReportSettingsProvider getReportSettings() {
        return report.getReportSettings();
    }
}
