/*
 * Reads a stored Shiro session by id and, if it is live and holds an Authenticable entity, asks
 * CollectionChatAuthorizationService which requested collections that entity may use. Each failure
 * along the way returns Optional.empty instead of throwing: a malformed id, a read error, a
 * missing, stopped or expired session, or an attribute of the wrong type.
 */
package com.selmevia.insight.web.collectionchat;

import com.selmevia.insight.core.domain.Authenticable;
import com.selmevia.insight.web.SessionManager;

import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.regex.Pattern;

import org.apache.shiro.session.Session;
import org.apache.shiro.session.mgt.SimpleSession;
import org.apache.shiro.session.mgt.eis.SessionDAO;
import org.springframework.stereotype.Component;

@Component
public class SessionEntitlementLookup {
    /**
     * Allowed characters for an id. The length limit of 1 to 128 is checked separately.
     */
    private static final Pattern SESSION_ID = Pattern.compile("[A-Za-z0-9._~\\-]+");

    private final SessionDAO sessionDAO;
    private final CollectionChatAuthorizationService authorizationService;

    public SessionEntitlementLookup(
        final SessionDAO sessionDAO,
        final CollectionChatAuthorizationService authorizationService
    ) {
        this.sessionDAO = sessionDAO;
        this.authorizationService = authorizationService;
    }

    /**
     * Authorizes the requested collections for the authenticated entity of an active, unexpired session.
     * Returns empty when the session id is invalid or the session is missing, stopped, expired or unauthenticated.
     */
    public Optional<List<String>> entitledCollectionIds(final String sessionId, final String requestedIds) {
        if (!isValidSessionId(sessionId)) {
            return Optional.empty();
        }
        final Session session;
        try {
            // Any exception from the DAO, including one for an unknown id, is treated as no
            // session.
            session = sessionDAO.readSession(sessionId);
        } catch (final Exception ignored) {
            return Optional.empty();
        }
        if (session == null || isStopped(session) || isExpired(session)) {
            return Optional.empty();
        }
        final Object entity = session.getAttribute(SessionManager.SessionAttributeNames.AUTHENTICATED_ENTITY.toString());
        if (!(entity instanceof Authenticable)) {
            return Optional.empty();
        }
        return Optional.of(authorizationService.authorize((Authenticable) entity, requestedIds));
    }

    private boolean isValidSessionId(final String sessionId) {
        return sessionId != null && sessionId.length() > 0 && sessionId.length() <= 128
            && SESSION_ID.matcher(sessionId).matches();
    }

    private boolean isExpired(final Session session) {
        final long timeout = session.getTimeout();
        // A negative timeout means the session never expires.
        if (timeout < 0L) {
            return false;
        }
        final Date lastAccessTime = session.getLastAccessTime();
        // A session with no recorded last access is treated as expired.
        if (lastAccessTime == null) {
            return true;
        }
        // For example, a last access at 1,000,000 ms with a 1,800,000 ms timeout expires at
        // 2,800,000 ms, and the session is already expired at exactly that time.
        final long expiresAt = lastAccessTime.getTime() + timeout;
        return expiresAt <= System.currentTimeMillis();
    }

    private boolean isStopped(final Session session) {
        // Only SimpleSession exposes a stop timestamp here, so sessions of other types never count
        // as stopped.
        return session instanceof SimpleSession && ((SimpleSession) session).getStopTimestamp() != null;
    }
}
