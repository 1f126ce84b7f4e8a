package com.fr.fs.schedule.entry;

import com.fr.fs.web.platform.entry.MobileBaseEntry;

/**
 * A report of the platform's directory, with the path of its template under reportlets.
 */
public class ReportletEntry extends MobileBaseEntry {

    public static final int TYPE = 1;

    private String webletPath;

    public int getEntryType() {
        return TYPE;
    }

    public String getTypePrefix() {
        return "report";
    }

    public String getWebletPath() {
        return webletPath;
    }

    public void setWebletPath(String webletPath) {
        this.webletPath = webletPath;
    }
}
