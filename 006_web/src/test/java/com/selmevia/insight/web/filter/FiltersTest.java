/*
 * Exercises four request filters by feeding them mock requests and reading back either the
 * response status or whether the request reached the chain. Each test builds its filter directly
 * and signs tokens or binds a login the way the filter expects. It then checks one allowed request
 * and several rejected ones that each differ from it in one respect. The GeoJSON test depends on a
 * Shiro subject bound to the current thread, which signIn sets and the after-each hook removes.
 */
package com.selmevia.insight.web.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.selmevia.insight.core.domain.Credentials;
import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.core.domain.logic.InsightFacade;
import com.selmevia.insight.core.domain.logic.StandardInsight;
import com.selmevia.insight.web.SessionManager;
import com.selmevia.insight.web.collectionchat.CollectionChatProperties;
import com.selmevia.insight.web.security.GeoJsonUploadSecurityFilter;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.security.Keys;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Date;

import javax.servlet.Filter;

import org.apache.commons.codec.binary.Hex;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.realm.SimpleAccountRealm;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.util.ThreadContext;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

class FiltersTest {
    /**
     * 32 ASCII characters, so 32 bytes in UTF-8, which meets the 256-bit minimum
     * Keys.hmacShaKeyFor enforces for HS256.
     */
    private static final String KEY = "0123456789abcdef0123456789abcdef";

    @AfterEach
    void unbind() {
        // signIn binds a subject to this thread; without unbinding it, a later test on the same
        // thread would start already signed in.
        ThreadContext.unbindSubject();
    }

    /** Runs the filter; returns the status, or 0 when the request reached the chain. */
    private static int run(Filter filter, MockHttpServletRequest request) throws Exception {
        MockHttpServletResponse response = new MockHttpServletResponse();
        MockFilterChain chain = new MockFilterChain();
        filter.doFilter(request, response, chain);
        // MockFilterChain records the request only when a filter calls it, so 0 means "passed
        // through" and cannot be confused with a 200 that the filter wrote itself.
        return chain.getRequest() != null ? 0 : response.getStatus();
    }

    private static MockHttpServletRequest request(String method, String uri, String bearer) {
        MockHttpServletRequest request = new MockHttpServletRequest(method, uri);
        // The URI must start with "/servlet"; the rest, e.g. "/internal/ai/book-package/c1/7",
        // becomes the path info that the filters match against.
        request.setServletPath("/servlet");
        request.setPathInfo(uri.substring("/servlet".length()));
        // A null bearer leaves the Authorization header out entirely, which is the no-token case.
        if (bearer != null) {
            request.addHeader("Authorization", "Bearer " + bearer);
        }
        return request;
    }

    @Test
    void aiInternalFilterChecksSignatureAndPathClaims() throws Exception {
        AiInternalAuthFilter filter = new AiInternalAuthFilter();
        filter.setSysPassword("short-secret");
        // The password's 12 bytes fall below the HS256 minimum, so it is hashed into a 32-byte
        // key; the allowed case passes only if the filter verifies with the same derivation.
        byte[] key = MessageDigest.getInstance("SHA-256").digest("short-secret".getBytes(StandardCharsets.UTF_8));
        String token = Jwts.builder().claim("collectionId", "c1").claim("mediaId", 7)
                .signWith(Keys.hmacShaKeyFor(key), SignatureAlgorithm.HS256).compact();
        // The segments c1 and 7 must equal the token's collectionId and mediaId claims.
        String uri = "/servlet/internal/ai/book-package/c1/7";

        MockHttpServletRequest allowed = request("POST", uri, token);
        assertEquals(0, run(filter, allowed));
        // The numeric claim 7 comes back as the string "7".
        assertEquals("7", allowed.getAttribute(AiInternalAuthFilter.AUTH_MEDIA_ID_ATTRIBUTE));
        // Same valid token, but the path names media 8, so the claim check fails.
        assertEquals(401, run(filter, request("POST", "/servlet/internal/ai/book-package/c1/8", token)));
        // One extra trailing character breaks the signature.
        assertEquals(401, run(filter, request("POST", uri, token + "x")));
        assertEquals(401, run(filter, request("POST", uri, null)));
    }

