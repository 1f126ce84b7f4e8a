package com.selmevia.insight.web;

import com.selmevia.insight.core.domain.ApplicationConfiguration;
import com.selmevia.insight.core.domain.Authenticable;
import com.selmevia.insight.core.domain.Credentials;
import com.selmevia.insight.core.domain.ExtendedCollectionProperties;
import com.selmevia.insight.core.domain.MediaCollection;
import com.selmevia.insight.core.domain.MediaGroup;
import com.selmevia.insight.core.domain.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Reads and writes the viewer's state kept in the HTTP session and, for one request only, in the
 * request attributes. A request-scoped entity (e.g. a crawler's service account) wins over the
 * session's signed-in entity.
 */
public final class SessionManager {

    /** Names of the session (and request) attributes. */
    public enum SessionAttributeNames {
        AUTHENTICATED_ENTITY,
        REQUEST_SCOPED_ENTITY,
        LUNA_COLLECTIONS_IN_CONTEXT,
        APPLICATION_CONTEXT,
        THEME,
        EXTENDED_COLLECTION_PROPERTIES,
        MEDIA_GROUP,
        MEDIA_GROUPS,
        CATEGORY_ID,
        PRESENTATION_PASSWORDS,
        WORKING_PRESENTATION,
        RECAPTCHA_VERIFIED,
        RECAPTCHA_SCORE,
        COLLECTION_LEVEL_ANNOT_EDIT,
        APPLICATION_CONFIGURATION,
        RESOLUTION_SIZE,
        DISPLAY_HELPFUL_TIPS,
        DEFAULT_MEDIA_GROUP_NAME,
        MEDIA_GROUP_MODIFIED,
        LAST_HIGH_RES_DOWNLOAD_TIME,
        MEDIA_GROUP_PASSWORDS
    }

    /** The session attribute of the page size, read directly by the result pages. */
    public static final String PAGE_SIZE_ATTRIBUTE = "pgs";
    public static final int DEFAULT_PAGE_SIZE = 50;

    private SessionManager() {
    }

    public static Authenticable getAuthenticatedEntity(HttpServletRequest request) {
        Authenticable scoped = getRequestScopedEntity(request);
        if (scoped != null) {
            return scoped;
        }
        HttpSession session = request.getSession(false);
        Object entity = session == null ? null
                : session.getAttribute(SessionAttributeNames.AUTHENTICATED_ENTITY.toString());
        return entity instanceof Authenticable ? (Authenticable) entity : null;
    }

    public static void setAuthenticatedEntity(HttpServletRequest request, Authenticable entity) {
        request.getSession(true).setAttribute(SessionAttributeNames.AUTHENTICATED_ENTITY.toString(), entity);
    }

    /** The signed-in user, or null when nobody (or only an IP range) is signed in. */
    public static User getUser(HttpServletRequest request) {
        Authenticable entity = getAuthenticatedEntity(request);
        return entity instanceof User ? (User) entity : null;
    }

    public static Authenticable getRequestScopedEntity(ServletRequest request) {
        Object entity = request.getAttribute(SessionAttributeNames.REQUEST_SCOPED_ENTITY.toString());
        return entity instanceof Authenticable ? (Authenticable) entity : null;
    }

    public static void setRequestScopedEntity(ServletRequest request, User user) {
        request.setAttribute(SessionAttributeNames.REQUEST_SCOPED_ENTITY.toString(), user);
    }

    /** Keeps the viewer's servlet path (context and servlet path, e.g. /luna/servlet) for the request; pages put the domain before it. */
    public static void setApplicationContext(HttpServletRequest request) {
        request.setAttribute(SessionAttributeNames.APPLICATION_CONTEXT.toString(),
                request.getContextPath() + request.getServletPath());
    }

    /** Scheme, host and port of the request (see ParameterManager.getWebAppDomain). */
    public static String getDomain(HttpServletRequest request) {
        return ParameterManager.getWebAppDomain(request);
    }

    public static String getApplicationContext(HttpServletRequest request) {
        return (String) request.getAttribute(SessionAttributeNames.APPLICATION_CONTEXT.toString());
    }

    /**
     * The collections the request works in: those set for the session, else those the signed-in
     * entity may see; empty when nobody is signed in.
     */
    @SuppressWarnings("unchecked")
    public static List<MediaCollection> getCollectionsInContext(HttpServletRequest request) {
        HttpSession session = request.getSession(false);
        Object inContext = session == null ? null
                : session.getAttribute(SessionAttributeNames.LUNA_COLLECTIONS_IN_CONTEXT.toString());
        if (inContext instanceof List) {
            return (List<MediaCollection>) inContext;
        }
        Authenticable entity = getAuthenticatedEntity(request);
        return entity == null || entity.getMediaCollections() == null
                ? new ArrayList<MediaCollection>() : entity.getMediaCollections();
    }

    /** Sets the collections a search works in for the rest of the session. */
    public static void setCollectionsInContext(HttpServletRequest request, List<MediaCollection> collections) {
        request.getSession().setAttribute(SessionAttributeNames.LUNA_COLLECTIONS_IN_CONTEXT.toString(), collections);
    }

    /** Keeps the one collection a page works in for the rest of the session. */
    public static void setCollectionsInContext(HttpServletRequest request, MediaCollection collection) {
        setCollectionsInContext(request, new ArrayList<MediaCollection>(java.util.Collections.singletonList(collection)));
    }

    /** Keeps the address (with its query) of the result page last shown, for the pages that return to it. */
    public static void setEncodedRequestUri(HttpServletRequest request) {
        String query = request.getQueryString();
        request.getSession().setAttribute("encodedRequestUri", request.getRequestURI() + (query == null ? "" : "?" + query));
    }

    /** The state of the page's two-state and three-state collapsible containers, or null when none was set. */
    public static Object getCollapseStateForTwoState(HttpServletRequest request) { return request.getSession().getAttribute("ccState2"); }
    public static void setCollapseStateForTwoState(HttpServletRequest request, int state) { request.getSession().setAttribute("ccState2", state); }
    public static Object getCollapseStateForThreeState(HttpServletRequest request) { return request.getSession().getAttribute("ccState3"); }
    public static void setCollapseStateForThreeState(HttpServletRequest request, int state) { request.getSession().setAttribute("ccState3", state); }

    /** The annotation search view chosen in the session: 1 the marker view, else (0 or none) the fragment view. */
    public static int getAnnotView(HttpServletRequest request) {
        Object view = request.getSession().getAttribute("annotView");
        return view instanceof Integer ? (Integer) view : 0;
    }
    public static void setAnnotView(HttpServletRequest request, int view) { request.getSession().setAttribute("annotView", view); }

    /** The group whose page was shown last, kept for the group actions that follow. */
    public static void setTrackMediaGroupForModification(HttpServletRequest request, int mediaGroupId) {
        request.getSession().setAttribute("trackMediaGroupForModification", mediaGroupId);
    }

    /** The site settings the session was given, or the defaults (no SSL) when none. */
    public static ApplicationConfiguration getAppConfig(HttpServletRequest request) {
        HttpSession session = request.getSession(false);
        Object config = session == null ? null
                : session.getAttribute(SessionAttributeNames.APPLICATION_CONFIGURATION.toString());
        return config instanceof ApplicationConfiguration ? (ApplicationConfiguration) config : new ApplicationConfiguration();
    }

    /** Media per result page for the rest of the session ("pgs", which the result pages read); 0 or less: the default. */
    public static void setPageSize(HttpServletRequest request, int pageSize) {
        request.getSession().setAttribute(PAGE_SIZE_ATTRIBUTE, pageSize > 0 ? pageSize : DEFAULT_PAGE_SIZE);
    }

    /** Media per result page of the session ("pgs"), or null when none was set. */
    public static Integer getPageSize(HttpServletRequest request) {
        Object size = request.getSession().getAttribute(PAGE_SIZE_ATTRIBUTE);
        return size instanceof Integer ? (Integer) size : null;
    }

    /** The category searched in for the rest of the session. */
    public static void setCategoryId(HttpServletRequest request, int categoryId) {
        request.getSession().setAttribute(SessionAttributeNames.CATEGORY_ID.toString(), categoryId);
    }

    /** The signed-in user's groups, as postLogin keeps them. */
    public static void setMediaGroups(HttpServletRequest request, List<MediaGroup> groups) {
        request.getSession().setAttribute(SessionAttributeNames.MEDIA_GROUPS.toString(), groups);
    }

    /** The thumbnail resolution level for the rest of the session. */
    public static void setResolutionSize(HttpServletRequest request, int resolutionSize) {
        request.getSession().setAttribute(SessionAttributeNames.RESOLUTION_SIZE.toString(), resolutionSize);
    }

    public static void setDisplayHelpfulTips(HttpServletRequest request, String displayHelpfulTips) {
        request.getSession().setAttribute(SessionAttributeNames.DISPLAY_HELPFUL_TIPS.toString(), displayHelpfulTips);
    }

    /** The name of the group media are added to by default, shown on the pages. */
    public static void setDefaultMediaGroupName(HttpServletRequest request, String name) {
        request.getSession().setAttribute(SessionAttributeNames.DEFAULT_MEDIA_GROUP_NAME.toString(), name);
    }

    /** When the session last exported a high-resolution image (milliseconds), or 0. */
    public static long getLastHighResDownloadTime(HttpServletRequest request) {
        HttpSession session = request.getSession(false);
        Object time = session == null ? null : session.getAttribute(SessionAttributeNames.LAST_HIGH_RES_DOWNLOAD_TIME.toString());
        return time instanceof Long ? ((Long) time).longValue() : 0L;
    }

    public static void setLastHighResDownloadTime(HttpServletRequest request, long time) {
        request.getSession().setAttribute(SessionAttributeNames.LAST_HIGH_RES_DOWNLOAD_TIME.toString(), time);
    }

    /** Marks the group as changed in this session, so pages showing it read it anew. */
    public static void setMediaGroupModifed(HttpServletRequest request, int groupId) {
        request.getSession().setAttribute(SessionAttributeNames.MEDIA_GROUP_MODIFIED.toString(), groupId);
    }

    /** The credentials of the signed-in entity, or null. */
    public static Credentials getCredentials(HttpServletRequest request) {
        Authenticable entity = getAuthenticatedEntity(request);
        return entity == null ? null : entity.getCredentials();
    }

    /** Signs the user in for the session with its default group and groups; the collections in context follow the user. */
    public static void postLogin(HttpServletRequest request, User user, MediaGroup defaultGroup, List<MediaGroup> groups) {
        HttpSession session = request.getSession(true);
        session.setAttribute(SessionAttributeNames.AUTHENTICATED_ENTITY.toString(), user);
        session.setAttribute(SessionAttributeNames.MEDIA_GROUP.toString(), defaultGroup);
        session.setAttribute(SessionAttributeNames.MEDIA_GROUPS.toString(), groups);
        session.removeAttribute(SessionAttributeNames.LUNA_COLLECTIONS_IN_CONTEXT.toString());
        setPageSize(request, user == null ? 0 : user.getDefaultPageSize());
    }

    /** The theme chosen for the session, or null. */
    public static String getTheme(HttpServletRequest request) {
        HttpSession session = request.getSession(false);
        return session == null ? null : (String) session.getAttribute(SessionAttributeNames.THEME.toString());
    }

    public static void setExtendedCollectionProperties(HttpServletRequest request, ExtendedCollectionProperties properties) {
        request.getSession(true).setAttribute(SessionAttributeNames.EXTENDED_COLLECTION_PROPERTIES.toString(), properties);
    }

    /** Whether the session passed the reCAPTCHA check. */
    public static boolean isVerified(HttpServletRequest request) {
        HttpSession session = request.getSession(false);
        return session != null && Boolean.TRUE.equals(session.getAttribute(SessionAttributeNames.RECAPTCHA_VERIFIED.toString()));
    }

    public static void setVerified(HttpServletRequest request, boolean verified) {
        request.getSession(true).setAttribute(SessionAttributeNames.RECAPTCHA_VERIFIED.toString(), Boolean.valueOf(verified));
    }

    public static void setScore(HttpServletRequest request, double score) {
        request.getSession(true).setAttribute(SessionAttributeNames.RECAPTCHA_SCORE.toString(), Double.valueOf(score));
    }

    public static void setCollectionLevelAnnotEdit(HttpServletRequest request, boolean collectionLevel) {
        request.getSession(true).setAttribute(SessionAttributeNames.COLLECTION_LEVEL_ANNOT_EDIT.toString(),
                Boolean.valueOf(collectionLevel));
    }

    /**
     * Whether the session edits collection-level annotations (not private ones) for the collection:
     * the mode is on and the signed-in entity may see the collection (any when none is named).
     */
    public static boolean isCollectionLevelAnnotEdit(HttpServletRequest request, String collectionId) {
        HttpSession session = request.getSession(false);
        if (session == null || !Boolean.TRUE.equals(
                session.getAttribute(SessionAttributeNames.COLLECTION_LEVEL_ANNOT_EDIT.toString()))) {
            return false;
        }
        if (collectionId == null || collectionId.trim().isEmpty()) {
            return true;
        }
        for (MediaCollection collection : getCollectionsInContext(request)) {
            if (collection != null && collectionId.trim().equals(collection.getId())) {
                return true;
            }
        }
        return false;
    }

    /** The password this session gave for the media group, or null. */
    public static String getStoredMediaGroupPassword(HttpServletRequest request, int mediaGroupId) {
        return getStoredPassword(request, SessionAttributeNames.MEDIA_GROUP_PASSWORDS, mediaGroupId);
    }

    public static void setStoredMediaGroupPassword(HttpServletRequest request, int mediaGroupId, String password) {
        setStoredPassword(request, SessionAttributeNames.MEDIA_GROUP_PASSWORDS, mediaGroupId, password);
    }

    /** The password this session gave for the presentation, or null. */
    public static String getStoredPresentationPassword(HttpServletRequest request, int presentationId) {
        return getStoredPassword(request, SessionAttributeNames.PRESENTATION_PASSWORDS, presentationId);
    }

    public static void setStoredPresentationPassword(HttpServletRequest request, int presentationId, String password) {
        setStoredPassword(request, SessionAttributeNames.PRESENTATION_PASSWORDS, presentationId, password);
    }

    /** The password kept under the id in the session's password store of that name, or null. */
    @SuppressWarnings("unchecked")
    private static String getStoredPassword(HttpServletRequest request, SessionAttributeNames store, int id) {
        HttpSession session = request.getSession(false);
        Object passwords = session == null ? null : session.getAttribute(store.toString());
        return passwords instanceof Map ? ((Map<Integer, String>) passwords).get(id) : null;
    }

    @SuppressWarnings("unchecked")
    private static void setStoredPassword(HttpServletRequest request, SessionAttributeNames store, int id, String password) {
        HttpSession session = request.getSession(true);
        Object passwords = session.getAttribute(store.toString());
        Map<Integer, String> map = passwords instanceof Map ? (Map<Integer, String>) passwords
                : new ConcurrentHashMap<Integer, String>();
        map.put(id, password);
        session.setAttribute(store.toString(), map);
    }

    /** The presentation the user is putting together in this session, or null. */
    public static com.selmevia.insight.core.domain.Presentation getWorkingPresentation(HttpServletRequest request) {
        HttpSession session = request.getSession(false);
        Object presentation = session == null ? null : session.getAttribute(SessionAttributeNames.WORKING_PRESENTATION.toString());
        return presentation instanceof com.selmevia.insight.core.domain.Presentation
                ? (com.selmevia.insight.core.domain.Presentation) presentation : null;
    }
}
