package com.fr.main.impl;

import com.fr.base.TableData;
import com.fr.main.TemplateWorkBook;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.report.report.Report;
import com.fr.report.report.TemplateReport;
import com.fr.report.worksheet.WorkSheet;
import com.fr.stable.Actor;
import com.fr.web.attr.ReportWebAttr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the report engine's template workbook: named template sheets, the table data they read and
 * the book's web and export attributes. Executing it calculates every sheet with the actor into the
 * actor's result book.
 */
public class WorkBook implements TemplateWorkBook {

    private final List<String> names = new ArrayList<String>();
    private final List<TemplateReport> reports = new ArrayList<TemplateReport>();
    private final Map<String, TableData> tableData = new LinkedHashMap<String, TableData>();
    private ReportWebAttr reportWebAttr;
    private Object reportExportAttr;
    private String xmlVersion;

    public void addReport(String name, TemplateReport report) {
        names.add(name);
        reports.add(report);
        if (report instanceof WorkSheet) {
            ((WorkSheet) report).setTableDataSource(this);
        }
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

    public TemplateReport getTemplateReport(int index) {
        return reports.get(index);
    }

    public void putTableData(String name, TableData data) {
        tableData.put(name, data);
    }

    public TableData getTableData(String name) {
        return tableData.get(name);
    }

    public Iterator getTableDataNameIterator() {
        return new ArrayList<String>(tableData.keySet()).iterator();
    }

    public ReportWebAttr getReportWebAttr() {
        return reportWebAttr;
    }

    public void setReportWebAttr(ReportWebAttr reportWebAttr) {
        this.reportWebAttr = reportWebAttr;
    }

    public Object getReportExportAttr() {
        return reportExportAttr;
    }

    public void setReportExportAttr(Object reportExportAttr) {
        this.reportExportAttr = reportExportAttr;
    }

    public String getXmlVersion() {
        return xmlVersion;
    }

    public void setXmlVersion(String xmlVersion) {
        this.xmlVersion = xmlVersion;
    }

    public ResultWorkBook execute(Map parameterMap, Actor actor) {
        ResultWorkBook result = actor.createResultBook(parameterMap);
        for (int i = 0; i < reports.size(); i++) {
            result.addReport(names.get(i), reports.get(i).execute(parameterMap, actor));
        }
        return result;
    }
}
