/*
 * Handles the suspend command by notifying the session named by the request's session ID to
 * suspend. An unknown session ID is ignored, and no response body is written.
 */
package com.fr.performance.service;

import com.fr.web.core.ActionCMD;
import com.fr.web.core.SessionDealWith;
import com.fr.web.core.SessionIDInfor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 暂停
 *
 */
public class SuspendAction implements ActionCMD {

    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        SessionIDInfor sessionIDInfor = SessionDealWith.getSessionIDInfor(sessionID);
        if (sessionIDInfor == null) {
            return;
        }
        sessionIDInfor.notifySuspend();
    }

    public String getCMD() {
        return "suspend";
    }
}
