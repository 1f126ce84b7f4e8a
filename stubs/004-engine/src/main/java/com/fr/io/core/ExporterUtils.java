package com.fr.io.core;

import com.fr.page.ReportPage;
import com.fr.page.ReportPageProvider;
import com.fr.report.elementcase.ElementGetter;

/**
 * Stand-in for the report engine's export utilities: the cells behind a page, null when it has none.
 */
public class ExporterUtils {

    public static ElementGetter support(ReportPageProvider page) {
        return page instanceof ReportPage ? ((ReportPage) page).getReport() : null;
    }
}
