/*
 * Applies a server-wide suspend control chosen by the control request parameter. The accepted
 * values are suspend, stop_suspend and resume_all, matched ignoring case.
 */
package com.fr.performance.service;

import com.fr.performance.control.PerformanceControlManager;
import com.fr.web.core.ActionCMD;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
*   全局控制
 *
*/
public class GlobalSuspendControlAction implements ActionCMD {
    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        String control = WebUtils.getHTTPRequestParameter(req, "control");
        // Putting the constant first keeps a missing parameter from throwing. Any unrecognised
        // value leaves the global state unchanged and writes nothing.
        if ("suspend".equalsIgnoreCase(control)) {
            PerformanceControlManager.suspendAll();
        } else if ("stop_suspend".equalsIgnoreCase(control)) {
            PerformanceControlManager.stopSuspendAll();
        } else if ("resume_all".equalsIgnoreCase(control)) {
            PerformanceControlManager.resumeAll();
        }
    }

    @Override
    public String getCMD() {
        return "global_suspend";
    }
}
