/*
 * Answers op=fr_p_e requests without a session. It passes each request, together with a fixed
 * static array of privilege-editing actions, to WebActionsDispatcher.dealForActionNoSessionIDCMD,
 * which picks the action to run.
 */
package com.fr.fs.web.service;

import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.WebActionsDispatcher;
import com.fr.web.core.reserve.NoSessionIDService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * parameter: op = fr_p_e
 */
public class PrivilegeService extends NoSessionIDService {

    /**
     * One shared instance per action class, created when the class loads. Instances that keep
     * fields, such as PrivilegeReportletsGetAction, are therefore shared across requests.
     */
    private static ActionNoSessionCMD[] actions = new ActionNoSessionCMD[]{
            new PrivilegePlatformListRolesAction(),
            new PrivilegeRefreshRolesAction(),
            new PrivilegeAuTableDataSaveAction(),
            new PrivilegeAuLdapSaveAction(),
            new PrivilegeAuHttpSaveAction(),
            new PrivilegeCreateRowsAction(),
            new PrivilegeCreateRowsTableTreeAction(),
            new PrivilegeStoreRoleControlAction(),
            new PrivilegeDataSourceTableTreeAction(),
            new PrivilegeReportletsGetAction(),
            new PrivilegeConnectionsGetAction(),
            new PrivilegeRolesGetAction(),
            new PrivilegeRolesDetailSaveAction(),
            new PrivilegeNoControlSaveAction(),
            
    };


    /**
     * Op value this service is registered under, matching the fr_p_e parameter in the class
     * comment.
     */
    public String actionOP() {
        return "fr_p_e";
    }

    @Override
    public void process(HttpServletRequest req, HttpServletResponse res, String op) throws Exception {
        // The op argument is not read here; command selection is left entirely to the dispatcher
        // and the actions' getCMD values.
        WebActionsDispatcher.dealForActionNoSessionIDCMD(req, res, actions);
    }
}
