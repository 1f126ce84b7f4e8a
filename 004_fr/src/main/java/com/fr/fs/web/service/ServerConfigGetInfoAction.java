/*
 * Reads ConfigManager and answers with a JSON object of the server charset, servlet mapping, gzip
 * support flag and license lock flag.
 */
package com.fr.fs.web.service;

import com.fr.base.ConfigManager;
import com.fr.json.JSONObject;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The server's basic attributes, under the names sc_basic_set takes them.
 */
public class ServerConfigGetInfoAction extends ActionNoSessionCMD {

    public String getCMD() {
        return "sc_get_info";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        ConfigManager config = ConfigManager.getInstance();
        JSONObject jo = new JSONObject();
        jo.put("serverCharSet", config.getServerCharset());
        // The key is spelled serverletMapping as written here; renaming it changes the JSON that
        // every reader gets.
        jo.put("serverletMapping", config.getServletMapping());
        jo.put("isSupportGzip", config.isSupportGzip());
        jo.put("isLicUseLock", config.isLicUseLock());
        WebUtils.printAsString(res, jo.toString());
    }
}
