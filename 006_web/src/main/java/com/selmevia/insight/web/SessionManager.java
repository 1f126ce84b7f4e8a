package com.selmevia.insight.web;

import com.selmevia.insight.core.domain.Authenticable;
import com.selmevia.insight.core.domain.User;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Reads and writes the viewer's state kept in the HTTP session and, for one request only, in the
 * request attributes. A request-scoped entity (e.g. a crawler's service account) wins over the
 * session's signed-in entity.
 */
public final class SessionManager {

    /** Names of the session (and request) attributes. */
    public enum SessionAttributeNames {
        AUTHENTICATED_ENTITY,
        REQUEST_SCOPED_ENTITY,
        LUNA_COLLECTIONS_IN_CONTEXT
    }

    private SessionManager() {
    }

    public static Authenticable getAuthenticatedEntity(HttpServletRequest request) {
        Authenticable scoped = getRequestScopedEntity(request);
        if (scoped != null) {
            return scoped;
        }
        HttpSession session = request.getSession(false);
        Object entity = session == null ? null
                : session.getAttribute(SessionAttributeNames.AUTHENTICATED_ENTITY.toString());
        return entity instanceof Authenticable ? (Authenticable) entity : null;
    }

    public static void setAuthenticatedEntity(HttpServletRequest request, Authenticable entity) {
        request.getSession(true).setAttribute(SessionAttributeNames.AUTHENTICATED_ENTITY.toString(), entity);
    }

    /** The signed-in user, or null when nobody (or only an IP range) is signed in. */
    public static User getUser(HttpServletRequest request) {
        Authenticable entity = getAuthenticatedEntity(request);
        return entity instanceof User ? (User) entity : null;
    }

    public static Authenticable getRequestScopedEntity(ServletRequest request) {
        Object entity = request.getAttribute(SessionAttributeNames.REQUEST_SCOPED_ENTITY.toString());
        return entity instanceof Authenticable ? (Authenticable) entity : null;
    }

    public static void setRequestScopedEntity(ServletRequest request, User user) {
        request.setAttribute(SessionAttributeNames.REQUEST_SCOPED_ENTITY.toString(), user);
    }
}
