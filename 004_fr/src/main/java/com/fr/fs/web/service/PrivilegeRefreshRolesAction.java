/*
 * Handles the pe_refresh_roles command by listing every authority from the current authentication
 * provider. It writes them as a JSON array with one {"text": name} object per role, in provider
 * order.
 */
package com.fr.fs.web.service;

import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.privilege.Authority;
import com.fr.privilege.PrivilegeManager;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PrivilegeRefreshRolesAction extends ActionNoSessionCMD {
    public String getCMD() {
        return "pe_refresh_roles";
    }

    @Override
    public void actionCMD(HttpServletRequest request, HttpServletResponse response) throws Exception {
        Authority[] authorities = PrivilegeManager.getInstance().getAuthenticationProvider().listAuthorities();
        PrintWriter writer = WebUtils.createPrintWriter(response);

        JSONArray array = new JSONArray();
        // Each entry carries only the role name under "text". Two roles "admin" and "guest"
        // produce [{"text":"admin"},{"text":"guest"}], and no roles produce [].
        for (int i = 0, len = authorities.length; i < len; i++) {
            JSONObject obj = new JSONObject();
            obj.put("text", authorities[i].getName());
            array.put(obj);
        }


        writer.print(array);
        writer.flush();
        writer.close();
    }
}
