/*
 * Admits a request to a book-package URL only when its bearer JWT, verified with a key derived
 * from the configured sys.password, carries collectionId and mediaId claims equal to the two path
 * segments after book-package. Checks run in a fixed order: path match, token extraction,
 * signature and expiry parsing, then claim comparison. Any failure writes a JSON 401 and stops the
 * chain. On success the claims and both ids are stored as request attributes before the chain
 * continues.
 */
package com.selmevia.insight.web.filter;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jws;
import io.jsonwebtoken.JwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.spec.SecretKeySpec;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

@Component("aiInternalAuthFilter")
public class AiInternalAuthFilter extends OncePerRequestFilter {

    /**
     * Attribute names under which the verified claims and ids are stored for code that runs after
     * this filter.
     */
    public static final String AUTH_CLAIMS_ATTRIBUTE = "aiInternalAuthClaims";
    public static final String AUTH_COLLECTION_ID_ATTRIBUTE = "aiInternalAuthCollectionId";
    public static final String AUTH_MEDIA_ID_ATTRIBUTE = "aiInternalAuthMediaId";

    /**
     * Passed to the JWT parser, so expiry and not-before checks tolerate 30 seconds of drift.
     */
    private static final long CLOCK_SKEW_SECONDS = 30L;

    /**
     * The whole URI must match, with any prefix before /internal/ai/. For example,
     * "/app/internal/ai/book-package/c1/m7/" yields collectionId "c1" and mediaId "m7", while
     * ".../c1/m7/x" does not match.
     */
    private static final Pattern BOOK_PACKAGE_PATH = Pattern
            .compile(".*/internal/ai/book-package/([^/]+)/([^/]+)/?$");

    @Value("${sys.password:}")
    private String sysPassword;

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain)
            throws ServletException, IOException {
        // The path is checked first, so URIs outside the pattern get a 401 without any token
        // parsing.
        PathClaims pathClaims = extractPathClaims(request.getRequestURI());
        if (pathClaims == null) {
            unauthorized(response);
            return;
        }

        String bearerToken = extractBearerToken(request);
        if (StringUtils.isBlank(bearerToken) || StringUtils.isBlank(sysPassword)) {
            unauthorized(response);
            return;
        }

        Claims claims = parseClaims(bearerToken);
        if (claims == null) {
            unauthorized(response);
            return;
        }

        // String.valueOf turns numeric claims into their decimal text, so a mediaId claim of 7
        // compares equal to the path segment "7".
        String claimCollectionId = String.valueOf(claims.get("collectionId"));
        String claimMediaId = String.valueOf(claims.get("mediaId"));

        // Both ids must match exactly, and case matters.
        if (StringUtils.equals(pathClaims.collectionId, claimCollectionId)
                && StringUtils.equals(pathClaims.mediaId, claimMediaId)) {
            request.setAttribute(AUTH_CLAIMS_ATTRIBUTE, claims);
            request.setAttribute(AUTH_COLLECTION_ID_ATTRIBUTE, claimCollectionId);
            request.setAttribute(AUTH_MEDIA_ID_ATTRIBUTE, claimMediaId);
            // The return keeps the 401 writer below from running after the chain has handled the
            // request.
            filterChain.doFilter(request, response);
            return;
        }

        unauthorized(response);
    }

    /**
     * Returns null for a bad signature, expired or malformed token, or an unavailable digest. The
     * key is rebuilt from the field on every call, so a value set through setSysPassword applies
     * to the next request.
     */
    private Claims parseClaims(String jwt) {
        try {
            Key signingKey = signingKeyFromPassword(sysPassword);
            Jws<Claims> parsed = Jwts.parserBuilder()
                    .setAllowedClockSkewSeconds(CLOCK_SKEW_SECONDS)
                    .setSigningKey(signingKey)
                    .build()
                    .parseClaimsJws(jwt);
            return parsed.getBody();
        } catch (JwtException | IllegalArgumentException | NoSuchAlgorithmException ex) {
            return null;
        }
    }

    /**
     * Builds the HS256 key from the UTF-8 bytes of the password: the bytes are used directly when at
     * least 32 long, otherwise their SHA-256 digest is used.
     */
    private Key signingKeyFromPassword(String password) throws NoSuchAlgorithmException {
        byte[] raw = password.getBytes(StandardCharsets.UTF_8);
        byte[] keyBytes;
        // A 10-byte password is hashed to 32 bytes, while a 40-byte one is used as is. Either way
        // the key reaches the 256-bit size HS256 uses.
        if (raw.length >= 32) {
            keyBytes = raw;
        } else {
            keyBytes = MessageDigest.getInstance("SHA-256").digest(raw);
        }
        return new SecretKeySpec(keyBytes, SignatureAlgorithm.HS256.getJcaName());
    }

    private String extractBearerToken(HttpServletRequest request) {
        String authHeader = request.getHeader("Authorization");
        if (StringUtils.isBlank(authHeader)) {
            return null;
        }
        if (!StringUtils.startsWithIgnoreCase(authHeader, "Bearer ")) {
            return null;
        }
        return StringUtils.trim(authHeader.substring("Bearer ".length()));
    }

    private PathClaims extractPathClaims(String requestUri) {
        if (StringUtils.isBlank(requestUri)) {
            return null;
        }

        Matcher matcher = BOOK_PACKAGE_PATH.matcher(requestUri);
        if (!matcher.matches()) {
            return null;
        }
        return new PathClaims(matcher.group(1), matcher.group(2));
    }

    /**
     * Callers return right after this, because the body has already been written.
     */
    private void unauthorized(HttpServletResponse response) throws IOException {
        response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
        response.setContentType("application/json");
        response.getWriter().write("{\"error\":\"Unauthorized\"}");
    }

    /**
     * Lets the password be set without property injection.
     */
    public void setSysPassword(String sysPassword) {
        this.sysPassword = sysPassword;
    }

    private static final class PathClaims {
        private final String collectionId;
        private final String mediaId;

        private PathClaims(String collectionId, String mediaId) {
            this.collectionId = collectionId;
            this.mediaId = mediaId;
        }
    }
}
