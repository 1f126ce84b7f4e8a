package com.selmevia.security.mgt;

import com.selmevia.insight.web.SessionManager;

import org.apache.shiro.session.Session;
import org.apache.shiro.session.mgt.SessionContext;
import org.apache.shiro.web.session.mgt.DefaultWebSessionManager;

/**
 * A web session manager that takes the session id from its cookie only, never from the URL. Every
 * session it opens starts with the default page size ("pgs"), which the result pages read.
 */
public class CookieOnlyWebSessionManager extends DefaultWebSessionManager {

    public CookieOnlyWebSessionManager() {
        setSessionIdUrlRewritingEnabled(false);
    }

    @Override
    protected void onStart(Session session, SessionContext context) {
        super.onStart(session, context);
        session.setAttribute(SessionManager.PAGE_SIZE_ATTRIBUTE, SessionManager.DEFAULT_PAGE_SIZE);
    }
}
