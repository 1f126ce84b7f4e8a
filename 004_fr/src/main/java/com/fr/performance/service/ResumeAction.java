/*
 * Handles the resume command by calling resume on the session named by the request's session ID.
 * An unknown session ID is ignored, and no response body is written.
 */
package com.fr.performance.service;

import com.fr.web.core.ActionCMD;
import com.fr.web.core.SessionDealWith;
import com.fr.web.core.SessionIDInfor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *    恢复..
 *
 */
public class ResumeAction implements ActionCMD {
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        SessionIDInfor sessionIDInfor = SessionDealWith.getSessionIDInfor(sessionID);
        if (sessionIDInfor == null) {
            return;
        }
        sessionIDInfor.resume();
    }

    public String getCMD() {
        return "resume";
    }
}
