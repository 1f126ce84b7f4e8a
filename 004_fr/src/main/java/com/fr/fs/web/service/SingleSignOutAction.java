/*
 * Runs the shared LogoutAction.logout, then answers with a JSONP call whose name comes from
 * SingleSignOnAction.callback, so both cross-site actions filter the callback name the same way.
 */
package com.fr.fs.web.service;

import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The logout asked for from another site: answered as JSONP, callback({"status":"success"}).
 */
public class SingleSignOutAction extends ActionNoSessionCMD {

    public SingleSignOutAction() {
    }

    public String getCMD() {
        return "ah_ssout";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        LogoutAction.logout(req, res);
        WebUtils.printAsString(res, SingleSignOnAction.callback(req) + "({\"status\":\"success\"})");
    }
}
