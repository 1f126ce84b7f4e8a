/*
 * Command "detail_display": renders the performance_detail.html template with two values, the
 * requested infoID and the caller's session id.
 */
package com.fr.performance.service;

import com.fr.web.core.ActionCMD;
import com.fr.web.utils.WebUtils;
import org.apache.commons.lang3.StringEscapeUtils;

import java.util.HashMap;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The page of one record, given by infoID or by the live session.
 */
public class PerformanceDetailDisplayAction implements ActionCMD {

    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        // Both values go through escapeHtml4 because they are written into the page; a missing
        // infoID stays null.
        map.put("infoID", StringEscapeUtils.escapeHtml4(WebUtils.getHTTPRequestParameter(req, "infoID")));
        map.put("sessionID", StringEscapeUtils.escapeHtml4(sessionID));
        WebUtils.writeOutTemplate("/com/fr/performance/web/performance_detail.html", res, map);
    }

    public String getCMD() {
        return "detail_display";
    }
}
