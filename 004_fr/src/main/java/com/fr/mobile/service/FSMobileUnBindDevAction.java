/*
 * Deletes one device from a user's device list for the mobile manager, saves the settings and
 * answers whether the device was there.
 */
package com.fr.mobile.service;

import com.fr.fs.FSConfig;
import com.fr.fs.mobile.FMobileDeviceInfo;
import com.fr.json.JSONArray;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Removes a device of a user (params username, macaddress); for the mobile manager.
 */
public class FSMobileUnBindDevAction extends ActionNoSessionCMD {

    public String getCMD() {
        return "unbind_dev";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        MobileDevices.checkManager(req);
        String username = WebUtils.getHTTPRequestParameter(req, "username");
        FMobileDeviceInfo di = MobileDevices.find(username, WebUtils.getHTTPRequestParameter(req, "macaddress"));
        // An unknown user or address leaves the list as it is and answers false without saving.
        if (di != null) {
            JSONArray ja = FSConfig.getInstance().getMobileDevInfo().getJSONArray(username);
            for (int i = 0; i < ja.length(); i++) {
                // A reference comparison finds the very element find returned. The loop stops
                // right after the removal, so the shifted indexes are never walked and at most one
                // entry goes.
                if (ja.get(i) == di) {
                    ja.remove(i);
                    break;
                }
            }
        }
        MobileDevices.saveAndAnswer(res, di != null);
    }
}
