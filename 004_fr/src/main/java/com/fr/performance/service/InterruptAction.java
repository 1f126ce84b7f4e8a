/*
 * Handles the interrupt command by notifying the session named by the request's session ID to
 * interrupt. An unknown session ID is ignored, and no response body is written.
 */
package com.fr.performance.service;

import com.fr.web.core.ActionCMD;
import com.fr.web.core.SessionDealWith;
import com.fr.web.core.SessionIDInfor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class InterruptAction implements ActionCMD {

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        SessionIDInfor info = SessionDealWith.getSessionIDInfor(sessionID);
        if (info != null) {
            info.notifyInterrupt();
        }
    }

    @Override
    public String getCMD() {
        return "interrupt";
    }
}
