package com.fr.web.attr;

import com.fr.report.web.Printer;
import com.fr.report.web.WebPage;

/**
 * Stand-in for the report engine's web attributes of reports: the print settings, the web page settings
 * and how long a cached result stays valid.
 */
public class ReportWebAttr {

    private Printer printer;
    private WebPage webPage;
    private long cacheValidateTime;

    public Printer getPrinter() {
        return printer;
    }

    public void setPrinter(Printer printer) {
        this.printer = printer;
    }

    public WebPage getWebPage() {
        return webPage;
    }

    public void setWebPage(WebPage webPage) {
        this.webPage = webPage;
    }

    public long getCacheValidateTime() {
        return cacheValidateTime;
    }

    public void setCacheValidateTime(long cacheValidateTime) {
        this.cacheValidateTime = cacheValidateTime;
    }
}
