package com.fr.fs.privilege.auth;

import com.fr.privilege.authentication.AuthenticationFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * The platform login of a request's session.
 */
public class FSAuthenticationManager {

    /**
     * The session's platform login; null when the session has none.
     */
    public static FSAuthentication exAuth4FineServer(HttpServletRequest req) {
        HttpSession session = req.getSession(false);
        Object auth = session == null ? null : session.getAttribute(AuthenticationFactory.FS_AUTHENTICATION_KEY);
        return auth instanceof FSAuthentication ? (FSAuthentication) auth : null;
    }
}
