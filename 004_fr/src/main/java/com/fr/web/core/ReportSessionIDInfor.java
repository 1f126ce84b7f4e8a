/*
 * Extends a report session with the template workbook it works on, passing the path and parameters
 * up to SessionIDInfor.
 */
package com.fr.web.core;

import com.fr.main.TemplateWorkBook;

import java.util.Map;

/**
 * A report session over a template workbook.
 */
public class ReportSessionIDInfor extends SessionIDInfor {

    /**
     * Fixed at construction; ReportSession reads its report count from it.
     */
    private final TemplateWorkBook contextBook;

    public ReportSessionIDInfor(String bookPath, Map parameterMap4Execute, TemplateWorkBook contextBook) {
        super(bookPath, parameterMap4Execute);
        this.contextBook = contextBook;
    }

    public TemplateWorkBook getContextBook() {
        return contextBook;
    }
}
