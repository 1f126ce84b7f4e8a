package com.fr.fs.web.service;

import com.fr.json.JSONArray;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The connection pools of the report data connections. The data connections belong to the report engine,
 * which this build does not hold, so the list is empty.
 */
public class ServerConfigGetConpoolInfoAction extends ActionNoSessionCMD {

    public String getCMD() {
        return "sc_get_conpoolinfo";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        WebUtils.printAsString(res, new JSONArray().toString());
    }
}
