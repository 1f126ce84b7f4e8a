package com.fr.web.core.A;

import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.reserve.NoSessionIDService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A service of one op that always runs its one action, whatever the cmd.
 */
public abstract class jB extends NoSessionIDService {

    private ActionNoSessionCMD action;

    protected abstract ActionNoSessionCMD createAction();

    public void process(HttpServletRequest req, HttpServletResponse res, String op) throws Exception {
        if (action == null) {
            action = createAction();
        }
        action.actionCMD(req, res);
    }
}
