package com.fr.report.web;

/**
 * Stand-in for the report engine's print settings of the web page: the printers offered.
 */
public class Printer {

    private String[] printers = new String[0];

    public String[] getPrinters() {
        return printers;
    }

    public void setPrinters(String[] printers) {
        this.printers = printers == null ? new String[0] : printers;
    }
}
