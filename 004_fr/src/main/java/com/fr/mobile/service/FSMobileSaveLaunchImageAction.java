package com.fr.mobile.service;

import com.fr.base.FRContext;
import com.fr.mobile.FMobileConfig;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Sets the launch images of phones and pads (params phone, pad: attachment ids, as uploadattach gives them);
 * for the mobile manager.
 */
public class FSMobileSaveLaunchImageAction extends ActionNoSessionCMD {

    public String getCMD() {
        return "savelaunchimage";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        MobileDevices.checkManager(req);
        FMobileConfig config = FMobileConfig.getInstance();
        config.setPhoneLaunchImageID(WebUtils.getHTTPRequestParameter(req, "phone"));
        config.setPadLaunchImageID(WebUtils.getHTTPRequestParameter(req, "pad"));
        FRContext.getCurrentEnv().writeResource(config);
        WebUtils.printAsString(res, "{\"success\":true}");
    }
}
