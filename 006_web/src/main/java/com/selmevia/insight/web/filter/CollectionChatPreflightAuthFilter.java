/*
 * Admits a request only when its bearer token is an HS256 JWT whose signing key is picked by the
 * token's kid header. The token must also carry the expected purpose, the configured audience and
 * issuer, a sessionId of at most 128 characters, an expiration, and an issued-at no further ahead
 * than the clock skew. Key rotation works by mapping the active kid to the active key and any
 * other kid to an entry in the prior verify keys. On success the sessionId becomes a request
 * attribute. A null result or any thrown error gives a 401 marked no-store.
 */
package com.selmevia.insight.web.filter;

import com.selmevia.insight.web.collectionchat.CollectionChatProperties;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jws;
import io.jsonwebtoken.JwsHeader;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.SigningKeyResolverAdapter;
import io.jsonwebtoken.security.Keys;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.Date;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

@Component("collectionChatPreflightAuthFilter")
public class CollectionChatPreflightAuthFilter extends OncePerRequestFilter {

    public static final String SESSION_ID_ATTRIBUTE = "collectionChat.preflight.sessionId";

    private static final String BEARER_PREFIX = "Bearer ";
    private static final String PURPOSE = "collection-chat-entitlements";

    /**
     * Supplies the clock skew, audience, issuer and keys, and is read on every request.
     */
    private final CollectionChatProperties properties;

    public CollectionChatPreflightAuthFilter(CollectionChatProperties properties) {
        this.properties = properties;
    }

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response,
            FilterChain filterChain) throws ServletException, IOException {
        // Catching Throwable turns signature, expiry and key-resolution failures into the same
        // 401.
        try {
            String sessionId = authenticate(request);
            if (sessionId == null) {
                unauthorized(response);
                return;
            }
            request.setAttribute(SESSION_ID_ATTRIBUTE, sessionId);
        } catch (Throwable failure) {
            unauthorized(response);
            return;
        }
        // This call sits outside the try, so errors raised further down the chain propagate
        // instead of becoming a 401.
        filterChain.doFilter(request, response);
    }

    private String authenticate(HttpServletRequest request) {
        String token = bearerToken(request.getHeader("Authorization"));
        // The cap counts UTF-8 bytes before any parsing, so multibyte characters count more than
        // once.
        if (token == null || token.getBytes(StandardCharsets.UTF_8).length > 6144) {
            return null;
        }
        Jws<Claims> parsedToken = Jwts.parserBuilder()
                .setAllowedClockSkewSeconds(properties.getClockSkewSeconds())
                .setSigningKeyResolver(new SigningKeyResolverAdapter() {
                    @Override
                    public Key resolveSigningKey(JwsHeader header, Claims claims) {
                        return resolveKey(header);
                    }
                })
                .build()
                .parseClaimsJws(token);
        JwsHeader header = parsedToken.getHeader();
        // The algorithm is checked again on the parsed header, separately from the resolver.
        if (!SignatureAlgorithm.HS256.getValue().equals(header.getAlgorithm())) {
            return null;
        }
        Claims claims = parsedToken.getBody();
        String sessionId = claims.get("sessionId", String.class);
        // The expiration must be present because the parser checks exp only when the claim exists.
        // Issued-at is optional.
        if (!PURPOSE.equals(claims.get("purpose", String.class))
                || !properties.getEntitlementPreflightAudience().equals(claims.getAudience())
                || !properties.getEntitlementPreflightIssuer().equals(claims.getIssuer())
                || blank(sessionId) || sessionId.length() > 128 || claims.getExpiration() == null
                || issuedTooFarInFuture(claims.getIssuedAt())) {
            return null;
        }
        return sessionId;
    }

    private Key resolveKey(JwsHeader header) {
        if (header == null || !SignatureAlgorithm.HS256.getValue().equals(header.getAlgorithm())) {
            throw new IllegalArgumentException("Unsupported JWT algorithm");
        }
        String kid = header.getKeyId();
        if (blank(kid)) {
            throw new IllegalArgumentException("Missing JWT key id");
        }
        String key = null;
        // An active kid takes precedence over a prior entry with the same name. A kid found in
        // neither place leaves key null and is rejected below.
        if (kid.equals(properties.getActiveKid())) {
            key = properties.getActiveSigningKey();
        } else {
            key = properties.getPriorVerifyKeys().get(kid);
        }
        if (blank(key)) {
            throw new IllegalArgumentException("Unknown JWT key id");
        }
        // Keys.hmacShaKeyFor rejects keys shorter than 32 bytes. A short configured key therefore
        // makes every token using that kid end in a 401.
        return Keys.hmacShaKeyFor(key.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * With a 30-second skew, an iat 20 seconds ahead passes and one 31 seconds ahead is rejected.
     * A missing iat passes.
     */
    private boolean issuedTooFarInFuture(Date issuedAt) {
        if (issuedAt == null) {
            return false;
        }
        long allowedFutureMillis = properties.getClockSkewSeconds() * 1000L;
        return issuedAt.getTime() > System.currentTimeMillis() + allowedFutureMillis;
    }

    /**
     * The prefix match ignores case. "bearer xyz" gives "xyz", while "Bearer" alone, or "Bearer "
     * followed only by spaces, gives null.
     */
    private String bearerToken(String authorization) {
        if (authorization == null || authorization.length() < BEARER_PREFIX.length()
                || !authorization.regionMatches(true, 0, BEARER_PREFIX, 0, BEARER_PREFIX.length())) {
            return null;
        }
        String token = authorization.substring(BEARER_PREFIX.length()).trim();
        return token.length() == 0 ? null : token;
    }

    private boolean blank(String value) {
        return value == null || value.trim().length() == 0;
    }

    private void unauthorized(HttpServletResponse response) throws IOException {
        response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
        response.setHeader("WWW-Authenticate", "Bearer realm=\"collection-chat\"");
        response.setHeader("Cache-Control", "no-store");
        response.setContentType("application/json");
        response.getWriter().write("{\"error\":\"Unauthorized\"}");
    }
}
