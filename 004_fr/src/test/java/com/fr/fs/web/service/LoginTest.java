/*
 * Drives the report servlet with Spring mock requests to test login, logout and what a login
 * opens. One servlet is shared by every test here and by other test classes that call start and
 * call; start also fixes the root manager as admin with password secret. Sessions and cookies are
 * passed in by the caller, so a test keeps a login by reusing the same MockHttpSession or by
 * sending the privilege token cookie.
 */
package com.fr.fs.web.service;

import com.fr.json.JSONObject;
import com.fr.privilege.PrivilegeManager;
import com.fr.web.ReportServlet;
import javax.servlet.http.Cookie;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Login, logout and the ops reached after a login, through the servlet.
 */
public class LoginTest {

    /**
     * Shared by every class that uses call; its init runs again each time some test class calls
     * start.
     */
    private static final ReportServlet SERVLET = new ReportServlet();

    @BeforeAll
    public static void start() throws Exception {
        SERVLET.init();
        PrivilegeManager.getInstance().setRootManagerName("admin");
        PrivilegeManager.getInstance().setRootManagerPassword("secret");
    }

    /** A session logged in to the platform as the root manager. */
    public static MockHttpSession rootSession() throws Exception {
        MockHttpSession session = new MockHttpSession();
        // The answer is not checked, so if this login fails the session stays logged out and later
        // calls on it are refused.
        call(session, "op", "touchfs", "fsusername", "admin", "fspassword", "secret");
        return session;
    }

    public static MockHttpServletResponse call(MockHttpSession session, String... params) throws Exception {
        return call(session, null, params);
    }

    public static MockHttpServletResponse call(MockHttpSession session, Cookie cookie, String... params) throws Exception {
        MockHttpServletRequest req = new MockHttpServletRequest("POST", "/WebReport/ReportServer");
        req.setServletPath("/ReportServer");
        // Params are name, value pairs: ("op", "touchfs", "fsusername", "admin") sets op=touchfs
        // and fsusername=admin; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            req.setParameter(params[i], params[i + 1]);
        }
        req.setSession(session);
        if (cookie != null) {
            req.setCookies(cookie);
        }
        MockHttpServletResponse res = new MockHttpServletResponse();
        // The mock response records status, body, cookies and redirect, which the tests read back.
        SERVLET.service(req, res);
        return res;
    }

    @Test
    void platformLoginOpensThePerformanceOp() throws Exception {
        MockHttpSession session = new MockHttpSession();
        String id = session.getId();
        JSONObject answer = new JSONObject(call(session, "op", "touchfs",
                "fsusername", "admin", "fspassword", "secret").getContentAsString());
        assertEquals("success", answer.getString("status"));
        assertTrue(answer.getString("url").endsWith("?op=fr_platform"));
        // Login is expected to give the session a new id, and the performance op then answers 200
        // in that same session.
        assertNotEquals(id, session.getId());
        assertEquals(200, call(session, "op", "performance", "cmd", "test").getStatus());
    }

    @Test
    void loginRenewsTheSessionIdAndRedirectsOnlyWithinTheSite() throws Exception {
        MockHttpSession session = new MockHttpSession();
        String id = session.getId();
        MockHttpServletResponse res = call(session, "op", "fr_auth", "cmd", "ah_login",
                "username", "admin", "password", "secret", "fr_from", "http://elsewhere.example/x");
        assertNotEquals(id, session.getId());
        // The fr_from address is off the site, so no redirect is expected, yet the login itself
        // must hold, as the login page then shows.
        assertNull(res.getRedirectedUrl());
        assertTrue(call(session, "op", "fr_auth", "cmd", "ah_loginui").getContentAsString().contains("admin has Logged!"));
    }

    @Test
    void wrongPasswordIsRefused() throws Exception {
        MockHttpSession session = new MockHttpSession();
        assertEquals("{\"resError\":\"showError\"}", call(session, "op", "auth_login",
                "fr_username", "admin", "fr_password", "wrong").getContentAsString());
        // A refused login must leave no authentication key in the session and keep the performance
        // op at 401.
        assertNull(session.getAttribute("fr_authentication_key"));
        assertEquals("{\"status\":\"fail\"}", call(session, "op", "touchfs",
                "username", "admin", "password", "wrong").getContentAsString());
        assertEquals(401, call(session, "op", "performance", "cmd", "test").getStatus());
    }

    @Test
    void loginThenLoginPageTellsLoggedThenLogout() throws Exception {
        MockHttpSession session = new MockHttpSession();
        assertTrue(call(session, "op", "auth_loginui").getContentAsString().contains("cmd=ah_login"));
        MockHttpServletResponse res = call(session, "op", "fr_auth", "cmd", "ah_login",
                "username", "admin", "password", "secret", "fr_from", "http://127.0.0.1/next", "__redirect__", "false");
        // With __redirect__ false the answer is JSON naming the fr_from address, a loopback one
        // here, instead of a redirect.
        assertEquals("{\"status\":\"success\",\"url\":\"http://127.0.0.1/next\"}", res.getContentAsString());
        assertNotNull(res.getCookie("fr_privilege_token"));
        assertEquals(Boolean.TRUE, session.getAttribute("fr_isroot"));
        assertTrue(call(session, "op", "fr_auth", "cmd", "ah_loginui").getContentAsString().contains("admin has Logged!"));
        call(session, "op", "auth_logout");
        // Logout is expected to invalidate the whole session.
        assertTrue(session.isInvalid());
    }

    @Test
    void loginCookieOpensThePlatformEntryInANewSession() throws Exception {
        Cookie token = call(new MockHttpSession(), "op", "fr_auth", "cmd", "ah_login",
                "username", "admin", "password", "secret", "__redirect__", "false").getCookie("fr_privilege_token");
        // Without the cookie a fresh session is refused; with it another fresh session is let in
        // as admin.
        assertEquals(401, call(new MockHttpSession(), "op", "fr_platform").getStatus());
        MockHttpSession session = new MockHttpSession();
        MockHttpServletResponse res = call(session, token, "op", "fr_platform");
        assertEquals(200, res.getStatus());
        assertTrue(res.getContentAsString().contains("Manager: admin"));
        assertEquals(200, call(session, "op", "performance", "cmd", "test").getStatus());
        // Logging in again, with the old token sent along, must void that token, so it no longer
        // opens fr_platform.
        call(new MockHttpSession(), token, "op", "fr_auth", "cmd", "ah_login",
                "username", "admin", "password", "secret", "__redirect__", "false");
        assertEquals(401, call(new MockHttpSession(), token, "op", "fr_platform").getStatus());
    }
}
