/*
 * Gathers the binding switch, the per-user device lists and the mobile settings into one JSON
 * object for the manager's page, and writes it out.
 */
package com.fr.mobile.service;

import com.fr.fs.FSConfig;
import com.fr.json.JSONObject;
import com.fr.mobile.FMobileConfig;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The mobile settings for the manager's page: device binding and devices, the QR code and the launch images.
 */
public class FSMobileInitDataAction extends ActionNoSessionCMD {

    public String getCMD() {
        return "initdata";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        MobileDevices.checkManager(req);
        FMobileConfig mobile = FMobileConfig.getInstance();
        // org.json drops a key whose value is put as null, so settings that were never set are
        // left out of the answer rather than sent as null.
        JSONObject jo = new JSONObject();
        jo.put("isbind", FSConfig.getInstance().isMobiledevbind());
        // The whole device map, from user name to array of devices, is written through toString;
        // device entries that implement JSONString appear in their own form.
        jo.put("devinfo", FSConfig.getInstance().getMobileDevInfo());
        jo.put("qrcodeid", mobile.getQrcodeImageID4FS());
        jo.put("serverName", mobile.getQrcodeServerName());
        jo.put("serverUrl", mobile.getQrcodeServerUrl());
        jo.put("phonelaunchimage", mobile.getPhoneLaunchImageID());
        jo.put("padlaunchimage", mobile.getPadLaunchImageID());
        WebUtils.printAsString(res, jo.toString());
    }
}
