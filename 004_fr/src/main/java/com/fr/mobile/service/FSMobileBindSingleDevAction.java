/*
 * Finds one device of a user and makes it the only passed one among that user's devices, then
 * saves and answers whether it was found.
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
 * Lets only this device of a user in (params username, macaddress): the user's other devices are shut out;
 * for the mobile manager.
 */
public class FSMobileBindSingleDevAction extends ActionNoSessionCMD {

    public String getCMD() {
        return "bind_single_dev";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        MobileDevices.checkManager(req);
        String username = WebUtils.getHTTPRequestParameter(req, "username");
        FMobileDeviceInfo single = MobileDevices.find(username, WebUtils.getHTTPRequestParameter(req, "macaddress"));
        // Without a match nothing changes and nothing is saved.
        if (single != null) {
            JSONArray ja = FSConfig.getInstance().getMobileDevInfo().getJSONArray(username);
            for (int i = 0; i < ja.length(); i++) {
                FMobileDeviceInfo di = (FMobileDeviceInfo) ja.get(i);
                // single came from find's walk over this user's array, so a reference comparison
                // picks out that entry; every other entry of the user is set false.
                di.setPassed(di == single);
            }
        }
        MobileDevices.saveAndAnswer(res, single != null);
    }
}
