/*
 * Supplies the op name "auth_loginui" to its base class, and from createAction a new LoginUIAction
 * on each call.
 */
package com.fr.fs.web.service;

import com.fr.web.core.A.jB;
import com.fr.web.core.ActionNoSessionCMD;

/**
 * 兼容旧版 权限
 */
public class LogInUIServiceForOld extends jB {

    public LogInUIServiceForOld() {
    }

    @Override
    public String actionOP() {
        return "auth_loginui";
    }

    @Override
    public ActionNoSessionCMD createAction() {
        return new LoginUIAction();
    }
}
