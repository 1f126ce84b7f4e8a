/*
 * Renders the embedded report functionlist.cpt with the view actor, handing it START_TIME and
 * END_TIME from the request as report parameters.
 */
package com.fr.fs.web.service;

import com.fr.stable.ActorFactory;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.reserve.ReportletDealWith;
import com.fr.web.reportlet.ReportletUtils;
import com.fr.web.utils.WebUtils;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The report of the licensed functions.
 */
public class ServerConfigFunctionListHtmlAction extends ActionNoSessionCMD {

    public String getCMD() {
        return "sc_function_list";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        // Same time-range map as the error log and visit reports; the values are passed on as
        // text, unparsed and unchecked.
        Map map = new HashMap();
        map.put("START_TIME", WebUtils.getHTTPRequestParameter(req, "START_TIME"));
        map.put("END_TIME", WebUtils.getHTTPRequestParameter(req, "END_TIME"));
        ReportletDealWith.dealWithEmbeddedReportlet(req, res, ReportletUtils.createEmbeddedReportlet("/com/fr/fs/web/platform/cpt/server/functionlist.cpt", ActorFactory.getActor("view"), map));
    }
}
