package com.fr.web.core;

import com.fr.main.TemplateWorkBook;

import java.util.Map;

/**
 * A report session showing the reports of its workbook.
 */
public class ReportSession extends ReportSessionIDInfor {

    public ReportSession(String bookPath, Map parameterMap4Execute, TemplateWorkBook contextBook) {
        super(bookPath, parameterMap4Execute, contextBook);
    }

    public int getReportCount() {
        return getContextBook().getReportCount();
    }
}
