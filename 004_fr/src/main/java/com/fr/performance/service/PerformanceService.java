/*
 * Serves the performance op. Each request is authorised, then one action from a fixed table is
 * run, chosen by its cmd. A global lock lets only one performance action run at a time, waiting up
 * to 60000 ms for it. If the lock is not obtained, the request returns without dispatching or
 * writing a response.
 */
package com.fr.performance.service;

import com.fr.performance.PerformanceManager;
import com.fr.stable.fun.Service;
import com.fr.web.core.ActionCMD;
import com.fr.web.core.WebActionsDispatcher;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PerformanceService implements Service {

    /**
     * Shared by all requests. Each entry is matched by the command string its getCMD returns.
     */
    private static ActionCMD[] actions = {
            //前台展示用.
            new GetAllPerformanceInfoAction(),
            new GetDetailPerformanceInfoAction(),
            new TestAction(),
            new PerformanceDetailDisplayAction(),
            new PerformanceDisplayAction(),
            //操作用
            new CloseAllSessionAction(),
            new GetCurrentReportInfoAction(),
            new GetOverMemoryInfoAction(),
            new GetOverMemoryInfoListAction(),
            //控制
            new SuspendAction(),
            new ResumeAction(),
            new SwitcherContralAction(),
            new GlobalSuspendControlAction(),
            new InterruptAction()
    };


    public String actionOP() {
        return "performance";
    }

    public void process(HttpServletRequest req, HttpServletResponse res, String sessionID, String cmd) throws Exception {

        if (!getAuthorityManager().checkAuthority(req, res)) {
            return;
        }

        //用来防并发.
        if (!PerformanceManager.tryLock(1000 * 60)) {
            return;
        }
        // The try starts only after the lock is held. This way unlock runs once for each
        // successful tryLock, even when the action throws.
        try {
            WebActionsDispatcher.dealForActionCMD(req, res, cmd, actions);
        } finally {
            PerformanceManager.unlock();
        }

    }


    private PerformanceAuthorityManager getAuthorityManager() {
        return PerformanceAuthorityManager.getInstance();
    }
}
