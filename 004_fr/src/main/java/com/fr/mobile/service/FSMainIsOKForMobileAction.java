/*
 * Answers the mobile client's availability probe: when the needVersion parameter is "true" it
 * writes a JSON object carrying the release version; otherwise it writes the plain text OK only if
 * the release version compares at or above the minimum.
 */
package com.fr.mobile.service;

import com.fr.general.ComparatorUtils;
import com.fr.json.JSONObject;
import com.fr.stable.ProductConsts;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 返回调用是否可行
 */
public class FSMainIsOKForMobileAction extends ActionNoSessionCMD {
    /**
     * Lowest release for which the probe answers OK; below it the response body is left empty.
     */
    private final String MINIMUM_VERSION = "7.1.1";

    //获取命令
    public String getCMD() {
        return "isokformobile";
    }

    /**
     * @param req  请求
     * @param res  返回
     * @throws Exception
     */
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        String version = ProductConsts.RELEASE_VERSION;
        PrintWriter writer = WebUtils.createPrintWriter(res);

        // Boolean.valueOf gives false for a missing parameter or any text other than "true" in any
        // case, so the version branch runs only on an explicit true.
        boolean needVersion = Boolean.valueOf(WebUtils.getHTTPRequestParameter(req, "needVersion"));
        if (needVersion) {
            JSONObject jo = new JSONObject();
            jo.put("version", version);
            writer.print(jo);
        } else if(ComparatorUtils.compare(ProductConsts.RELEASE_VERSION, MINIMUM_VERSION) >= 0){
            writer.print("OK");
        }
        writer.flush();
        writer.close();
    }
}
