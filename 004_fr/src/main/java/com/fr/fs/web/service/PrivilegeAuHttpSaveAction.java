package com.fr.fs.web.service;

import com.fr.base.FRContext;
import com.fr.privilege.PrivilegeManager;
import com.fr.privilege.providers.HttpAuthenticationProvider;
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
        HttpAuthenticationProvider provider = new HttpAuthenticationProvider();
        provider.setUrl(WebUtils.getHTTPRequestParameter(req, "url"));
        PrivilegeManager.getInstance().setAuthenticationProvider(provider);
        FRContext.getCurrentEnv().writeResource(PrivilegeManager.getInstance());
        WebUtils.printAsString(res, "{\"success\":true}");
    }
}
