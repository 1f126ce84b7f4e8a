package com.fr.web.attr;

import com.fr.report.web.Printer;

/**
 * Stand-in for the report engine's web attributes of reports: here the print settings.
 */
public class ReportWebAttr {

    private Printer printer;

    public Printer getPrinter() {
        return printer;
    }

    public void setPrinter(Printer printer) {
        this.printer = printer;
    }
}
