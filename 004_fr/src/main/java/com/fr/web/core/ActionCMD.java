package com.fr.web.core;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A cmd of an op that works on a report session.
 */
public interface ActionCMD {

    String getCMD();

    void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception;
}
