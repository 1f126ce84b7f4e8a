package com.fr.fs.privilege.base;

import com.fr.privilege.filter.core.PrivilegeVoteImpls;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The platform's answer when a request has no platform login with the needed rights: 401 with the way to the
 * login page, the same answer as the management platform's {@link PrivilegeVoteImpls#MP_AUTH_ERROR}.
 */
public enum FSPrivilegeVote {

    FS_AUTH_ERROR;

    public void action(HttpServletRequest req, HttpServletResponse res) throws Exception {
        PrivilegeVoteImpls.MP_AUTH_ERROR.action(req, res);
    }
}
