/*
 * Marks one device of a user as passed at the mobile manager's request, then saves the settings
 * and answers whether the device was found.
 */
package com.fr.mobile.service;

import com.fr.fs.mobile.FMobileDeviceInfo;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Lets a device of a user in (params username, macaddress); for the mobile manager.
 */
public class FSMobileBindDevAction extends ActionNoSessionCMD {

    public String getCMD() {
        return "bind_dev";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        // Throws NoPrivilegeException before anything changes when the current user lacks the
        // mobile manager privilege.
        MobileDevices.checkManager(req);
        FMobileDeviceInfo di = MobileDevices.find(WebUtils.getHTTPRequestParameter(req, "username"),
                WebUtils.getHTTPRequestParameter(req, "macaddress"));
        // An unknown user or address changes nothing and answers success false without saving.
        if (di != null) {
            di.setPassed(true);
        }
        MobileDevices.saveAndAnswer(res, di != null);
    }
}
