package com.fr.fs.web.service;

import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.WebActionsDispatcher;
import com.fr.web.core.reserve.NoSessionIDService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * parameter: op = fs_system (the system checks: global styles of the templates, reportlet entries whose template is gone)
 */
public class FSSystemService extends NoSessionIDService {

    private static ActionNoSessionCMD[] actions = new ActionNoSessionCMD[]{
            new FSSystemGlobalAttrExamineAction(),
            new FSSystemReportExamineAction()
    };

    public String actionOP() {
        return "fs_system";
    }

    @Override
    public void process(HttpServletRequest req, HttpServletResponse res, String op) throws Exception {
        WebActionsDispatcher.dealForActionNoSessionIDCMD(req, res, actions);
    }
}
