/*
 * Sets four print flags on the ConfigManager singleton from request params, writes the config
 * through the current environment and answers with the plain text success.
 */
package com.fr.fs.web.service;

import com.fr.base.ConfigManager;
import com.fr.base.FRContext;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Sets the print options (isFitPaper, isPopupFlashPrintSetting, isPopupAppletPrintSetting,
 * isPopupPdfPrintSetting) and keeps them.
 */
public class ServerConfigSetPrintAttrAction extends ActionNoSessionCMD {

    public String getCMD() {
        return "sc_print_set";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        ConfigManager config = ConfigManager.getInstance();
        // Boolean.valueOf gives true only for the text true, in any case. A missing, null or other
        // value, such as "yes" or "1", sets the flag false.
        config.setFitPaper(Boolean.valueOf(WebUtils.getHTTPRequestParameter(req, "isFitPaper")));
        config.setPopupFlashPrintSetting(Boolean.valueOf(WebUtils.getHTTPRequestParameter(req, "isPopupFlashPrintSetting")));
        config.setPopupAppletPrintSetting(Boolean.valueOf(WebUtils.getHTTPRequestParameter(req, "isPopupAppletPrintSetting")));
        config.setPopupPdfPrintSetting(Boolean.valueOf(WebUtils.getHTTPRequestParameter(req, "isPopupPdfPrintSetting")));
        // If writeResource throws, success is not printed, but the in-memory config already holds
        // the new flags.
        FRContext.getCurrentEnv().writeResource(config);
        WebUtils.printAsString(res, "success");
    }
}
