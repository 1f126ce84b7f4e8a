package com.fr.fs.web.service;

import com.fr.fs.web.platform.dataModel.ProviderHttpDataModel;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Checks users through another web application from now on (param url) and keeps the privilege settings.
 */
public class PrivilegeAuHttpSaveAction extends ActionNoSessionCMD {

    public String getCMD() {
        return "pe_au_http_save";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        ProviderHttpDataModel model = new ProviderHttpDataModel();
        model.setValueAt(0, 0, WebUtils.getHTTPRequestParameter(req, "url"));
        model.store();
        WebUtils.printAsString(res, "{\"success\":true}");
    }
}
