/*
 * Answers cmd "pm_data_connect" by handing the fixed data connection page template to
 * WebUtils.dealWithTemplate, without reading any request data.
 */
package com.fr.fs.web.service;

import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PlatformDataConnectAction extends ActionNoSessionCMD {
    public PlatformDataConnectAction() {
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        WebUtils.dealWithTemplate("/com/fr/fs/web/platform/html/frplatform_dataconnect.html", res);
    }

    public String getCMD() {
        return "pm_data_connect";
    }
}
