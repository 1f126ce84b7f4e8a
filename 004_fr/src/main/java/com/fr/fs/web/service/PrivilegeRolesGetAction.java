/*
 * Handles roles_get by writing every authority from the authentication provider as a JSON array of
 * {"text": name, "value": name} objects. The private helpers build, for one role, an object with
 * "view", "write" and "design" arrays of path strings taken from that role's Allocation.
 */
package com.fr.fs.web.service;

import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.privilege.Authority;
import com.fr.privilege.PrivilegeManager;
import com.fr.privilege.allocation.Allocation;
import com.fr.privilege.allocation.Allow;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PrivilegeRolesGetAction extends ActionNoSessionCMD {

    private static final String DELIMITER = ",";

    @Override
    public void actionCMD(HttpServletRequest request, HttpServletResponse response) throws Exception {
        Authority[] authorities = PrivilegeManager.getInstance().getAuthenticationProvider().listAuthorities();
        PrintWriter writer = WebUtils.createPrintWriter(response);

        JSONArray array = new JSONArray();
        for (int i = 0, len = authorities.length; i < len; i++) {
            JSONObject obj = new JSONObject();
            String name = authorities[i].getName();
            obj.put("text", name);
            // Text and value are both the role name. Role "admin" yields
            // {"text":"admin","value":"admin"}.
            obj.put("value", name);

            array.put(obj);
        }


        writer.print(array);
        writer.flush();
        writer.close();
    }


    /**
     * Combines the three fill helpers into {"view":[...],"write":[...],"design":[...]} for the
     * named role, each array holding FileFrag paths in allocation order.
     */
    private JSONObject createDetailInfo(String roleName) throws JSONException {
        Allocation allocation = Allow.getAllocation(roleName);

        JSONObject obj = new JSONObject();

        fillView(allocation, obj);
        fillWrite(allocation, obj);
        fillDesign(allocation, obj);

        return obj;
    }

    /**
     * Copies each view entry's path into a new array stored under "view". A role with no view
     * entries gets [].
     */
    private void fillView(Allocation allocation, JSONObject obj) throws JSONException {
        JSONArray array = new JSONArray();
        for (int i = 0, len = allocation.getViewCount(); i < len; i++){
            array.put(allocation.getView(i).getPath());
        }

        obj.put("view", array);
    }

    /**
     * Same pattern as fillView for write entries, stored under "write".
     */
    private void fillWrite(Allocation allocation, JSONObject obj) throws JSONException {
        JSONArray array = new JSONArray();
        for (int i = 0, len = allocation.getWriteCount(); i < len; i++){
            array.put(allocation.getWrite(i).getPath());
        }

        obj.put("write", array);
    }

    /**
     * Same pattern as fillView for design entries, stored under "design".
     */
    private void fillDesign(Allocation allocation, JSONObject obj) throws JSONException {
        JSONArray array = new JSONArray();
        for (int i = 0, len = allocation.getDesignCount(); i < len; i++){
            array.put(allocation.getDesign(i).getPath());
        }

        obj.put("design", array);
    }




    public String getCMD() {
        return "roles_get";
    }
}
