/*
 * Turns a named performance switcher on or off from the name and enabled request parameters. Both
 * values are passed on as raw strings. Parsing, validation and handling of missing values are left
 * to PerformanceControlManager.setSwitcherEnabled, and no response body is written.
 */
package com.fr.performance.service;

import com.fr.performance.control.PerformanceControlManager;
import com.fr.web.core.ActionCMD;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 开关控制
 *
 */
public class SwitcherContralAction implements ActionCMD {

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        String switcherName = WebUtils.getHTTPRequestParameter(req, "name");

        String status = WebUtils.getHTTPRequestParameter(req, "enabled");

        PerformanceControlManager.setSwitcherEnabled(switcherName, status);

    }

    public String getCMD() {
        return "switcher_control";
    }
}
