/*
 * Handles pe_store_role by saving role-based permissions sent as the auth_role JSON array. When
 * __editable__ is "true" it merges: it compares the submitted roles with the init_role list the
 * client started from, adds new roles, replaces allocations of kept roles and removes dropped
 * ones. Otherwise it clears everything and re-adds every submitted role. Either path builds each
 * role's Allocation with setAllocationState and finishes with doEnd. The reply reports success and
 * whether the server-side permission data needs reinitialising.
 */
package com.fr.fs.web.service;

import com.fr.base.FRContext;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.privilege.Authority;
import com.fr.privilege.allocation.Allocation;
import com.fr.privilege.allocation.AuthorityAllocation;
import com.fr.privilege.allocation.FileFrag;
import com.fr.privilege.filter.AuthorityControlFilter;
import com.fr.privilege.filter.AuthorityRoleDAOManager;
import com.fr.stable.StringUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 保存基于角色的权限管理.
 */
public class PrivilegeStoreRoleControlAction extends ActionNoSessionCMD {
    public String getCMD() {
        return "pe_store_role";
    }

    @Override
    public void actionCMD(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // The control filter is obtained outside the try, so a failure here is not caught by this
        // method.
        AuthorityControlFilter controlFilter = AuthorityRoleDAOManager.getAuthControlFilter(true);
        boolean result = true;
        boolean reinit = false;//服务器需要重新初始化权限数据
        try {
            // auth_role is required. Parsing a null or malformed value throws, which the catch
            // turns into success=false.
            String roleControl = WebUtils.getHTTPRequestParameter(request, "auth_role");
            String clients = WebUtils.getHTTPRequestParameter(request, "init_role");
            String allowPartial = WebUtils.getHTTPRequestParameter(request, "__editable__");
            JSONArray array = new JSONArray(roleControl);
            // Partial mode runs only when the parameter is exactly "true". Any other value,
            // including absent, takes the clear-and-rebuild branch.
            if ("true".equals(allowPartial)) {
                //记下当前角色.
                List<JSONObject> newRoles = new ArrayList<JSONObject>();
                List<JSONObject> sameRoles = new ArrayList<JSONObject>();
                List<String> currentRoles = new ArrayList<String>();
                //记录初始角色名.
                Set<String> initRoleNames = new HashSet<String>();
                // Without init_role every submitted role counts as new, and no roles are removed.
                if (clients != null) {
                    JSONArray initArray = new JSONArray(clients);
                    for (int i = 0; i < initArray.length(); i++) {
                        JSONObject object = initArray.getJSONObject(i);
                        String roleName = object.getString("text");
                        initRoleNames.add(roleName);
                    }
                }

                for (int i = 0; i < array.length(); i++) {
                    JSONObject name = array.getJSONObject(i);
                    String text = name.getString("text");
                    // remove both tests and consumes the name, so afterwards initRoleNames holds
                    // only the roles the client dropped. With init {A,B} and submitted [B,C]: B is
                    // a kept role, C is new, and A is removed.
                    if (initRoleNames.remove(text)) {
                        sameRoles.add(name);
                    } else {
                        newRoles.add(name);
                    }
                }


                for (String roleName : initRoleNames) {
                    currentRoles.add(roleName);
                }

                //新加入的角色直接调用对应的添加权限接口.
                for (int i = 0; i < newRoles.size(); i++) {
                    JSONObject newRole = newRoles.get(i);
                    String roleName = newRole.getString("text");
                    Allocation allocation = new Allocation();
                    // A value that is not a JSONArray is treated as an empty state, giving the
                    // role an empty Allocation.
                    Object o = newRole.get("value");
                    JSONArray state = (o instanceof JSONArray) ? (JSONArray) o : new JSONArray();
                    setAllocationState(state, allocation);
                    AuthorityRoleDAOManager.addAuthorityRole(controlFilter, new Authority(roleName), allocation, true, false);
                }

                //同名的角色调用更改授权接口
                for (int i = 0; i < sameRoles.size(); i++) {
                    JSONObject name = sameRoles.get(i);
                    String text = name.getString("text");
                    Allocation allocation = new Allocation();
                    Object o = name.get("value");
                    JSONArray state = (o instanceof JSONArray) ? (JSONArray) o : new JSONArray();
                    setAllocationState(state, allocation);

                    AuthorityAllocation authorityAllocation = AuthorityRoleDAOManager.getAuthorityAllocation(controlFilter, text);
                    // A kept role with no stored allocation means the client and server disagree.
                    // The reply then asks for reinitialisation instead of failing.
                    if (authorityAllocation == null) {
                        //本地权限数据已不同步, 需要重新初始化本地权限.
                        reinit = true;
                    } else {
                        authorityAllocation.setAllocation(allocation);
                    }
                }


                //删除不存在的角色.
                for (int i = 0; i < currentRoles.size(); i++) {
                    // A false result from removal also sets reinit, for example when the role was
                    // already gone on the server.
                    boolean bool = AuthorityRoleDAOManager.removeAuthorityRole(controlFilter, new Authority(currentRoles.get(i)), false);

                    if (!bool) {
                        reinit = true;
                    }
                }
            } else {
                //清空权限
                AuthorityRoleDAOManager.clearAuthorityAllocation(controlFilter, false);

                // Full mode re-adds every submitted role after the clear, so the stored set ends
                // up exactly matching the array.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject name = array.getJSONObject(i);
                    String text = name.getString("text");
                    Object o = name.get("value");
                    JSONArray state = (o instanceof JSONArray) ? (JSONArray) o : new JSONArray();
                    Allocation allocation = new Allocation();
                    setAllocationState(state, allocation);
                    AuthorityRoleDAOManager.addAuthorityRole(controlFilter, new Authority(text), allocation, true, false);
                }
            }

            // Reached only if no step threw. On an exception doEnd is skipped, and the reply still
            // goes out with success=false.
            AuthorityRoleDAOManager.doEnd(controlFilter);
        } catch (Exception e) {
            FRContext.getLogger().error(e.getMessage(), e);
            result = false;
        }

