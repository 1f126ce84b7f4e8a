package com.fr.page;

import com.fr.stable.unit.UNIT;

/**
 * Stand-in for the report engine's page of a report.
 */
public interface ReportPageProvider {

    UNIT getPaperWidth();

    UNIT getPaperHeight();

    ReportHFProvider getHeader();

    ReportHFProvider getFooter();

    ReportPageAttrProvider getReportPageAttr();

    ReportSettingsProvider getReportSettings();
}
