/*
 * Handles roles_detail_save by replacing the whole role-permission allocation with one read from
 * the roles_detail JSON parameter. It clears the existing allocation first. For every role key it
 * then builds an Allocation from the optional "views", "writes", "designs" and "connections"
 * arrays and adds it through AuthorityRoleDAOManager. doEnd is called once after all roles are
 * added, and the response is a small status JSON.
 */
package com.fr.fs.web.service;

import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.privilege.Authority;
import com.fr.privilege.allocation.Allocation;
import com.fr.privilege.allocation.FileFrag;
import com.fr.privilege.filter.AuthorityControlFilter;
import com.fr.privilege.filter.AuthorityRoleDAOManager;
import com.fr.stable.StringUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PrivilegeRolesDetailSaveAction extends ActionNoSessionCMD {
    @Override
    public void actionCMD(HttpServletRequest request, HttpServletResponse response) throws Exception {
        String text = WebUtils.getHTTPRequestParameter(request, "roles_detail");
        PrintWriter writer = WebUtils.createPrintWriter(response);

        // An absent or empty parameter leaves stored permissions untouched and answers
        // {"status":"failure"}.
        if (StringUtils.isNotEmpty(text)) {
            AuthorityControlFilter controlFilter = AuthorityRoleDAOManager.getAuthControlFilter(true);
            //首先清空权限
            AuthorityRoleDAOManager.clearAuthorityAllocation(controlFilter, false);

            // Expected shape:
            // {"admin":{"views":["/a.cpt"],"writes":[],"designs":["/b.cpt"],"connections":["FRDemo"]}}.
            // Any of the four arrays may be omitted.
            JSONObject jsonObject = new JSONObject(text);
            Iterator iterator = jsonObject.keys();
            while(iterator.hasNext()) {
                String roleName = (String) iterator.next();
                JSONObject object = jsonObject.getJSONObject(roleName);
                Allocation allocation = new Allocation();

                if (object.has("views")) {
                    JSONArray viewArray = object.getJSONArray("views");
                    for (int i = 0, len = viewArray.length(); i < len; i++) {
                        allocation.addView(new FileFrag(viewArray.getString(i), false));
                    }
                }

                if (object.has("writes")) {
                    JSONArray writeArray = object.getJSONArray("writes");
                    for (int i = 0, len = writeArray.length(); i < len; i++) {
                        allocation.addWrite(new FileFrag(writeArray.getString(i), false));
                    }
                }

                if (object.has("designs")) {
                    JSONArray dsArray = object.getJSONArray("designs");
                    for (int i = 0, len = dsArray.length(); i < len; i++) {
                        allocation.addDesign(new FileFrag(dsArray.getString(i), false));
                    }
                }

                if (object.has("connections")) {
                    JSONArray dsArray = object.getJSONArray("connections");
                    // Connection names are gathered into a Set, so duplicates in the array
                    // collapse before setDSPrivilege receives them.
                    Set dslist = new HashSet();
                    for (int i = 0, len = dsArray.length(); i < len; i++) {
                        dslist.add(dsArray.getString(i));
                    }
                    allocation.setDSPrivilege(dslist);
                }

                // The role is registered even when its object has none of the four keys; it then
                // gets an empty Allocation.
                AuthorityRoleDAOManager.addAuthorityRole(controlFilter, new Authority(roleName),allocation, true, false);
            }

            // Called once after every role is added, so the whole batch is handled together before
            // success is reported.
            AuthorityRoleDAOManager.doEnd(controlFilter);

            writer.println("{\"status\":\"success\"}");
        } else {
            writer.print("{\"status\":\"failure\"}");
        }

        writer.flush();
        writer.close();
    }

    public String getCMD() {
        return "roles_detail_save";
    }
}
