/*
 * Supplies the op name "auth_login" to its base class, and from createAction a new LoginAction on
 * each call.
 */
package com.fr.fs.web.service;

import com.fr.web.core.A.jB;
import com.fr.web.core.ActionNoSessionCMD;

/**
 * 兼容旧版 权限
 */
public class LogOutServiceForOld extends jB {

    public LogOutServiceForOld() {
    }

    @Override
    public String actionOP() {
        return "auth_login";
    }

    @Override
    public ActionNoSessionCMD createAction() {
        return new LoginAction();
    }
}
