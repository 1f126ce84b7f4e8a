/*
 * Reads the binding switch from FSConfig and writes it back as a one-key JSON answer; nothing is
 * changed or saved.
 */
package com.fr.mobile.service;

import com.fr.fs.FSConfig;
import com.fr.json.JSONObject;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Whether mobile devices must be bound: {"isbind":...}.
 */
public class FSMobileIsDevBindAction extends ActionNoSessionCMD {

    public String getCMD() {
        return "is_dev_bind";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        JSONObject jo = new JSONObject();
        jo.put("isbind", FSConfig.getInstance().isMobiledevbind());
        WebUtils.printAsString(res, jo.toString());
    }
}
