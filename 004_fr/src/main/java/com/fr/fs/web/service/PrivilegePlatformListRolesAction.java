/*
 * Handles the pe_platform_listroles command. It calls PrivilegeManager.getInstance() without
 * keeping the result, then writes an empty JSON object ({}) to the response and flushes and closes
 * the writer.
 */
package com.fr.fs.web.service;

import com.fr.json.JSONObject;
import com.fr.privilege.PrivilegeManager;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PrivilegePlatformListRolesAction extends ActionNoSessionCMD {
    @Override
    public void actionCMD(HttpServletRequest request, HttpServletResponse response) throws Exception {
        PrintWriter writer = WebUtils.createPrintWriter(response);

        PrivilegeManager.getInstance();


        JSONObject jsobj = new JSONObject();

        writer.print(jsobj);
        writer.flush();
        writer.close();
    }


    public String getCMD() {
        return "pe_platform_listroles";
    }
}
