/*
 * Supplies the op name "touchfs" to its base class, and from createAction a new FSLoadLoginAction
 * on each call.
 */
package com.fr.fs.web.service;

import com.fr.web.core.A.jB;
import com.fr.web.core.ActionNoSessionCMD;

public class FSTouchService extends jB {

    public FSTouchService() {
    }

    @Override
    public String actionOP() {
        return "touchfs";
    }

    @Override
    protected ActionNoSessionCMD createAction() {
        return new FSLoadLoginAction();
    }
}
