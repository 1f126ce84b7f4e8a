/*
 * Holds the collection-chat settings, bound from collection-chat.* properties or set through
 * setters, and checks them as a whole. validateAtStartup runs validate once the bean is built, so
 * a bad configuration stops startup with an IllegalStateException. isValid runs the same checks
 * but turns a failure into false. Every check is skipped while all three feature switches are off,
 * so values may stay blank until one of them is turned on. Getters return trimmed strings and read
 * null as empty; the replay mode is also lower-cased.
 */
package com.selmevia.insight.web.collectionchat;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class CollectionChatProperties {

    /**
     * Fixed ceilings that validate compares the configurable limits against. The 32-byte key
     * minimum equals the 256 bits HS256 needs.
     */
    public static final int MAX_REQUESTED_IDS = 100;
    public static final int MAX_SCOPE_BYTES = 4096;
    public static final int MAX_TOKEN_BYTES = 6 * 1024;
    public static final int MIN_HS256_KEY_BYTES = 32;
    /**
     * The token lifetime must fall within 1 to 60 seconds, while the clock skew is not a ceiling
     * at all: it must equal 5 exactly.
     */
    public static final int MAX_TTL_SECONDS = 60;
    public static final int REQUIRED_CLOCK_SKEW_SECONDS = 5;

    @Value("${collection-chat.enabled:false}")
    private boolean enabled;

    @Value("${collection-chat.public-direct-enabled:false}")
    private boolean publicDirectEnabled;

    @Value("${collection-chat.upstream-base-url:}")
    private String upstreamBaseUrl;

    @Value("${collection-chat.active-kid:}")
    private String activeKid;

    @Value("${collection-chat.active-signing-key:}")
    private String activeSigningKey;

    /**
     * The initializer matches the placeholder default, so an instance built with new outside
     * Spring still has this audience.
     */
    @Value("${collection-chat.audience:luna-ai}")
    private String audience = "luna-ai";

    @Value("${collection-chat.entitlement-preflight-enabled:false}")
    private boolean entitlementPreflightEnabled;

    @Value("${collection-chat.entitlement-preflight-audience:luna-web}")
    private String entitlementPreflightAudience = "luna-web";

    @Value("${collection-chat.entitlement-preflight-issuer:luna-ai}")
    private String entitlementPreflightIssuer = "luna-ai";

    private Map<String, String> priorVerifyKeys = new LinkedHashMap<>();

    private int tokenTtlSeconds = 60;
    private int clockSkewSeconds = REQUIRED_CLOCK_SKEW_SECONDS;
    private int maxRequestedIds = MAX_REQUESTED_IDS;
    private int maxScopeBytes = MAX_SCOPE_BYTES;
    private int maxTokenBytes = MAX_TOKEN_BYTES;
    /**
     * validate accepts only jdbc or in-memory, after trimming and lower-casing.
     */
    private String replayMode = "jdbc";

    /**
     * Must be positive, and must be exactly one when replay mode is in-memory.
     */
    private int instanceCount = 1;

    /**
     * Reports the outcome of validate without throwing. Only IllegalStateException is caught,
     * which is what validate throws.
     */
    public boolean isValid() {
        try {
            validate();
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @PostConstruct
    public void validateAtStartup() {
        validate();
    }

    /**
     * Checks run in a fixed order, so the first failing rule decides the exception message.
     */
    public void validate() {
        if (!enabled && !publicDirectEnabled && !entitlementPreflightEnabled) {
            return;
        }
        // The active key is also screened against a small set of disallowed values before its
        // length is checked.
        if (blank(upstreamBaseUrl) || blank(activeKid) || blank(activeSigningKey)
                || prohibitedSecret(activeSigningKey)) {
            throw new IllegalStateException("collection-chat enabled configuration is incomplete");
        }
        // Length is counted in UTF-8 bytes after trimming. For example, 31 ASCII characters fail,
        // while 11 three-byte characters (33 bytes) pass.
        if (signingKeyTooShort(activeSigningKey)) {
            throw new IllegalStateException("collection-chat signing key must be at least 32 bytes");
        }
        // For example, 0 and 61 are rejected, and 1 through 60 are accepted.
        if (tokenTtlSeconds <= 0 || tokenTtlSeconds > MAX_TTL_SECONDS) {
            throw new IllegalStateException("collection-chat token TTL must be at most 60 seconds");
        }
        if (clockSkewSeconds != REQUIRED_CLOCK_SKEW_SECONDS) {
            throw new IllegalStateException("collection-chat clock skew must be exactly five seconds");
        }
        // Each limit must lie between 1 and its constant. For example, maxTokenBytes 6144 passes
        // and 6145 fails.
        if (maxRequestedIds <= 0 || maxRequestedIds > MAX_REQUESTED_IDS
                || maxScopeBytes <= 0 || maxScopeBytes > MAX_SCOPE_BYTES
                || maxTokenBytes <= 0 || maxTokenBytes > MAX_TOKEN_BYTES) {
            throw new IllegalStateException("collection-chat token limits exceed the approved bounds");
        }
        // The mode is normalized before comparison, so a value such as " JDBC " passes, and null
        // fails as an empty string.
        String normalizedReplayMode = replayMode == null ? "" :
                replayMode.trim().toLowerCase(Locale.ROOT);
        if (!"jdbc".equals(normalizedReplayMode)
                && !"in-memory".equals(normalizedReplayMode)) {
            throw new IllegalStateException(
                    "collection-chat replay mode must be jdbc or in-memory");
        }
        // A count of zero or less fails in either mode. The jdbc mode accepts any positive count,
        // but in-memory accepts only 1.
        if (instanceCount <= 0 || ("in-memory".equals(normalizedReplayMode) && instanceCount != 1)) {
            throw new IllegalStateException(
                    "collection-chat in-memory replay requires instance-count exactly one");
        }
        // Every prior entry needs a non-blank kid and a value that meets the same secret and
        // length rules as the active key. An empty map passes.
        for (Map.Entry<String, String> entry : getPriorVerifyKeys().entrySet()) {
            if (blank(entry.getKey()) || blank(entry.getValue())
                    || prohibitedSecret(entry.getValue())
                    || signingKeyTooShort(entry.getValue())) {
                throw new IllegalStateException("collection-chat prior verification keys are invalid");
            }
        }
        // Audience and issuer are checked only when preflight is on. Both default to non-blank
        // values, so they fail only if set blank explicitly.
        if (entitlementPreflightEnabled
                && (blank(entitlementPreflightAudience) || blank(entitlementPreflightIssuer))) {
            throw new IllegalStateException(
                    "collection-chat entitlement preflight audience and issuer must not be blank");
        }
    }

    private boolean blank(String value) {
        return value == null || value.trim().length() == 0;
    }

    /**
     * A blank value also counts as too short, so null never reaches getBytes.
     */
    private boolean signingKeyTooShort(String value) {
        return blank(value)
                || value.trim().getBytes(StandardCharsets.UTF_8).length < MIN_HS256_KEY_BYTES;
    }

    /**
     * Rejects a small fixed set of values, compared case-insensitively after trimming, and any
     * value containing a fixed substring. Null reads as empty and is not rejected here; the blank
     * checks catch it.
     */
    private boolean prohibitedSecret(String value) {
        String normalized = value == null ? "" : value.trim().toLowerCase(Locale.ROOT);
        return "change-me".equals(normalized) || "changeme".equals(normalized)
                || "default".equals(normalized) || "my-secret".equals(normalized)
                || normalized.indexOf("www_collection_example_luna_servlet") >= 0;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isPublicDirectEnabled() {
        return publicDirectEnabled;
    }

    public void setPublicDirectEnabled(boolean publicDirectEnabled) {
        this.publicDirectEnabled = publicDirectEnabled;
    }

    public String getUpstreamBaseUrl() {
        return upstreamBaseUrl == null ? "" : upstreamBaseUrl.trim();
    }

    public void setUpstreamBaseUrl(String upstreamBaseUrl) {
        this.upstreamBaseUrl = upstreamBaseUrl;
    }

    public String getActiveKid() {
        return activeKid == null ? "" : activeKid.trim();
    }

    public void setActiveKid(String activeKid) {
        this.activeKid = activeKid;
    }

    public String getActiveSigningKey() {
        return activeSigningKey == null ? "" : activeSigningKey.trim();
    }

    public void setActiveSigningKey(String activeSigningKey) {
        this.activeSigningKey = activeSigningKey;
    }

    public String getAudience() {
        return audience == null ? "" : audience.trim();
    }

    public void setAudience(String audience) {
        this.audience = audience;
    }

    /**
     * Returns a read-only view, so callers cannot change the stored keys through it. Null yields
     * an empty map.
     */
    public Map<String, String> getPriorVerifyKeys() {
        return priorVerifyKeys == null ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(priorVerifyKeys);
    }

    /**
     * Copies the given map, so later changes by the caller do not reach this object. Null becomes
     * an empty map.
     */
    public void setPriorVerifyKeys(Map<String, String> priorVerifyKeys) {
        this.priorVerifyKeys = priorVerifyKeys == null ? new LinkedHashMap<>()
                : new LinkedHashMap<>(priorVerifyKeys);
    }

    public int getTokenTtlSeconds() {
        return tokenTtlSeconds;
    }

    public void setTokenTtlSeconds(int tokenTtlSeconds) {
        this.tokenTtlSeconds = tokenTtlSeconds;
    }

    public int getClockSkewSeconds() {
        return clockSkewSeconds;
    }

    public void setClockSkewSeconds(int clockSkewSeconds) {
        this.clockSkewSeconds = clockSkewSeconds;
    }

    public int getMaxRequestedIds() {
        return maxRequestedIds;
    }

    public void setMaxRequestedIds(int maxRequestedIds) {
        this.maxRequestedIds = maxRequestedIds;
    }

    public int getMaxScopeBytes() {
        return maxScopeBytes;
    }

    public void setMaxScopeBytes(int maxScopeBytes) {
        this.maxScopeBytes = maxScopeBytes;
    }

    public int getMaxTokenBytes() {
        return maxTokenBytes;
    }

    public void setMaxTokenBytes(int maxTokenBytes) {
        this.maxTokenBytes = maxTokenBytes;
    }

    /**
     * Normalized the same way validate compares it, so callers see jdbc or in-memory rather than
     * the raw text.
     */
    public String getReplayMode() {
        return replayMode == null ? "" : replayMode.trim().toLowerCase(Locale.ROOT);
    }

    public void setReplayMode(String replayMode) {
        this.replayMode = replayMode;
    }

    public int getInstanceCount() {
        return instanceCount;
    }

    public void setInstanceCount(int instanceCount) {
        this.instanceCount = instanceCount;
    }

    public boolean isEntitlementPreflightEnabled() {
        return entitlementPreflightEnabled;
    }

    public void setEntitlementPreflightEnabled(boolean entitlementPreflightEnabled) {
        this.entitlementPreflightEnabled = entitlementPreflightEnabled;
    }

    public String getEntitlementPreflightAudience() {
        return entitlementPreflightAudience == null ? "" : entitlementPreflightAudience.trim();
    }

    public void setEntitlementPreflightAudience(String entitlementPreflightAudience) {
        this.entitlementPreflightAudience = entitlementPreflightAudience;
    }

    public String getEntitlementPreflightIssuer() {
        return entitlementPreflightIssuer == null ? "" : entitlementPreflightIssuer.trim();
    }

    public void setEntitlementPreflightIssuer(String entitlementPreflightIssuer) {
        this.entitlementPreflightIssuer = entitlementPreflightIssuer;
    }
}
