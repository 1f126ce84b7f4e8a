/*
 * Issues short-lived HS256 JWTs that authorize one collection-chat call, signed with the active
 * key and kid from CollectionChatProperties. issue checks the endpoint, subject and conversation,
 * then sorts and bounds the scope. It builds claims with a random jti and an expiry TTL seconds
 * ahead, signs them, and rejects a token larger than the byte limit. issueDefaultCredentialScope
 * passes fixed subject and conversation values and takes its scope from a provider.
 */
package com.selmevia.insight.web.collectionchat;

import io.jsonwebtoken.JwtBuilder;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.security.Keys;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.springframework.stereotype.Component;

@Component
public class CollectionChatServiceTokenCodec {
    private final CollectionChatProperties properties;

    public String issue(
        final String endpoint,
        final String subjectType,
        final String subjectValue,
        final List<String> scope,
        final String conversationId,
        final String turnId
    ) {
        // Only these four endpoint names are accepted, compared exactly and case-sensitively.
        if (endpoint == null || !("sync".equals(endpoint) || "stream".equals(endpoint)
            || "luna-deep-chat".equals(endpoint) || "luna-deep-chat-stream".equals(endpoint))) {
            throw new IllegalArgumentException("Invalid collection-chat endpoint");
        }
        if (blank(subjectType) || blank(subjectValue) || blank(conversationId)) {
            throw new IllegalArgumentException("Collection-chat subject and conversation are required");
        }
        final CollectionChatProperties properties = this.properties;
        // Copies and sorts the scope so the same ids in any order produce the same scope claim. A
        // null scope becomes empty, and a null element makes the sort throw NullPointerException.
        final List<String> sortedScope = new ArrayList<String>(scope == null ? Collections.<String>emptyList() : scope);
        Collections.sort(sortedScope);
        // The comma-joined form is used only to measure size. For example, ["b","a"] becomes
        // "a,b", which is 3 bytes.
        final String serializedScope = join(sortedScope);
        if (sortedScope.size() > properties.getMaxRequestedIds()
            || serializedScope.getBytes(StandardCharsets.UTF_8).length > properties.getMaxScopeBytes()) {
            throw new IllegalArgumentException("Collection-chat scope exceeds the approved bound");
        }
        // Checked here as well, because validate skips every rule while the feature switches are
        // off.
        if (blank(properties.getActiveKid()) || blank(properties.getActiveSigningKey())) {
            throw new IllegalStateException("Collection-chat signing configuration is unavailable");
        }
        final long now = System.currentTimeMillis();
        // The cast to long happens before multiplying. With a 60-second TTL, expiry is now plus
        // 60,000 ms.
        final long expiry = now + ((long) properties.getTokenTtlSeconds() * 1000L);
        final JwtBuilder builder = Jwts.builder()
            .setHeaderParam("kid", properties.getActiveKid())
            .setIssuedAt(new Date(now))
            .setExpiration(new Date(expiry))
            .setAudience(properties.getAudience())
            .claim("purpose", "collection-chat")
            .claim("endpoint", endpoint)
            .claim("subjectType", subjectType)
            .claim("subjectValue", subjectValue)
            .claim("scope", sortedScope)
            .claim("conversationId", conversationId)
            .claim("jti", UUID.randomUUID().toString());
        // A null or blank turnId leaves the claim out entirely instead of writing an empty value.
        if (turnId != null && !turnId.trim().isEmpty()) {
            builder.claim("turnId", turnId);
        }
        // The key is the UTF-8 bytes of the trimmed active key. Keys.hmacShaKeyFor rejects keys
        // shorter than 256 bits.
        final String token = builder.signWith(
            Keys.hmacShaKeyFor(properties.getActiveSigningKey().getBytes(StandardCharsets.UTF_8)),
            SignatureAlgorithm.HS256
        ).compact();
        // Size is checked after signing because the compact form includes the header and
        // signature. An oversized token is discarded with an exception.
        if (token.getBytes(StandardCharsets.UTF_8).length > properties.getMaxTokenBytes()) {
            throw new IllegalArgumentException("Collection-chat token exceeds the approved bound");
        }
        return token;
    }

    /**
     * Issues a collection-chat service token for a default-credential request, with subject
     * {@code public}, conversation {@code public-direct} and the provider's default scope.
     *
     * @param endpoint the collection-chat endpoint (sync|stream|luna-deep-chat|luna-deep-chat-stream)
     * @param scopeProvider provider returning the default scope
     * @return a compact JWT signed with the active HS256 key and the configured audience
     */
    public String issueDefaultCredentialScope(
        final String endpoint,
        final CollectionChatDefaultScopeProvider scopeProvider
    ) {
        // Subject type is default-credential. A null turnId means the token carries no turnId
        // claim.
        return this.issue(endpoint, "default-credential", "public", scopeProvider.resolve(), "public-direct", null);
    }

    public CollectionChatServiceTokenCodec(final CollectionChatProperties properties) {
        this.properties = properties;
    }

    private boolean blank(final String value) {
        return value == null || value.trim().isEmpty();
    }

    private String join(final List<String> ids) {
        final StringBuilder value = new StringBuilder();
        for (final String id : ids) {
            if (value.length() > 0) {
                value.append(',');
            }
            value.append(id);
        }
        return value.toString();
    }
}
