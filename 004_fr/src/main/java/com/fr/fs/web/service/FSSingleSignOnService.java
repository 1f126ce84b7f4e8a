/*
 * Answers op "sso" and gives back a new FSSingleSignOnAction from each createAction call.
 */
package com.fr.fs.web.service;

import com.fr.web.core.A.jB;
import com.fr.web.core.ActionNoSessionCMD;

public class FSSingleSignOnService extends jB {

    public FSSingleSignOnService() {
    }

    @Override
    public String actionOP() {
        return "sso";
    }

    @Override
    protected ActionNoSessionCMD createAction() {
        return new FSSingleSignOnAction();
    }
}
