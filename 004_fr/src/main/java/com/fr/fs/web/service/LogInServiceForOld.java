/*
 * Supplies the op name "auth_logout" to its base class, and from createAction a new LogoutAction
 * on each call.
 */
package com.fr.fs.web.service;

import com.fr.web.core.A.jB;
import com.fr.web.core.ActionNoSessionCMD;

/**
 * 兼容旧版 权限
 */
public class LogInServiceForOld extends jB {

    public LogInServiceForOld() {
    }

    @Override
    public String actionOP() {
        return "auth_logout";
    }

    @Override
    public ActionNoSessionCMD createAction() {
        return new LogoutAction();
    }
}
