/*
 * Limits the performance pages to the root manager. checkAuthority first requires the login key in
 * the HTTP session, and answers with the authentication error response if it is absent. It then
 * requires the session user name to equal the privilege manager's root manager name, and answers
 * with the role error response if it does not. It returns true only when both checks pass. Callers
 * must stop on false, because the response has already been written.
 */
package com.fr.performance.service;

import com.fr.general.ComparatorUtils;
import com.fr.privilege.PrivilegeManager;
import com.fr.privilege.filter.core.PrivilegeVoteImpls;
import com.fr.stable.StringUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 性能权限
 * 目前只有超级管理员可以访问.
 *
 */
public class PerformanceAuthorityManager {

    private static PerformanceAuthorityManager ourInstance = new PerformanceAuthorityManager();

    public static PerformanceAuthorityManager getInstance() {
        return ourInstance;
    }

    private PerformanceAuthorityManager() {
    }

    boolean checkAuthority(HttpServletRequest req, HttpServletResponse res) throws Exception {
        if (!hasFSAuth(req)) {
            writeLoginHtml(req, res);
            return false;
        } else if (!isRoot(req)) {
            writeNoAuth(req, res);
            return false;
        } else {
            return true;
        }
    }

    private void writeLoginHtml(HttpServletRequest req, HttpServletResponse res) throws Exception{
        PrivilegeVoteImpls.MP_AUTH_ERROR.action(req, res);
    }

    private void writeNoAuth(HttpServletRequest req, HttpServletResponse res) throws Exception{
        PrivilegeVoteImpls.MP_ROLE_ERROR.action(req, res);
    }

    boolean isRoot(HttpServletRequest req) {
        PrivilegeManager priManager = PrivilegeManager.getInstance();
        Object sessionUser = req.getSession().getAttribute("fr_username");
        String username = sessionUser == null ? null : sessionUser.toString();
        // A missing or empty user name is never treated as root.
        if (StringUtils.isEmpty(username)) {
            return false;
        }
        return ComparatorUtils.equals(username, priManager.getRootManagerName());
    }

    /**
     * Only checks that the key attribute is present; its value is not inspected.
     */
    boolean hasFSAuth(HttpServletRequest req) {
        //不登陆啥都干不了, 登陆了才会有这个key.
        return req.getSession().getAttribute("fr_fs_auth_key") != null;
    }
}
