/*
 * Serves sc_cacheattrset by rendering the embedded form resource cacheset.frm through
 * ReportletUtils.webletDealWith. No param is read here; request and response pass straight
 * through.
 */
package com.fr.fs.web.service;

import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.reportlet.ReportletUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The settings form of the cache.
 */
public class ServerConfigCacheAttrSetAction extends ActionNoSessionCMD {

    public String getCMD() {
        return "sc_cacheattrset";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        ReportletUtils.webletDealWith(req, res, ReportletUtils.createEmbeddedFormlet("/com/fr/fs/web/platform/form/cacheset.frm"));
    }
}
