/*
 * Builds a username/password authentication from the principal of the current login and the
 * password param, and hands it to the authentication provider that PrivilegeManager holds; the
 * reply body is the text true or false.
 */
package com.fr.fs.web.service;

import com.fr.privilege.Authentication;
import com.fr.privilege.PrivilegeManager;
import com.fr.privilege.authentication.AuthenticationFactory;
import com.fr.privilege.authentication.UsernamePasswordAuthentication;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Checks the password of the user logged in to this session again (param password): answers true or false.
 */
public class LogVerifyPassWordAction extends ActionNoSessionCMD {

    public LogVerifyPassWordAction() {
    }

    public String getCMD() {
        return "ah_verify_password";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        // Without a login or a principal, verified stays false and the provider is never asked, so
        // an anonymous request always gets false.
        Authentication current = AuthenticationFactory.exAuth4CommonAccess(req);
        boolean verified = false;
        if (current != null && current.getPrincipal() != null) {
            verified = PrivilegeManager.getInstance().getAuthenticationProvider().authenticate(
                    new UsernamePasswordAuthentication(current.getPrincipal().toString(),
                            WebUtils.getHTTPRequestParameter(req, "password")));
        }
        WebUtils.printAsString(res, String.valueOf(verified));
    }
}
