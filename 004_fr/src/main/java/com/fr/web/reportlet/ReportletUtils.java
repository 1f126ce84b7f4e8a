/*
 * Builds EmbeddedTemplate values for the shipped forms and reports and hands them to
 * ReportletDealWith, which writes the response.
 */
package com.fr.web.reportlet;

import com.fr.stable.Actor;
import com.fr.stable.ActorFactory;
import com.fr.web.core.reserve.ReportletDealWith;

import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The reports and forms that ship inside the program.
 */
public class ReportletUtils {

    public static EmbeddedTemplate createEmbeddedFormlet(String path) {
        return createEmbeddedFormlet(path, null);
    }

    public static EmbeddedTemplate createEmbeddedFormlet(String path, Map parameters) {
        // A form always gets the actor named "form" from ActorFactory; a null parameter map
        // becomes an empty one inside EmbeddedTemplate.
        return new EmbeddedTemplate(path, ActorFactory.getActor("form"), parameters);
    }

    public static EmbeddedTemplate createEmbeddedReportlet(String path, Actor actor, Map parameters) {
        return new EmbeddedTemplate(path, actor, parameters);
    }

    public static void webletDealWith(HttpServletRequest req, HttpServletResponse res, EmbeddedTemplate weblet) throws Exception {
        // Answers 404 when the template's path is not on the class path, else 501.
        ReportletDealWith.dealWithEmbeddedReportlet(req, res, weblet);
    }
}
