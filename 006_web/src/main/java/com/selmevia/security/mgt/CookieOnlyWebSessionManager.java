package com.selmevia.security.mgt;

import org.apache.shiro.web.session.mgt.DefaultWebSessionManager;

/** A web session manager that takes the session id from its cookie only, never from the URL. */
public class CookieOnlyWebSessionManager extends DefaultWebSessionManager {

    public CookieOnlyWebSessionManager() {
        setSessionIdUrlRewritingEnabled(false);
    }
}
