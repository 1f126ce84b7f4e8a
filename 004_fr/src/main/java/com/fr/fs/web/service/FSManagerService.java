/*
 * Answers op fs_manager by handing each request to WebActionsDispatcher along with a fixed set of
 * seven actions. Between them these cover the title, login page, platform style, home pages and
 * their roles and sort order, and export of the registration info.
 */
package com.fr.fs.web.service;

import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.WebActionsDispatcher;
import com.fr.web.core.reserve.NoSessionIDService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * parameter: op = fs_manager (the platform's title, style, login page and home pages; the registration file)
 */
public class FSManagerService extends NoSessionIDService {

    /**
     * The action array is created once and shared by every request, so the actions hold no state
     * tied to a single request.
     */
    private static ActionNoSessionCMD[] actions = new ActionNoSessionCMD[]{
            new FSManagerGetTitleInfoAction(),
            new FSManagerGetLoginPageAction(),
            new FSManagerGetPlatformStyleAction(),
            new FSManagerGetAllHomePageAction(),
            new FSManagerGetHomePageRolesAction(),
            new FSManagerModifyHomePageSortAction(),
            new FSManagerExportRegInfoAction()
    };

    public String actionOP() {
        return "fs_manager";
    }

    @Override
    public void process(HttpServletRequest req, HttpServletResponse res, String op) throws Exception {
        // The op argument is not read here, and picking the action from the array is left to the
        // dispatcher.
        WebActionsDispatcher.dealForActionNoSessionIDCMD(req, res, actions);
    }
}
