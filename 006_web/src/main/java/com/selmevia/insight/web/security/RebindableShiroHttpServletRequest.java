package com.selmevia.insight.web.security;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletRequestWrapper;
import javax.servlet.http.HttpServletRequest;

import org.apache.shiro.web.servlet.ShiroHttpServletRequest;

/** ShiroHttpServletRequest with an explicit reset for post-login session binding. */
public class RebindableShiroHttpServletRequest extends ShiroHttpServletRequest {

    public RebindableShiroHttpServletRequest(HttpServletRequest request, ServletContext servletContext,
            boolean httpSessions) {
        super(request, servletContext, httpSessions);
    }

    /** Makes Shiro's next session lookup re-evaluate the (newly created) HTTP session. */
    public void refreshSession() {
        // Clearing the memoized session forces the next lookup to resolve the session again, so
        // one created during login is seen.
        this.session = null;
    }

    /** Finds the Shiro view in a request chain and clears its memoized session. */
    public static void rebindAfterLogin(ServletRequest request) {
        ServletRequest current = request;
        // Unwraps layer by layer and stops at the first rebindable view, or when a non-wrapper is
        // reached.
        while (current != null && !(current instanceof RebindableShiroHttpServletRequest)) {
            current = current instanceof ServletRequestWrapper ? ((ServletRequestWrapper) current).getRequest()
                    : null;
        }
        // Does nothing when no rebindable view is in the chain.
        if (current != null) {
            ((RebindableShiroHttpServletRequest) current).refreshSession();
        }
    }
}
