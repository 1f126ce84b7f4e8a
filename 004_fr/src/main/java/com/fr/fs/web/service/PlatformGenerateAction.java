/*
 * Answers "pm_generate" by rendering the embedded form frplatform.frm with three parameters: the
 * fr_username parameter, the client IP and the server's system printer names.
 */
package com.fr.fs.web.service;

import com.fr.general.FArray;
import com.fr.general.GeneralUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.reportlet.ReportletUtils;
import com.fr.web.utils.WebUtils;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PlatformGenerateAction extends ActionNoSessionCMD {
    public PlatformGenerateAction() {
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        Map paraMap = new HashMap();
        String ip = WebUtils.getIpAddr(req);
        // A local client address is passed as "localhost" instead of its raw form.
        if(WebUtils.isLocalHost(ip)){
            ip = "localhost";
        }

        paraMap.put("username", WebUtils.getHTTPRequestParameter(req, "fr_username"));
        paraMap.put("userip", ip);

        // The printer names reach the form as the text form of an FArray, not as a list.
        FArray printNames = new FArray(GeneralUtils.getSystemPrinterNameArray());
        paraMap.put("printerlist", printNames.toString());

        ReportletUtils.webletDealWith(req, res,
                ReportletUtils.createEmbeddedFormlet("/com/fr/fs/web/platform/form/frplatform.frm", paraMap));
    }

    public String getCMD() {
        return "pm_generate";
    }
}
