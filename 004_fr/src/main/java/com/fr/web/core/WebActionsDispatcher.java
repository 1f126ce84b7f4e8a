/*
 * Runs the first action in the array whose cmd matches the request's cmd, read from the parameter
 * or else the request attribute; the two methods differ only in passing on the session id.
 */
package com.fr.web.core;

import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Runs the action of an op whose getCMD() equals the request's "cmd" parameter; an unknown cmd is answered 404.
 */
public class WebActionsDispatcher {

    public static void dealForActionNoSessionIDCMD(HttpServletRequest req, HttpServletResponse res,
                                                   ActionNoSessionCMD[] actions) throws Exception {
        String cmd = WebUtils.getHTTPRequestParameter(req, "cmd");
        for (ActionNoSessionCMD action : actions) {
            // Case is ignored, so cmd=SAVE runs an action whose getCMD() is "save"; a missing cmd
            // is null, matches nothing and ends as a 404 reading "cmd null".
            if (action.getCMD().equalsIgnoreCase(cmd)) {
                action.actionCMD(req, res);
                return;
            }
        }
        res.sendError(HttpServletResponse.SC_NOT_FOUND, "cmd " + cmd);
    }

    public static void dealForActionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID,
                                        ActionCMD[] actions) throws Exception {
        String cmd = WebUtils.getHTTPRequestParameter(req, "cmd");
        for (ActionCMD action : actions) {
            if (action.getCMD().equalsIgnoreCase(cmd)) {
                action.actionCMD(req, res, sessionID);
                return;
            }
        }
        res.sendError(HttpServletResponse.SC_NOT_FOUND, "cmd " + cmd);
    }
}
