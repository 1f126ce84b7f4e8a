/*
 * Supplies the op name "touchpf" to its base class, and from createAction a new LoginAction on
 * each call.
 */
package com.fr.fs.web.service;

import com.fr.web.core.A.jB;
import com.fr.web.core.ActionNoSessionCMD;

public class PlatFormTouchService extends jB {

    public PlatFormTouchService() {
    }

    @Override
    public String actionOP() {
        return "touchpf";
    }

    @Override
    protected ActionNoSessionCMD createAction() {
        return new LoginAction();
    }
}
