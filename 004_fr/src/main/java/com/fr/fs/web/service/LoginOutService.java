/*
 * Serves op "fr_auth" by passing each request, together with the fixed actions array, to
 * WebActionsDispatcher.
 */
package com.fr.fs.web.service;

import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.WebActionsDispatcher;
import com.fr.web.core.reserve.NoSessionIDService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LoginOutService extends NoSessionIDService {

    /**
     * The array is static, so these six action instances are shared by all requests on this op.
     */
    private static ActionNoSessionCMD actions[] = {
            new LoginUIAction(), // ah_loginui
            new LoginAction(), // ah_login
            new SingleSignOnAction(),
            new LogoutAction(),
            new SingleSignOutAction(),
            new LogVerifyPassWordAction()
    };

    public LoginOutService() {
    }

    @Override
    public String actionOP() {
        return "fr_auth";
    }

    @Override
    public void process(HttpServletRequest req, HttpServletResponse res, String op) throws Exception {
        WebActionsDispatcher.dealForActionNoSessionIDCMD(req, res, actions);
    }

}