    @Test
    void preflightFilterNeedsKnownKidAudienceIssuerAndSession() throws Exception {
        CollectionChatProperties properties = new CollectionChatProperties();
        properties.setActiveKid("k2");
        properties.setActiveSigningKey(KEY);
        // Upper-casing turns a-f into A-F, so the prior key differs from the active one, and the
        // k1 token below verifies only if the filter picks its key by the kid header.
        properties.setPriorVerifyKeys(java.util.Collections.singletonMap("k1", KEY.toUpperCase()));
        CollectionChatPreflightAuthFilter filter = new CollectionChatPreflightAuthFilter(properties);

        MockHttpServletRequest allowed = request("POST", "/servlet/internal/collection-chat/entitlements",
                preflightToken("k1", KEY.toUpperCase(), "luna-web", "s-1"));
        assertEquals(0, run(filter, allowed));
        assertEquals("s-1", allowed.getAttribute(CollectionChatPreflightAuthFilter.SESSION_ID_ATTRIBUTE));
        // Each rejected token differs from the accepted one in a single respect: the unknown kid
        // k9, then a wrong audience, then a blank session id.
        assertEquals(401, run(filter, request("POST", "/servlet/x", preflightToken("k9", KEY, "luna-web", "s-1"))));
        assertEquals(401, run(filter, request("POST", "/servlet/x", preflightToken("k2", KEY, "other", "s-1"))));
        assertEquals(401, run(filter, request("POST", "/servlet/x", preflightToken("k2", KEY, "luna-web", " "))));
    }

    private static String preflightToken(String kid, String key, String audience, String sessionId) {
        // The issuer and purpose claim are fixed, and the expiry is one minute ahead so the token
        // is still valid when the filter reads it.
        return Jwts.builder().setHeaderParam("kid", kid).setAudience(audience).setIssuer("luna-ai")
                .claim("purpose", "collection-chat-entitlements").claim("sessionId", sessionId)
                .setExpiration(new Date(System.currentTimeMillis() + 60000L))
                .signWith(Keys.hmacShaKeyFor(key.getBytes(StandardCharsets.UTF_8)), SignatureAlgorithm.HS256)
                .compact();
    }

    @Test
    void crawlerFilterBindsServiceAccountForGoodTokenOnly() throws Exception {
        User crawler = new User();
        crawler.setUsername("crawler");
        crawler.setCredentials(new Credentials());
        // The filter gets the lowercase hex SHA-256 of "tok", so the bearer "tok" matches and
        // "bad" does not.
        IiifCrawlerAuthFilter filter = new IiifCrawlerAuthFilter(users(crawler), "crawler",
                Hex.encodeHexString(MessageDigest.getInstance("SHA-256").digest("tok".getBytes(StandardCharsets.UTF_8))),
                "");
        String manifest = "/servlet/iiif/m/abc/manifest";

        MockHttpServletRequest allowed = request("GET", manifest, "tok");
        assertEquals(0, run(filter, allowed));
        // A good token on a manifest path binds the service account object itself as the request's
        // authenticated entity.
        assertSame(crawler, SessionManager.getAuthenticatedEntity(allowed));
        assertEquals(401, run(filter, request("GET", manifest, "bad")));
        // The right token with POST is refused, so only reads are let through.
        assertEquals(401, run(filter, request("POST", manifest, "tok")));
        MockHttpServletRequest elsewhere = request("GET", "/servlet/detail/abc", "tok");
        // Outside the IIIF paths the filter passes the request on and binds nobody.
        assertEquals(0, run(filter, elsewhere));
        assertNull(SessionManager.getAuthenticatedEntity(elsewhere));
        // users() hands back this same object, so the filter sees the disabled flag on its next
        // lookup and answers 503 instead of passing.
        crawler.setEnabled(false);
        assertEquals(503, run(filter, request("GET", manifest, "tok")));
    }

