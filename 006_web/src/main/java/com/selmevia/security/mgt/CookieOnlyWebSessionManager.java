package com.selmevia.security.mgt;

import com.selmevia.insight.web.SessionManager;

import java.io.Serializable;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.shiro.session.Session;
import org.apache.shiro.session.mgt.SessionContext;
import org.apache.shiro.web.servlet.ShiroHttpServletRequest;
import org.apache.shiro.web.session.mgt.DefaultWebSessionManager;

/**
 * A web session manager that takes the session id from its cookie only, never from the URL. Every
 * session it opens starts with the default page size ("pgs"), which the result pages read.
 */
public class CookieOnlyWebSessionManager extends DefaultWebSessionManager {

    public CookieOnlyWebSessionManager() {
        setSessionIdUrlRewritingEnabled(false);
    }

    /** The session id of the request's cookie; one the request names in its URL is dropped. */
    @Override
    protected Serializable getSessionId(ServletRequest request, ServletResponse response) {
        Serializable id = super.getSessionId(request, response);
        if (id != null && !ShiroHttpServletRequest.COOKIE_SESSION_ID_SOURCE.equals(
                request.getAttribute(ShiroHttpServletRequest.REFERENCED_SESSION_ID_SOURCE))) {
            request.removeAttribute(ShiroHttpServletRequest.REFERENCED_SESSION_ID_SOURCE);
            request.removeAttribute(ShiroHttpServletRequest.REFERENCED_SESSION_ID);
            request.removeAttribute(ShiroHttpServletRequest.REFERENCED_SESSION_ID_IS_VALID);
            return null;
        }
        return id;
    }

    @Override
    protected void onStart(Session session, SessionContext context) {
        super.onStart(session, context);
        session.setAttribute(SessionManager.PAGE_SIZE_ATTRIBUTE, SessionManager.DEFAULT_PAGE_SIZE);
    }
}