        PrintWriter writer = WebUtils.createPrintWriter(response);

        JSONObject jsobj = new JSONObject();

        // Reply shape is {"success":true,"reinit":false}. Both flags are reported independently.
        jsobj.put("success", result);
        jsobj.put("reinit", reinit);

        jsobj.write(writer);
        writer.flush();
        writer.close();
    }

    /**
     * state[0] is an array of reportlet rows and state[1] an array of connection rows. Either may
     * be missing or not an array, in which case that part is skipped. Example:
     * [[{"path":"/a.cpt","view":1,"write":0,"design":1}],[{"text":"FRDemo","ds":1}]] grants view
     * and design on /a.cpt and the FRDemo connection.
     */
    private void setAllocationState(JSONArray state, Allocation allocation) throws Exception {
        //1:设置报表, 填报, 设计目录(文件)的权限.

        if (state.length() > 0 && state.get(0) instanceof JSONArray) {
            JSONArray reportlets = (JSONArray) state.get(0);
            for (int j = 0; j < reportlets.length(); j++) {
                JSONObject reportlet = reportlets.getJSONObject(j);

                // Only the value 1 grants a kind; each of the three flags is checked separately,
                // so one row can add up to three FileFrags for the same path.
                if (reportlet.getInt("view") == 1) {
                    allocation.addView(new FileFrag(reportlet.getString("path"), false));
                }

                if (reportlet.getInt("write") == 1) {
                    allocation.addWrite(new FileFrag(reportlet.getString("path"), false));
                }

                if (reportlet.getInt("design") == 1) {
                    allocation.addDesign(new FileFrag(reportlet.getString("path"), false));
                }
            }
        }

        //2:设置数据连接的权限.
        if (state.length() > 1 && state.get(1) instanceof JSONArray) {
            JSONArray dss = (JSONArray) state.get(1);
            for (int j = 0; j < dss.length(); j++) {
                JSONObject ds = dss.getJSONObject(j);

                // Connection rows that carry a non-empty path are skipped, so only path-less rows
                // with ds == 1 grant a connection by its text.
                if (ds.has("path") && StringUtils.isNotEmpty(ds.getString("path"))) {
                    continue;
                }

                if (ds.getInt("ds") == 1) {
                    String dsName = ds.getString("text");
                    allocation.addDSPrivilege(dsName);
                }
            }
        }
    }
}
