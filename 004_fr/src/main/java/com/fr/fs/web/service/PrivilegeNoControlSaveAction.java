/*
 * Ignores every request param: it only stores a new NoControlDataModel and answers with a success
 * JSON object.
 */
package com.fr.fs.web.service;

import com.fr.fs.web.platform.dataModel.NoControlDataModel;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Switches template privilege control off and keeps the privilege settings.
 */
public class PrivilegeNoControlSaveAction extends ActionNoSessionCMD {

    public String getCMD() {
        return "pe_nocontrol_save";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        // store() runs before the reply, so an exception from it propagates and no success is
        // written.
        new NoControlDataModel().store();
        WebUtils.printAsString(res, "{\"success\":true}");
    }
}
