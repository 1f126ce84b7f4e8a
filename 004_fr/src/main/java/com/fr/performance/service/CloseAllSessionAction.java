/*
 * Command "close_all_session": it only calls SessionDealWith.closeAllSession, reads no parameter
 * and writes no response body.
 */
package com.fr.performance.service;

import com.fr.web.core.ActionCMD;
import com.fr.web.core.SessionDealWith;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Interrupts and forgets every live report session.
 */
public class CloseAllSessionAction implements ActionCMD {

    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        SessionDealWith.closeAllSession();
    }

    public String getCMD() {
        return "close_all_session";
    }
}
