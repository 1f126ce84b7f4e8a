/*
 * Switches the requirement for bound mobile devices on or off for the mobile manager and saves the
 * setting.
 */
package com.fr.mobile.service;

import com.fr.fs.FSConfig;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Turns device binding on or off (param bind=true|false); for the mobile manager.
 */
public class FSMobileBindOrUnBindDevAction extends ActionNoSessionCMD {

    public String getCMD() {
        return "bind_or_unbind_dev";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        MobileDevices.checkManager(req);
        // parseBoolean gives true only for "true" in any letter case; a missing or any other value
        // turns binding off.
        FSConfig.getInstance().setMobiledevbind(Boolean.parseBoolean(WebUtils.getHTTPRequestParameter(req, "bind")));
        // Always answers success, so the settings are written on every call.
        MobileDevices.saveAndAnswer(res, true);
    }
}
