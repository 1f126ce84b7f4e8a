package com.fr.main.workbook;

import com.fr.base.TableData;
import com.fr.main.FineBook;
import com.fr.page.PageSetProvider;
import com.fr.report.report.Report;
import com.fr.report.report.ResultReport;
import com.fr.web.attr.ReportWebAttr;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the report engine's calculated workbook.
 */
public interface ResultWorkBook extends FineBook {

    void addReport(String name, Report report);

    ResultReport getResultReport(int index);

    void setReportName(int index, String name);

    PageSetProvider generateReportPageSet(List paperSettings);

    void putTableData(String name, TableData data);

    Object getReportExportAttr();

    void setReportExportAttr(Object reportExportAttr);

    ReportWebAttr getReportWebAttr();

    void setReportWebAttr(ReportWebAttr reportWebAttr);

    void setXMLVersion(String xmlVersion);

    Map getParameterMap();
}
