package com.selmevia.insight.web.collectionchat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selmevia.insight.core.dao.jdbc.JdbcAuthenticationDao;
import com.selmevia.insight.core.domain.Credentials;
import com.selmevia.insight.core.domain.MediaCollection;
import com.selmevia.insight.core.domain.SharedMediaCollection;
import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.core.domain.logic.StandardInsight;
import com.selmevia.insight.web.SessionManager;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jws;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.nio.charset.StandardCharsets;

import org.apache.shiro.session.mgt.SimpleSession;
import org.apache.shiro.session.mgt.eis.MemorySessionDAO;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

class CollectionChatRulesTest {

    /**
     * Each id serves as both the collection's id and its name.
     */
    private static User userWith(String... collectionIds) {
        List<MediaCollection> collections = new ArrayList<MediaCollection>();
        for (String id : collectionIds) {
            collections.add(new SharedMediaCollection(id, id, true));
        }
        User user = new User();
        user.setMediaCollections(collections);
        return user;
    }

    @Test
    void scopeIsTheIntersectionWithEntitlementsInTheirSpelling() {
        CollectionChatProperties properties = new CollectionChatProperties();
        CollectionChatAuthorizationService service = new CollectionChatAuthorizationService(properties);
        User user = userWith("A~b~C", "x~y~z");

        // A blank request asks for every entitlement, returned in the user's order.
        assertEquals(Arrays.asList("A~b~C", "x~y~z"), service.authorize(user, " "));
        // Requested ids match case-insensitively; the empty entry, the repeat and the unknown id
        // are dropped, and the match comes back in the entitlement's spelling.
        assertEquals(Arrays.asList("A~b~C"), service.authorize(user, "a~B~c,,a~b~c,q~q~q"));
        // An id with only two parts is a scope error, not a silent drop.
        assertThrows(CollectionChatScopeException.class, () -> service.authorize(user, "a~b"));
        properties.setMaxRequestedIds(1);
        // With a limit of one, the empty request expands to the user's two collections and exceeds
        // it, so the limit also applies to the default scope.
        assertThrows(CollectionChatScopeException.class, () -> service.authorize(user, ""));
        // A malformed stored entitlement is an IllegalStateException rather than a scope error.
        assertThrows(IllegalStateException.class, () -> service.authorize(userWith("bad id"), ""));
        // A request with no signed-in entity cannot be authorized at all.
        assertThrows(IllegalStateException.class,
                () -> service.authorize(new MockHttpServletRequest(), ""));
    }

    @Test
    void sessionLookupAnswersOnlyForLiveSignedInSessions() {
        MemorySessionDAO sessions = new MemorySessionDAO();
        SimpleSession live = new SimpleSession();
        live.setAttribute(SessionManager.SessionAttributeNames.AUTHENTICATED_ENTITY.toString(), userWith("a~b~c"));
        String liveId = sessions.create(live).toString();
        SimpleSession stopped = new SimpleSession();
        stopped.setAttribute(SessionManager.SessionAttributeNames.AUTHENTICATED_ENTITY.toString(), userWith("a~b~c"));
        // The session is stopped before it is stored, so the lookup must treat stopped sessions as
        // absent.
        stopped.stop();
        String stoppedId = sessions.create(stopped).toString();
        SessionEntitlementLookup lookup = new SessionEntitlementLookup(sessions,
                new CollectionChatAuthorizationService(new CollectionChatProperties()));

        assertEquals(Optional.of(Arrays.asList("a~b~c")), lookup.entitledCollectionIds(liveId, null));
        assertEquals(Optional.empty(), lookup.entitledCollectionIds(stoppedId, null));
        // An unknown session id gives an empty result rather than an exception.
        assertEquals(Optional.empty(), lookup.entitledCollectionIds("no/such", null));
    }

    @Test
    void fixedWindowLimitsPerKeyAndResetsAfterTheWindow() {
        MutableClock clock = new MutableClock();
        // Two acquisitions per key in each one-minute window, timed by the test's clock.
        FixedWindowRateLimiter limiter = new FixedWindowRateLimiter(2, Duration.ofMinutes(1), clock);
        assertTrue(limiter.tryAcquire("a"));
        assertTrue(limiter.tryAcquire("a"));
        assertFalse(limiter.tryAcquire("a"));
        // Counts are per key, so "b" still has room while "a" is spent.
        assertTrue(limiter.tryAcquire("b"));
        // Moving exactly sixty seconds on starts a new window for "a".
        clock.now = clock.now.plusSeconds(60);
        assertTrue(limiter.tryAcquire("a"));
    }

