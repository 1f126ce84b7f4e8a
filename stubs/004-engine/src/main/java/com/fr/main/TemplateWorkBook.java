package com.fr.main;

import com.fr.data.TableDataSource;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.report.report.TemplateReport;
import com.fr.stable.Actor;
import com.fr.web.attr.ReportWebAttr;

import java.util.Map;

/**
 * Stand-in for the report engine's template workbook.
 */
public interface TemplateWorkBook extends FineBook, TableDataSource {

    TemplateReport getTemplateReport(int index);

    ReportWebAttr getReportWebAttr();

    ResultWorkBook execute(Map parameterMap, Actor actor);
}
