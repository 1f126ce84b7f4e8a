/*
 * Logs out in two steps: the privilege session manager clears the login, then the HTTP session, if
 * one exists, is invalidated. logout is package-visible, and SingleSignOutAction calls it too with
 * its own reply.
 */
package com.fr.fs.web.service;

import com.fr.privilege.session.PrivilegeInfoSessionMananger;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Logout: ends the login the cookie names and the HTTP session with every login key in it.
 */
public class LogoutAction extends ActionNoSessionCMD {

    public LogoutAction() {
    }

    public String getCMD() {
        return "ah_logout";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        logout(req, res);
        WebUtils.printAsString(res, "{\"status\":\"success\"}");
    }

    static void logout(HttpServletRequest req, HttpServletResponse res) {
        PrivilegeInfoSessionMananger.logout(req, res);
        // getSession(false) avoids creating a new session only to invalidate it.
        HttpSession session = req.getSession(false);
        if (session != null) {
            session.invalidate();
        }
    }
}
