package com.selmevia.insight.web.security;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import org.apache.shiro.web.servlet.AbstractShiroFilter;

/** Shiro filter that wraps requests in a view whose session binding can be refreshed. */
public class LunaShiroFilter extends AbstractShiroFilter {

    @Override
    protected ServletRequest wrapServletRequest(HttpServletRequest request) {
        // Returning the rebindable subclass lets rebindAfterLogin find this view by unwrapping
        // later request wrappers.
        return new RebindableShiroHttpServletRequest(request, getServletContext(), this.isHttpSessions());
    }
}
