/*
 * Command "display": renders the performance.html template with dealWithTemplate and passes no
 * values, unlike detail_display.
 */
package com.fr.performance.service;

import com.fr.web.core.ActionCMD;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The page of the performance records and controls.
 */
public class PerformanceDisplayAction implements ActionCMD {

    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        WebUtils.dealWithTemplate("/com/fr/performance/web/performance.html", res);
    }

    public String getCMD() {
        return "display";
    }
}
