/*
 * Executes each template report of a workbook with the subclass's actor and gathers the results
 * into a ResultWorkBook. init builds a name-to-template ListMap and a result list with one null
 * slot per report, and execute, or the per-index execute and addResult, fills the slots by report
 * index. result then creates the subclass's result book, copies table data and the web, export and
 * XML-version attributes, adds non-null results under their template names, and evaluates sheet
 * names that begin with "=".
 */
package com.fr.report.core.sheet;

import com.fr.base.Utils;
import com.fr.main.impl.WorkBook;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.report.core.namespace.SimpleCellValueNameSpace;
import com.fr.report.elementcase.ResultElementCase;
import com.fr.report.report.Report;
import com.fr.report.report.ResultReport;
import com.fr.report.report.TemplateReport;
import com.fr.script.Calculator;
import com.fr.stable.Actor;
import com.fr.stable.ListMap;
import com.fr.stable.UtilEvalError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 执行整个Book
 */
public abstract class  WorkBookExecuter {

    protected WorkBook workBook;
    protected  Map<String,Object> parameterMap;
    /**
     * Slot i holds the result for report i, null until that report is executed.
     */
    protected List<ResultReport> reslist;
    protected ListMap nameListMap = null;

    public WorkBookExecuter(WorkBook workBook, Map<String,Object> parameterMap) {
        init(workBook,parameterMap);
    }

    public ResultReport execute(int index,TemplateReport templateSheet){
        Actor exeType = getExeType();
        // A null result leaves slot index unchanged but is still returned.
        ResultReport _report = templateSheet.execute(this.parameterMap, exeType);
        if (null != _report) {
            reslist.set(index,_report);
        }
        return _report;
    }

    /**
     * Runs every report in order, as execute(int, TemplateReport) does for a single index.
     */
    protected void _execute(){
        int size = nameListMap.size();
        for(int i = 0; i < size; i++){
            TemplateReport templateSheet = (TemplateReport) nameListMap.getByIndex(i);
            Actor exeType = getExeType();
            ResultReport _report = templateSheet.execute(this.parameterMap, exeType);
            if (null != _report) {
                reslist.set(i,_report);
            }
        }
    }

    public abstract Actor getExeType();

    public ResultWorkBook execute(){
        _execute();
        return result();
    }

    public abstract ResultWorkBook initResultBook(Map<String, Object> parMap);

    public ResultWorkBook result(){
        ResultWorkBook rWorkBook = initResultBook(this.parameterMap);

        dealWithExecutedAttr(rWorkBook);

        int size = reslist.size();
        for(int i = 0; i < size; i++){
            // Null slots are skipped, so the result book may hold fewer reports than the template;
            // each name is taken from the template at the same index.
            if(reslist.get(i)!=null){
                rWorkBook.addReport(workBook.getReportName(i),reslist.get(i));
            }
        }
        executeReportName(rWorkBook);
        return rWorkBook;
    }

    public void executeReportName(ResultWorkBook workBook) {
        Calculator calculator;
        Report sheet;
        for (int i = 0, count = workBook.getReportCount(); i < count; i++) {
            sheet = workBook.getReport(i);
            // A fresh calculator per sheet carries that sheet as its Report attribute; the
            // cell-value namespace is pushed only for formula names.
            calculator = Calculator.createCalculator();
            calculator.setAttribute(Report.class, sheet);
            String name = workBook.getReportName(i);
            if (name.startsWith("=")) {
                try {
                    calculator.setAttribute(Report.class, sheet);
                	calculator.pushNameSpace(SimpleCellValueNameSpace.getInstance());
                    // The whole name, including "=", is passed to eval, unlike dealWithDsName
                    // which strips it; the result, turned into a string, becomes the sheet name.
                    name = Utils.objectToString(calculator.eval(name));
                    workBook.setReportName(i,name);
                } catch (UtilEvalError e) {

                }
            }
        }
    }

    void init(WorkBook workBook, Map<String,Object> parameterMap){
        this.workBook = workBook;
        this.parameterMap = parameterMap;

        int size = workBook.getReportCount();
        this.nameListMap = new ListMap(size);
        reslist = new ArrayList(size);
        // Pre-filled with nulls so that set works for any index below size, which an empty
        // ArrayList would reject.
        for(int i = 0,length = size; i<length; i++){
            reslist.add(null);
        }
        for(int i = 0; i < size; i++){
            TemplateReport templateSheet = workBook.getTemplateReport(i);
            nameListMap.put(workBook.getReportName(i), templateSheet);
        }
    }

    public void addResult(int i,ResultReport result){
        this.reslist.set(i,result);
    }

    /**
     * Only non-null web, export and version attributes are copied, leaving the result book's own
     * values otherwise.
     */
    protected void dealWithExecutedAttr(ResultWorkBook rworkbook) {
        if (rworkbook == null) {
            return;
        }
        Iterator name_iterator = workBook.getTableDataNameIterator();
        while (name_iterator.hasNext()) {
            String name = (String) name_iterator.next();
            rworkbook.putTableData(
                    name, workBook.getTableData(name)
            );
        }
        if (workBook.getReportWebAttr() != null) {
            rworkbook.setReportWebAttr(workBook.getReportWebAttr());
        }
        if (workBook.getReportExportAttr() != null) {
            rworkbook.setReportExportAttr(workBook.getReportExportAttr());
        }
        if (workBook.getXmlVersion() != null) {
            rworkbook.setXMLVersion(workBook.getXmlVersion());
        }
    }

    public ResultElementCase getResultByIndex(int i) {
        // The cast expects an element-case result in the slot; an empty slot returns null.
        return (ResultElementCase) reslist.get(i);
    }
}
