/*
 * Works out which collection IDs give a request its chat context. Sources are tried in a fixed
 * order: the "cic" parameter, the "lc" parameter, a single collection-ID path segment, an
 * "allCollections" route, a numeric category route, the session's collections in context, and
 * finally all entitlements. Every source except the session context goes through
 * CollectionChatAuthorizationService, so only entitled IDs are kept; the session IDs are taken as
 * stored. Each result is normalized: deduplicated ignoring case, sorted, and capped at 100 IDs and
 * 4096 bytes. The facade is set through a setter; until it is set, category routes give an empty
 * list.
 */
package com.selmevia.insight.web.collectionchat;

import com.selmevia.insight.core.domain.Authenticable;
import com.selmevia.insight.core.domain.MediaCollection;
import com.selmevia.insight.core.domain.logic.InsightFacade;
import com.selmevia.insight.web.SessionManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class CollectionChatClientScopeSupport {

    private static final Pattern COLLECTION_ID = Pattern.compile("[A-Za-z0-9._-]+~[A-Za-z0-9._-]+~[A-Za-z0-9._-]+");
    /**
     * Matches a route segment made of digits, a dash and at least one more character; for example,
     * "42-maps" gives group 1 as "42".
     */
    private static final Pattern CATEGORY_ROUTE = Pattern.compile("([0-9]+)-.+");
    private final CollectionChatAuthorizationService authorizationService;
    private InsightFacade insight;

    public CollectionChatClientScopeSupport(CollectionChatAuthorizationService authorizationService) {
        this.authorizationService = authorizationService;
    }

    @Autowired
    public void setInsight(@Qualifier("insightBase") InsightFacade insight) {
        this.insight = insight;
    }

    /**
     * Any exception from any step yields an empty list, so this never fails the request.
     */
    public List<String> contextIdsFor(HttpServletRequest request) {
        try {
            List<String> explicitCic = idsFromRequestedScope(request, "cic");
            // A well-formed parameter wins even when authorization empties it; the empty list is
            // returned instead of trying the next source.
            if (explicitCic != null) {
                return normalize(explicitCic);
            }
            List<String> explicitLc = idsFromRequestedScope(request, "lc");
            if (explicitLc != null) {
                return normalize(explicitLc);
            }
            String directCollectionId = directCollectionId(request);
            if (directCollectionId != null) {
                return normalize(authorizedRequestedScope(request, directCollectionId));
            }
            String routeSegment = routeSegment(request);
            if ("allCollections".equals(routeSegment)) {
                return normalize(idsFromEntitlements(request));
            }
            Integer categoryId = categoryId(routeSegment);
            if (categoryId != null) {
                return normalize(idsFromCategory(request, categoryId.intValue()));
            }
            // The session context is used only if something survives normalization; otherwise the
            // entitlements are used.
            List<String> activeCollections = normalize(idsFromContext(request));
            if (!activeCollections.isEmpty()) {
                return activeCollections;
            }
            return normalize(idsFromEntitlements(request));
        } catch (Exception ex) {
            return Collections.emptyList();
        }
    }

    /**
     * Returns null, not an empty list, when the parameter is missing or malformed, so the caller
     * moves on to the next source.
     */
    private List<String> idsFromRequestedScope(HttpServletRequest request, String name) {
        String requested = request.getParameter(name);
        if (!isValidRequestedScope(requested)) {
            return null;
        }
        return authorizedRequestedScope(request, requested);
    }

    /**
     * Authorization failures such as no signed-in entity or an exceeded bound become an empty list
     * here.
     */
    private List<String> authorizedRequestedScope(HttpServletRequest request, String requested) {
        try {
            List<String> ids = authorizationService.authorize(request, requested);
            return ids == null ? Collections.<String>emptyList() : ids;
        } catch (Exception ex) {
            return Collections.emptyList();
        }
    }

    /**
     * Every token must match after trimming, so a trailing comma as in "a~b~c," makes the whole
     * parameter invalid; the authorization service itself would just skip that empty token.
     */
    private boolean isValidRequestedScope(String requested) {
        if (requested == null || requested.trim().length() == 0) {
            return false;
        }
        String[] tokens = requested.split(",", -1);
        if (tokens.length == 0) {
            return false;
        }
        for (String token : tokens) {
            if (token == null || !COLLECTION_ID.matcher(token.trim()).matches()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tries the path info first, then the text after the last "/servlet/", then the whole URI;
     * "/app/servlet/a~b~c" gives "a~b~c".
     */
    private String directCollectionId(HttpServletRequest request) {
        String pathInfo = singlePathSegment(request.getPathInfo());
        if (pathInfo != null) {
            return pathInfo;
        }
        String requestUri = request.getRequestURI();
        if (requestUri == null) {
            return null;
        }
        int servletIndex = requestUri.lastIndexOf("/servlet/");
        if (servletIndex >= 0) {
            return singlePathSegment(requestUri.substring(servletIndex + "/servlet/".length()));
        }
        return singlePathSegment(requestUri);
    }

    /**
     * A trailing slash makes the path-info segment null, so the URI's last segment is used
     * instead.
     */
    private String routeSegment(HttpServletRequest request) {
        String pathInfo = request.getPathInfo();
        String segment = lastPathSegment(pathInfo);
        if (segment != null) {
            return segment;
        }
        return lastPathSegment(request.getRequestURI());
    }

    private String lastPathSegment(String raw) {
        if (raw == null) {
            return null;
        }
        int slash = raw.lastIndexOf('/');
        String segment = slash >= 0 ? raw.substring(slash + 1) : raw;
        return segment.length() == 0 ? null : segment;
    }

    private Integer categoryId(String routeSegment) {
        if (routeSegment == null) {
            return null;
        }
        Matcher matcher = CATEGORY_ROUTE.matcher(routeSegment);
        if (!matcher.matches()) {
            return null;
        }
        try {
            int id = Integer.parseInt(matcher.group(1));
            // Zero is rejected, and digits too large for an int, such as "99999999999-x", fail
            // parsing and yield null.
            return id > 0 ? Integer.valueOf(id) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Joins the category's collection IDs into a CSV and passes it through the entitled-entity
     * authorization, so only entitled IDs remain; a scope exception from there reaches
     * contextIdsFor's catch.
     */
    private List<String> idsFromCategory(HttpServletRequest request, int categoryId) {
        Authenticable entity = SessionManager.getAuthenticatedEntity(request);
        if (entity == null || insight == null) {
            return Collections.emptyList();
        }
        List<MediaCollection> categoryCollections = insight.getCollectionsByCategory(entity, categoryId);
        if (categoryCollections == null || categoryCollections.isEmpty()) {
            return Collections.emptyList();
        }
        StringBuilder raw = new StringBuilder();
        for (MediaCollection mediaCollection : categoryCollections) {
            if (mediaCollection != null && mediaCollection.getId() != null) {
                String id = mediaCollection.getId().trim();
                if (id.length() == 0) {
                    continue;
                }
                if (raw.length() > 0) {
                    raw.append(',');
                }
                raw.append(id);
            }
        }
        if (raw.length() == 0) {
            return Collections.emptyList();
        }
        List<String> authorized = authorizationService.authorize(entity, raw.toString());
        return authorized == null ? Collections.<String>emptyList() : authorized;
    }

    /**
     * Strips one leading slash and rejects any further slash, so only a lone segment matching the
     * ID pattern passes.
     */
    private String singlePathSegment(String raw) {
        if (raw == null) {
            return null;
        }
        String value = raw.trim();
        if (value.startsWith("/")) {
            value = value.substring(1);
        }
        if (value.length() == 0 || value.indexOf('/') >= 0) {
            return null;
        }
        return COLLECTION_ID.matcher(value).matches() ? value : null;
    }

    private List<String> idsFromContext(HttpServletRequest request) {
        List<String> ids = new ArrayList<String>();
        // getSession() with no argument creates a session when none exists.
        Object raw = request.getSession().getAttribute(SessionManager.SessionAttributeNames.LUNA_COLLECTIONS_IN_CONTEXT.toString());
        // Anything other than a List in the attribute, and any non-MediaCollection item in it, is
        // ignored.
        if (!(raw instanceof List)) {
            return ids;
        }
        for (Object item : (List<?>) raw) {
            if (!(item instanceof MediaCollection)) {
                continue;
            }
            MediaCollection collection = (MediaCollection) item;
            if (collection != null && collection.getId() != null) {
                String id = collection.getId().trim();
                if (id.length() > 0) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    private List<String> idsFromEntitlements(HttpServletRequest request) {
        Authenticable entity = SessionManager.getAuthenticatedEntity(request);
        if (entity == null) {
            return Collections.emptyList();
        }
        // Passing null asks the authorization service for every entitlement.
        List<String> ids = authorizationService.authorize(entity, null);
        return ids == null ? Collections.<String>emptyList() : new ArrayList<String>(ids);
    }

    /**
     * Drops nulls, blanks and any value that contains a comma, since a comma would split the ID
     * once the result is joined.
     */
    private List<String> normalize(List<String> raw) {
        TreeMap<String, String> unique = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        for (String value : raw) {
            if (value == null) {
                continue;
            }
            String id = value.trim();
            if (id.length() == 0 || id.indexOf(',') >= 0) {
                continue;
            }
            unique.put(id, id);
        }
        return cap(new ArrayList<String>(unique.values()));
    }

    /**
     * Stops at the first ID that would go over a limit instead of skipping ahead to smaller ones;
     * with 4090 bytes used, a 10-byte ID needs 11 bytes with its comma, giving 4101, so the loop
     * ends there.
     */
    private List<String> cap(List<String> sorted) {
        List<String> capped = new ArrayList<String>();
        int bytes = 0;
        for (String id : sorted) {
            if (capped.size() >= 100) {
                break;
            }
            int next = id.getBytes(StandardCharsets.UTF_8).length + (capped.isEmpty() ? 0 : 1);
            if (bytes + next > 4096) {
                break;
            }
            capped.add(id);
            bytes += next;
        }
        return Collections.unmodifiableList(capped);
    }
}
