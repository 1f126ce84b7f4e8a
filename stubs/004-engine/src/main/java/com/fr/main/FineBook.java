package com.fr.main;

import com.fr.report.report.Report;

/**
 * Stand-in for the report engine's workbook: named reports.
 */
public interface FineBook {

    int getReportCount();

    String getReportName(int index);

    Report getReport(int index);
}
