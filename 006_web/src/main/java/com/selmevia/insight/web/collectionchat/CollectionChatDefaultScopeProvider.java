/*
 * Works out the chat scope for the default credential: its explicitly authorized collections, plus
 * the public ones when the credential allows public content, validated and deduplicated ignoring
 * case, in sorted order. resolveRequested intersects a caller's CSV with that scope and enforces
 * count and byte bounds. At startup, resolve runs when either chat mode is on, so a default
 * credential with bad or no collections fails bean initialization. Nothing is cached; each call
 * queries the DAO and facade again.
 */
package com.selmevia.insight.web.collectionchat;

import com.selmevia.insight.core.dao.jdbc.JdbcAuthenticationDao;
import com.selmevia.insight.core.domain.Credentials;
import com.selmevia.insight.core.domain.MediaCollection;
import com.selmevia.insight.core.domain.logic.StandardInsight;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class CollectionChatDefaultScopeProvider {

    private static final Pattern COLLECTION_ID = Pattern.compile("[A-Za-z0-9._-]+~[A-Za-z0-9._-]+~[A-Za-z0-9._-]+");

    private final JdbcAuthenticationDao authenticationDao;
    private final StandardInsight insight;
    private final CollectionChatProperties properties;

    @Autowired
    public CollectionChatDefaultScopeProvider(JdbcAuthenticationDao authenticationDao,
            @Qualifier("insightBase") StandardInsight insight, CollectionChatProperties properties) {
        this.authenticationDao = authenticationDao;
        this.insight = insight;
        this.properties = properties;
    }

    /**
     * Leaves properties null, which turns off the startup check and makes resolveRequested use a
     * 4096-byte limit.
     */
    public CollectionChatDefaultScopeProvider(JdbcAuthenticationDao authenticationDao, StandardInsight insight) {
        this.authenticationDao = authenticationDao;
        this.insight = insight;
        this.properties = null;
    }

    @PostConstruct
    public void validateAtStartup() {
        // Any exception from resolve propagates out of this @PostConstruct method and aborts the
        // bean's creation.
        if (properties == null || (!properties.isEnabled() && !properties.isPublicDirectEnabled())) {
            return;
        }
        resolve();
    }

    public List<String> resolve() {
        Credentials credentials = authenticationDao.getDefaultCredentials();
        if (credentials == null) {
            throw new IllegalStateException("collection-chat default credential is unavailable");
        }
        List<MediaCollection> collections = new ArrayList<MediaCollection>();
        ArrayList explicitIds = credentials.getAuthorizedCollectionIds();
        if (explicitIds != null) {
            List<MediaCollection> explicit = insight.getMultipleMediaCollections(explicitIds);
            if (explicit != null) {
                collections.addAll(explicit);
            }
        }
        if (credentials.isPublicContentAllowed()) {
            List<MediaCollection> publicCollections = insight.getPublicMediaCollections();
            if (publicCollections != null) {
                collections.addAll(publicCollections);
            }
        }
        // Collections that appear both explicitly and as public collapse into one entry, even when
        // their case differs.
        Map<String, String> normalized = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        for (MediaCollection collection : collections) {
            if (collection == null || collection.getId() == null) {
                continue;
            }
            String id = collection.getId().trim();
            // Malformed stored data raises IllegalStateException, not the scope exception used for
            // caller input.
            if (!COLLECTION_ID.matcher(id).matches()) {
                throw new IllegalStateException("collection-chat default credential contains a malformed collection ID");
            }
            normalized.put(id, id);
        }
        // An empty scope throws instead of returning an empty list, so resolveRequested throws it
        // too.
        if (normalized.isEmpty()) {
            throw new IllegalStateException("collection-chat default credential has no accessible collections");
        }
        return Collections.unmodifiableList(new ArrayList<String>(normalized.values()));
    }

    public List<String> resolveRequested(String requestedIds) {
        List<String> allowed = resolve();
        // A blank request stands for every allowed ID; the -1 split keeps empty tokens, which
        // still count toward the bound below.
        final String[] requestedTokens = requestedIds == null || requestedIds.trim().isEmpty()
                ? allowed.toArray(new String[allowed.size()])
                : requestedIds.split(",", -1);
        // The bound counts raw tokens before the empty ones are skipped, so 101 tokens fail even
        // if most are empty; with a blank request, more than 100 allowed IDs also fail.
        if (requestedTokens.length > 100) {
            throw new CollectionChatScopeException("Collection-chat public scope exceeds the approved bound");
        }
        Map<String, String> allowedById = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        for (String collectionId : allowed) {
            allowedById.put(collectionId, collectionId);
        }
        Map<String, String> effective = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        for (String candidate : requestedTokens) {
            String id = candidate == null ? "" : candidate.trim();
            if (id.isEmpty()) {
                continue;
            }
            // A malformed token fails the whole request even if it would not have matched
            // anything.
            if (!COLLECTION_ID.matcher(id).matches()) {
                throw new CollectionChatScopeException("Collection-chat public scope contains a malformed collection ID");
            }
            // The lookup ignores case and returns the allowed spelling; IDs that are not allowed
            // are dropped silently.
            String match = allowedById.get(id);
            if (match != null) {
                effective.put(match, match);
            }
        }
        if (effective.size() > 100) {
            throw new CollectionChatScopeException("Collection-chat public scope exceeds the approved bound");
        }
        StringBuilder joined = new StringBuilder();
        for (String id : effective.values()) {
            if (joined.length() > 0) {
                joined.append(',');
            }
            joined.append(id);
        }
        // The byte limit covers the joined CSV, commas included, the same way as the authorization
        // service's check.
        int maxBytes = properties == null ? 4096 : properties.getMaxScopeBytes();
        if (joined.toString().getBytes(StandardCharsets.UTF_8).length > maxBytes) {
            throw new CollectionChatScopeException("Collection-chat public scope exceeds the approved bound");
        }
        return Collections.unmodifiableList(new ArrayList<String>(effective.values()));
    }
}
