/*
 * Finds the authentication that a request's session carries, looking first under the common login
 * key and then under the platform key.
 */
package com.fr.privilege.authentication;

import com.fr.privilege.Authentication;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * The authentication the session holds: the common login's, or else the platform (FS) login's.
 */
public class AuthenticationFactory {

    public static final String AUTHENTICATION_KEY = "fr_authentication_key";
    public static final String FS_AUTHENTICATION_KEY = "fr_fs_auth_key";

    public static Authentication exAuth4CommonAccess(HttpServletRequest req) {
        // getSession(false) keeps a request that has no session from creating one.
        HttpSession session = req.getSession(false);
        if (session == null) {
            return null;
        }
        Object auth = session.getAttribute(AUTHENTICATION_KEY);
        // If the first key is absent or holds something other than an Authentication, the second
        // key is tried. The method returns null when neither key holds one.
        if (!(auth instanceof Authentication)) {
            auth = session.getAttribute(FS_AUTHENTICATION_KEY);
        }
        return auth instanceof Authentication ? (Authentication) auth : null;
    }
}