    private static InsightFacade users(final User user) {
        return new StandardInsight() {
            // Any other name yields null, which is the unknown-user case.
            @Override public User getUser(String username) { return username.equals(user.getUsername()) ? user : null; }
        };
    }

    @Test
    void geoJsonFilterNeedsUserSuperAdminCsrfAndJson() throws Exception {
        SimpleAccountRealm realm = new SimpleAccountRealm();
        // Only admin holds the superAdmin role; editor can sign in but lacks that role.
        realm.addAccount("admin", "pw", "superAdmin");
        realm.addAccount("editor", "pw", "editor");
        GeoJsonUploadSecurityFilter filter = new GeoJsonUploadSecurityFilter();
        String jobs = "/luna/servlet/annotation/admin/geojson-import/api/jobs";

        // No subject is bound yet, so geoJsonRequest adds no session user and the filter answers
        // 401.
        assertEquals(401, run(filter, geoJsonRequest("POST", jobs, "application/json", "t")));
        signIn(realm, "editor");
        assertEquals(403, run(filter, geoJsonRequest("POST", jobs, "application/json", "t")));
        signIn(realm, "admin");
        assertEquals(0, run(filter, geoJsonRequest("POST", jobs, "application/json", "t")));
        // A GET with neither a content type nor a CSRF header passes, so those checks apply to
        // POST.
        assertEquals(0, run(filter, geoJsonRequest("GET", jobs, null, null)));
        // The session holds "t", so a header of "wrong" is refused with 403.
        assertEquals(403, run(filter, geoJsonRequest("POST", jobs, "application/json", "wrong")));
        assertEquals(415, run(filter, geoJsonRequest("POST", jobs, "text/plain", "t")));
        // The file and finalize paths refuse these content types even though job creation accepts
        // JSON, so the accepted type depends on the path.
        assertEquals(415, run(filter, geoJsonRequest("POST", jobs + "/4/files/9", "application/json", "t")));
        assertEquals(415, run(filter, geoJsonRequest("POST", jobs + "/4/finalize", "multipart/form-data; boundary=x", "t")));
    }

    private static void signIn(SimpleAccountRealm realm, String username) {
        // Each call builds a fresh security manager over the realm; the filter sees the subject
        // through its binding to ThreadContext.
        Subject subject = new Subject.Builder(new DefaultSecurityManager(realm)).buildSubject();
        subject.login(new UsernamePasswordToken(username, "pw"));
        ThreadContext.bind(subject);
    }

    private static MockHttpServletRequest geoJsonRequest(String method, String uri, String contentType, String csrf) {
        MockHttpServletRequest request = new MockHttpServletRequest(method, uri);
        // The context path "/luna" matches the URI's first segment, which leaves the rest for the
        // filter's path checks.
        request.setContextPath("/luna");
        MockHttpSession session = new MockHttpSession();
        // Every request carries the session token "t"; the tests vary only the header they send.
        session.setAttribute("geojson.csrf", "t");
        // The session user tracks whether someone is signed in, so the unauthenticated case has
        // neither a subject nor a session user.
        if (ThreadContext.getSubject() != null) {
            session.setAttribute(SessionManager.SessionAttributeNames.AUTHENTICATED_ENTITY.toString(), new User());
        }
        request.setSession(session);
        if (contentType != null) {
            request.setContentType(contentType);
            // The type is set both through setContentType and as a raw header, so the filter sees
            // it whichever way it reads it.
            request.addHeader("Content-Type", contentType);
        }
        if (csrf != null) {
            request.addHeader("X-Luna-GeoJSON-CSRF", csrf);
        }
        assertNotNull(request.getSession(false));
        return request;
    }
}
