package com.fr.web.core.reserve;

import com.fr.web.reportlet.EmbeddedTemplate;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Shows a report or form that ships inside the program. Its template must be on the class path (404
 * otherwise); running it needs the report engine, which this build does not hold (501).
 */
public class ReportletDealWith {

    public static void dealWithEmbeddedReportlet(HttpServletRequest req, HttpServletResponse res, EmbeddedTemplate weblet) throws Exception {
        if (ReportletDealWith.class.getResource(weblet.getPath()) == null) {
            res.sendError(HttpServletResponse.SC_NOT_FOUND, weblet.getPath());
            return;
        }
        res.sendError(HttpServletResponse.SC_NOT_IMPLEMENTED,
                "no report engine to run " + weblet.getPath() + " with actor " + weblet.getActor().panelType());
    }
}
