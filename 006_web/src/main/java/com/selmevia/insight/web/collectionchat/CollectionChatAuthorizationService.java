/*
 * Resolves which collection IDs a signed-in caller may use for collection chat. It intersects an
 * optional comma-separated request with the session entity's media collections. The result always
 * uses the entitlement's spelling, is sorted case-insensitively, is unmodifiable and is bounded by
 * both count and UTF-8 CSV size from the properties. A malformed entitlement raises
 * IllegalStateException. Malformed or oversized client input raises CollectionChatScopeException,
 * so the two cases can be told apart.
 */
package com.selmevia.insight.web.collectionchat;

import com.selmevia.insight.core.domain.Authenticable;
import com.selmevia.insight.core.domain.MediaCollection;
import com.selmevia.insight.web.SessionManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Component;

@Component
public class CollectionChatAuthorizationService {

    /**
     * An ID has three non-empty parts joined by tildes, for example "a~b~c"; any other character,
     * including a space or a comma, fails the match.
     */
    private static final Pattern COLLECTION_ID = Pattern.compile("[A-Za-z0-9._-]+~[A-Za-z0-9._-]+~[A-Za-z0-9._-]+");
    private final CollectionChatProperties properties;

    public CollectionChatAuthorizationService(CollectionChatProperties properties) {
        this.properties = properties;
    }

    /**
     * Reads the entity from the session and then delegates; with no signed-in entity this throws
     * instead of returning an empty scope.
     */
    public List<String> authorize(HttpServletRequest request, String requestedIds) {
        Authenticable entity = SessionManager.getAuthenticatedEntity(request);
        if (entity == null) {
            throw new IllegalStateException("collection-chat authentication is required");
        }
        return authorize(entity, requestedIds);
    }

    public List<String> authorize(Authenticable entity, String requestedIds) {
        if (entity == null) {
            throw new IllegalStateException("collection-chat authentication is required");
        }
        // The map is keyed case-insensitively, so "A~b~c" and "a~B~C" collapse into one entry, and
        // its value keeps the spelling put last.
        Map<String, String> authorized = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        List<MediaCollection> mediaCollections = entity.getMediaCollections();
        if (mediaCollections != null) {
            for (MediaCollection mediaCollection : mediaCollections) {
                if (mediaCollection != null && mediaCollection.getId() != null) {
                    String id = mediaCollection.getId().trim();
                    if (!COLLECTION_ID.matcher(id).matches()) {
                        throw new IllegalStateException(
                                "collection-chat session entitlement contains a malformed collection ID");
                    }
                    authorized.put(id, id);
                }
            }
        }
        // A blank request means every entitlement, though it is still subject to the same bounds.
        if (requestedIds == null || requestedIds.trim().length() == 0) {
            return bounded(new ArrayList<String>(authorized.values()));
        }
        Map<String, String> requested = new LinkedHashMap<String, String>();
        // The -1 limit keeps trailing empty tokens, and the empty check skips them, so "a~b~c,,"
        // is accepted as one ID.
        for (String candidate : requestedIds.split(",", -1)) {
            String id = candidate == null ? "" : candidate.trim();
            if (id.length() == 0) {
                continue;
            }
            if (!COLLECTION_ID.matcher(id).matches()) {
                throw new CollectionChatScopeException(
                        "collection-chat requested scope contains a malformed collection ID");
            }
            // The key is lower-cased so repeats that differ only in case count once toward the
            // bound; the lookup below ignores case anyway.
            requested.put(id.toLowerCase(Locale.ROOT), id);
        }
        // The bound applies to distinct requested IDs before the intersection, so too many IDs
        // fails even if most would be dropped.
        if (requested.size() > properties.getMaxRequestedIds()) {
            throw new CollectionChatScopeException("collection-chat requested scope exceeds the approved bound");
        }
        List<String> effective = new ArrayList<String>();
        for (String key : requested.keySet()) {
            // IDs the entity is not entitled to are dropped silently instead of failing.
            String matched = authorized.get(key);
            if (matched != null) {
                effective.add(matched);
            }
        }
        Collections.sort(effective, String.CASE_INSENSITIVE_ORDER);
        return bounded(effective);
    }

    /**
     * The byte check covers the joined CSV, commas included; for example, three 10-byte IDs
     * measure 32 bytes.
     */
    private List<String> bounded(List<String> effective) {
        if (effective.size() > properties.getMaxRequestedIds()) {
            throw new CollectionChatScopeException("collection-chat effective scope exceeds the approved bound");
        }
        String csv = join(effective);
        if (csv.getBytes(StandardCharsets.UTF_8).length > properties.getMaxScopeBytes()) {
            throw new CollectionChatScopeException("collection-chat effective scope exceeds the approved size");
        }
        return Collections.unmodifiableList(effective);
    }

    private String join(List<String> ids) {
        StringBuilder csv = new StringBuilder();
        for (String id : ids) {
            if (csv.length() > 0) {
                csv.append(',');
            }
            csv.append(id);
        }
        return csv.toString();
    }
}
