/*
 * Given a homepageId request parameter, lists the company roles and custom roles that hold a
 * home-page privilege for that page, limited to roles the current user may manage. After the
 * title-privilege check, an empty id ends the request with no output, and id "0" returns only the
 * configured default home-page URL. Otherwise the user's department and custom-role info is
 * fetched once. addCompanyRole and then addCustomRole each filter roles through
 * hasDepOrCRolePrivilege and append to the same array, so company-role entries come first in the
 * output.
 */
package com.fr.fs.web.service;

import com.fr.data.dao.DAOBean;
import com.fr.fs.FSConfig;
import com.fr.fs.base.entity.CompanyRole;
import com.fr.fs.base.entity.CustomRole;
import com.fr.fs.base.entity.RoleHomePagePrivilege;
import com.fr.fs.control.CompanyRoleControl;
import com.fr.fs.control.CustomRoleControl;
import com.fr.fs.control.ModuleControl;
import com.fr.fs.control.UserControl;
import com.fr.fs.web.NoPrivilegeException;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.stable.StringUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 已知主页信息，获取其对应的所有岗位和自定义角色
 */
public class FSManagerGetHomePageRolesAction extends ActionNoSessionCMD {
    @Override
    public String getCMD() {
        return "fs_get_homepage_roles";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        long userId = ServiceUtils.getCurrentUserID(req);
        if (!ModuleControl.getInstance().hasFSTitlePrivilege(userId)) {
            throw new NoPrivilegeException();
        }
        String homepageId = WebUtils.getHTTPRequestParameter(req, "homepageId");
        if (StringUtils.isEmpty(homepageId)) {
            // Returning here leaves the response body empty; no empty array is written.
            return;
        }

        JSONArray roleArray = new JSONArray();
        // String.valueOf(0L) is "0", the id FSManagerGetAllHomePageAction gives the default home
        // page.
        if (ComparatorUtils.equals(homepageId, String.valueOf(0L))) {// 查的是默认主页
            JSONObject obj = new JSONObject();
            obj.put("homepageUrl", FSConfig.getInstance().getHomePageURL());
            roleArray.put(obj);
        } else {// 查的是正常情况下的主页
            // Elements that carry "departmentid" are matched against company roles; the other
            // elements are matched against custom roles by their "text".
            JSONArray accessAuthorityArray = UserControl.getInstance().getAllDepAndCRoleInfo(userId);
            // 先看岗位
            addCompanyRole(roleArray, homepageId, accessAuthorityArray);
            // 后看自定义角色
            addCustomRole(roleArray, homepageId, accessAuthorityArray);
        }

        PrintWriter writer = WebUtils.createPrintWriter(res);
        writer.print(roleArray);
        writer.flush();
        writer.close();
    }

    private void addCompanyRole(JSONArray roleArray, String homepageId, JSONArray accessAuthorityArray) throws Exception {
        List<CompanyRole> roles = CompanyRoleControl.getInstance().getAllCompanyRole();
        for (CompanyRole role : roles) {
            // 只看用户有权编辑的岗位
            if (!hasDepOrCRolePrivilege(role, accessAuthorityArray)) {
                continue;
            }
            List<RoleHomePagePrivilege> rhps = CompanyRoleControl.getInstance().getAllHomePagePrivileges(role.getId());
            // Each privilege record whose home-page id equals homepageId adds its own object, so a
            // role with two matching records appears twice.
            for (RoleHomePagePrivilege rhp : rhps) {
                if (ComparatorUtils.equals(homepageId, rhp.getHomePageId())) {
                    JSONObject obj = new JSONObject();
                    obj.put("view", rhp.getView());
                    obj.put("departmentId", role.getDepartmentId());
                    obj.put("postId", role.getPostId());
                    // The id is the postId with the fixed prefix joined as text, so postId 7 gives
                    // "100867".
                    obj.put("id", "10086" + role.getPostId());
                    roleArray.put(obj);
                }
            }
        }
    }

    private void addCustomRole(JSONArray roleArray, String homepageId, JSONArray accessAuthorityArray) throws Exception {
        List<CustomRole> roles = CustomRoleControl.getInstance().getAllCustomRole();
        for (CustomRole role : roles) {
            // 只看用户有权编辑的自定义角色
            if (!hasDepOrCRolePrivilege(role, accessAuthorityArray)) {
                continue;
            }
            List<RoleHomePagePrivilege> rhps = CustomRoleControl.getInstance().getAllHomePagePrivileges(role.getId());
            for (RoleHomePagePrivilege rhp : rhps) {
                if (ComparatorUtils.equals(homepageId, rhp.getHomePageId())) {
                    JSONObject obj = new JSONObject();
                    obj.put("view", rhp.getView());
                    // Custom-role entries carry the role's own id and have no department or post
                    // fields.
                    obj.put("id", role.getId());
                    roleArray.put(obj);
                }
            }
        }
    }


    /**
     * Returns true at the first authority that matches the bean; entries without "id" are skipped.
     * An entry with "departmentid" can only match a CompanyRole with the same departmentId, and
     * any other entry can only match a CustomRole whose name equals its "text". An empty array, or
     * one with no match, gives false, and the caller then skips that role.
     */
    private boolean hasDepOrCRolePrivilege(DAOBean DOBean, JSONArray accessAuthorityArray) throws Exception {
        int length = accessAuthorityArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject authority = accessAuthorityArray.getJSONObject(i);
            if (!authority.has("id")) {
                continue;
            }

            if (authority.has("departmentid")) { // 本身是岗位
                long departmentId = authority.getLong("departmentid");
                if (DOBean instanceof CompanyRole && departmentId == ((CompanyRole) DOBean).getDepartmentId()) {
                    return true;
                }
            } else { // 自定义角色
                // optString returns the given default when "text" is absent instead of throwing.
                String roleName = authority.optString("text", StringUtils.EMPTY);
                if (DOBean instanceof CustomRole && ComparatorUtils.equals(roleName, ((CustomRole)DOBean).getRolename())) {
                    return true;
                }
            }
        }

        return false;
    }
}
