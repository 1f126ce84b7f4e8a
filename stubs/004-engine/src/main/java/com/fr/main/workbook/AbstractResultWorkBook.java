package com.fr.main.workbook;

import com.fr.base.TableData;
import com.fr.page.PageSetProvider;
import com.fr.page.PaperSettingProvider;
import com.fr.page.pageset.ArrayPageSet;
import com.fr.report.report.Report;
import com.fr.report.report.ResultECReport;
import com.fr.report.report.ResultReport;
import com.fr.web.attr.ReportWebAttr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the report engine stand-in: what the calculated workbooks hold (named result reports, their table
 * data, attributes and parameters); its page set is the pages of all its sheets in order.
 */
public abstract class AbstractResultWorkBook implements ResultWorkBook {

    private final List<String> names = new ArrayList<String>();
    private final List<Report> reports = new ArrayList<Report>();
    private final Map<String, TableData> tableData = new LinkedHashMap<String, TableData>();
    private final Map parameterMap;
    private Object reportExportAttr;
    private ReportWebAttr reportWebAttr;
    private String xmlVersion;

    protected AbstractResultWorkBook(Map parameterMap) {
        this.parameterMap = parameterMap == null ? new HashMap() : parameterMap;
    }

    public void addReport(String name, Report report) {
        names.add(name);
        reports.add(report);
    }

    public int getReportCount() {
        return reports.size();
    }

    public String getReportName(int index) {
        return names.get(index);
    }

    public void setReportName(int index, String name) {
        names.set(index, name);
    }

    public Report getReport(int index) {
        return reports.get(index);
    }

    public ResultReport getResultReport(int index) {
        return (ResultReport) reports.get(index);
    }

    public PageSetProvider generateReportPageSet(List paperSettings) {
        ArrayPageSet pages = new ArrayPageSet();
        for (int i = 0; i < reports.size(); i++) {
            if (reports.get(i) instanceof ResultECReport) {
                PaperSettingProvider paper = paperSettings == null ? null : (PaperSettingProvider) paperSettings.get(i);
                PageSetProvider reportPages = ((ResultECReport) reports.get(i)).generateReportPageSet(paper);
                for (int p = 0; p < reportPages.size(); p++) {
                    pages.add(reportPages.getPage(p));
                }
            }
        }
        return pages;
    }

    public void putTableData(String name, TableData data) {
        tableData.put(name, data);
    }

    public TableData getTableData(String name) {
        return tableData.get(name);
    }

    public Object getReportExportAttr() {
        return reportExportAttr;
    }

    public void setReportExportAttr(Object reportExportAttr) {
        this.reportExportAttr = reportExportAttr;
    }

    public ReportWebAttr getReportWebAttr() {
        return reportWebAttr;
    }

    public void setReportWebAttr(ReportWebAttr reportWebAttr) {
        this.reportWebAttr = reportWebAttr;
    }

    public String getXMLVersion() {
        return xmlVersion;
    }

    public void setXMLVersion(String xmlVersion) {
        this.xmlVersion = xmlVersion;
    }

    public Map getParameterMap() {
        return parameterMap;
    }
}