    @Test
    void rateLimitInterceptorCountsAnonymousClientsOnly() {
        CollectionChatRateLimitInterceptor interceptor = new CollectionChatRateLimitInterceptor(1);
        MockHttpServletRequest anonymous = new MockHttpServletRequest();
        assertTrue(interceptor.preHandle(anonymous, new MockHttpServletResponse(), null));
        MockHttpServletResponse refused = new MockHttpServletResponse();
        assertFalse(interceptor.preHandle(anonymous, refused, null));
        // The refused request receives status 429 (Too Many Requests).
        assertEquals(429, refused.getStatus());
        MockHttpServletRequest signedIn = new MockHttpServletRequest();
        SessionManager.setAuthenticatedEntity(signedIn, new User());
        // Both mock requests share the same default remote address, so this pass shows that
        // signed-in requests skip the anonymous count.
        assertTrue(interceptor.preHandle(signedIn, new MockHttpServletResponse(), null));
    }

    @Test
    void enabledPropertiesMustBeCompleteAndWithinBounds() {
        CollectionChatProperties properties = new CollectionChatProperties();
        // Disabled properties validate without an upstream URL or a key.
        properties.validate();
        properties.setEnabled(true);
        properties.setUpstreamBaseUrl("http://127.0.0.1:1");
        properties.setActiveKid("k1");
        properties.setActiveSigningKey("change-me");
        // This key and the next are refused; only the 32-character key below passes.
        assertThrows(IllegalStateException.class, properties::validate);
        properties.setActiveSigningKey("too-short");
        assertThrows(IllegalStateException.class, properties::validate);
        properties.setActiveSigningKey("0123456789abcdef0123456789abcdef");
        properties.validate();
        properties.setTokenTtlSeconds(61);
        // isValid reports the out-of-range lifetime as false instead of throwing.
        assertFalse(properties.isValid());
    }

    @Test
    void defaultCredentialTokenCarriesTheMergedSortedScopeSignedWithTheActiveKey() {
        // 32 ASCII bytes are 256 bits, enough for Keys.hmacShaKeyFor to build an HMAC-SHA key.
        String key = "0123456789abcdef0123456789abcdef";
        CollectionChatProperties properties = new CollectionChatProperties();
        properties.setActiveKid("k1");
        properties.setActiveSigningKey(key);
        Credentials credentials = new Credentials();
        credentials.setAuthorizedCollectionIds(new ArrayList<String>(Arrays.asList("z~z~z", "a~b~c")));
        credentials.setPublicContentAllowed(true);
        List<MediaCollection> publicOnes = new ArrayList<MediaCollection>();
        publicOnes.add(new SharedMediaCollection("A~B~C", "dup", true));
        publicOnes.add(new SharedMediaCollection("m~m~m", "public", true));
        CollectionChatDefaultScopeProvider provider = new CollectionChatDefaultScopeProvider(
                new JdbcAuthenticationDao() {
                    @Override public Credentials getDefaultCredentials() { return credentials; }
                }, collections(publicOnes));
        CollectionChatServiceTokenCodec codec = new CollectionChatServiceTokenCodec(properties);

        // Parsing with the same key checks the signature, so a token signed with another key would
        // fail here.
        Jws<Claims> token = Jwts.parserBuilder()
                .setSigningKey(Keys.hmacShaKeyFor(key.getBytes(StandardCharsets.UTF_8))).build()
                .parseClaimsJws(codec.issueDefaultCredentialScope("sync", provider));
        assertEquals("k1", token.getHeader().getKeyId());
        // Authorized ids z~z~z and a~b~c merge with the public A~B~C and m~m~m; a~b~c and A~B~C
        // count as one, which keeps the public spelling, and the result is sorted.
        assertEquals(Arrays.asList("A~B~C", "m~m~m", "z~z~z"), token.getBody().get("scope", List.class));
        assertEquals("public-direct", token.getBody().get("conversationId", String.class));
        assertThrows(IllegalArgumentException.class, () -> codec.issue("other", "user", "u", null, "c", null));
        // The fake facade returns this same list, so an entry added now is seen by the next
        // resolve.
        publicOnes.add(new SharedMediaCollection("not an id", "bad", true));
        assertThrows(IllegalStateException.class, provider::resolve);
    }

    /**
     * A facade whose lookup returns one collection per requested id, echoing the id as its name.
     */
    private static StandardInsight collections(List<MediaCollection> publicOnes) {
        return new StandardInsight() {
            @Override public List<MediaCollection> getMultipleMediaCollections(List<String> ids) {
                List<MediaCollection> found = new ArrayList<MediaCollection>();
                for (String id : ids) {
                    found.add(new SharedMediaCollection(id, id, false));
                }
                return found;
            }

            @Override public List<MediaCollection> getPublicMediaCollections() { return publicOnes; }
        };
    }

    /**
     * A clock the test moves by hand; withZone ignores the zone and returns the same clock.
     */
    private static final class MutableClock extends Clock {
        private Instant now = Instant.parse("2026-01-01T00:00:00Z");

        @Override public java.time.ZoneId getZone() { return ZoneOffset.UTC; }
        @Override public Clock withZone(java.time.ZoneId zone) { return this; }
        @Override public Instant instant() { return now; }
    }
}
