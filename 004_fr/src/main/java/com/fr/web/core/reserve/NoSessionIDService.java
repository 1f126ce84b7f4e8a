package com.fr.web.core.reserve;

import com.fr.stable.fun.Service;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A service whose cmds need no report session: it is handed the op only.
 */
public abstract class NoSessionIDService implements Service {

    public void process(HttpServletRequest req, HttpServletResponse res, String op, String sessionID) throws Exception {
        process(req, res, op);
    }

    public abstract void process(HttpServletRequest req, HttpServletResponse res, String op) throws Exception;
}
