package com.fr.privilege.session;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * The logins of the server: each login is kept in its HTTP session and under a random token that a cookie
 * carries, so that a new session of the same browser can take the login up again until logout or its next login.
 */
public class PrivilegeInfoSessionMananger {

    public static final String COOKIE_NAME = "fr_privilege_token";
    public static final String SESSION_KEY = "fr_privilege_loader";

    private static final Map<String, BasePrivilegeLoader> LOGINS = new ConcurrentHashMap<String, BasePrivilegeLoader>();
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Keeps the login under a new token; the token the request's cookie named before ends here.
     */
    public static void login(BasePrivilegeLoader loader, HttpServletRequest req, HttpSession session, HttpServletResponse res) {
        String earlier = getToken(req);
        if (earlier != null) {
            LOGINS.remove(earlier);
        }
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        LOGINS.put(token, loader);
        session.setAttribute(SESSION_KEY, loader);
        Cookie cookie = new Cookie(COOKIE_NAME, token);
        cookie.setHttpOnly(true);
        cookie.setPath("/");
        res.addCookie(cookie);
    }

    /**
     * The login the request's cookie names; null when there is none.
     */
    public static BasePrivilegeLoader getLoader(HttpServletRequest req) {
        String token = getToken(req);
        return token == null ? null : LOGINS.get(token);
    }

    public static void logout(HttpServletRequest req, HttpServletResponse res) {
        String token = getToken(req);
        if (token != null) {
            LOGINS.remove(token);
            Cookie cookie = new Cookie(COOKIE_NAME, "");
            cookie.setMaxAge(0);
            cookie.setPath("/");
            res.addCookie(cookie);
        }
        HttpSession session = req.getSession(false);
        if (session != null) {
            session.removeAttribute(SESSION_KEY);
        }
    }

    private static String getToken(HttpServletRequest req) {
        Cookie[] cookies = req.getCookies();
        if (cookies != null) {
            for (Cookie cookie : cookies) {
                if (COOKIE_NAME.equals(cookie.getName())) {
                    return cookie.getValue();
                }
            }
        }
        return null;
    }
}
