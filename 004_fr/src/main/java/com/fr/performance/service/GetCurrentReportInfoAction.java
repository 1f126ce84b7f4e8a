/*
 * Command "get_current_report_info": builds a fresh snapshot of the live sessions on each request
 * through SessionIDInfoUtils and prints its display JSON.
 */
package com.fr.performance.service;

import com.fr.performance.utils.SessionIDInfoUtils;
import com.fr.web.core.ActionCMD;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The live report sessions: executing, complete, and their images.
 */
public class GetCurrentReportInfoAction implements ActionCMD {

    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        WebUtils.printAsString(res, SessionIDInfoUtils.getCurrentReportInfo().createDisplayJson().toString());
    }

    public String getCMD() {
        return "get_current_report_info";
    }
}
