package com.selmevia.insight.web;

import javax.servlet.http.HttpServletRequest;

/** The viewer's own addresses as seen by a request, and the request parameters it reads. */
public final class ParameterManager {
    public static final String MAPPED_URL_PARAMETER = "mappedUrl";

    /** Names of the request parameters (and request attributes) the viewer reads. */
    public enum ParamNames {
        returnUrl, annotSearch, fullTextSearch, dateRangeSearch, startUrl, mappedUrl, message_token, mid, sort,
        page, targetGroup, mediaId, os, pgs, q, cic, mediaTemplate, tpath, view, ext, mgid, lc, viewType, viewerType
    }

    private ParameterManager() {
    }

    /** Scheme, host and port (the default port left out), without context or trailing slash. */
    public static String getWebAppDomain(HttpServletRequest request) {
        int port = request.getServerPort();
        boolean defaultPort = port <= 0 || ("http".equals(request.getScheme()) && port == 80)
                || ("https".equals(request.getScheme()) && port == 443);
        return request.getScheme() + "://" + request.getServerName() + (defaultPort ? "" : ":" + port);
    }

    /** The domain with the application context, where static resources lie, e.g. http://host/luna. */
    public static String getWebAppContext(HttpServletRequest request) {
        return getWebAppDomain(request) + request.getContextPath();
    }

    /** The page's full address: domain, path and query. */
    public static String getFullUrl(HttpServletRequest request) {
        String query = request.getQueryString();
        return getWebAppDomain(request) + request.getRequestURI() + (query == null ? "" : "?" + query);
    }

    /** The page's address within the servlet: its path after the servlet path (e.g. /detail/M), or "". */
    public static String getPageContext(HttpServletRequest request) {
        return request.getPathInfo() == null ? "" : request.getPathInfo();
    }

    /** The domain with the application context and the dispatcher servlet path, e.g. http://host/luna/servlet. */
    public static String getWebAppServletContext(HttpServletRequest request) {
        return getWebAppDomain(request) + request.getContextPath() + request.getServletPath();
    }

    /** The URL-encoded address the request maps its media to ("mappedUrl" in the query), or "" when none. */
    public static String getMappedUrl(HttpServletRequest request) {
        String query = request.getQueryString();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(MAPPED_URL_PARAMETER + "=")) {
                    return pair.substring(MAPPED_URL_PARAMETER.length() + 1);
                }
            }
        }
        return "";
    }

    /** The media id the request names ("mediaId", else "mid", else the path after "/detail/"), or null. */
    public static String getMediaId(HttpServletRequest request) {
        String mediaId = request.getParameter(ParamNames.mediaId.toString());
        if (mediaId == null || mediaId.trim().isEmpty()) {
            mediaId = request.getParameter(ParamNames.mid.toString());
        }
        if (mediaId == null || mediaId.trim().isEmpty()) {
            // detail pages name their media in the path: /detail/{mediaId}
            mediaId = com.selmevia.insight.web.utils.InsightWebUtils.getMediaIdFromUrl(request.getRequestURI());
        }
        return mediaId == null || mediaId.trim().isEmpty() ? null : mediaId.trim();
    }

    public static String getAnnotation(HttpServletRequest request) { return request.getParameter("annotation"); }

    public static String getColor(HttpServletRequest request) { return request.getParameter("color"); }

    public static String getSource(HttpServletRequest request) { return request.getParameter("source"); }

    public static String getSourceToDelete(HttpServletRequest request) { return request.getParameter("sourceToDelete"); }

    public static String getMode(HttpServletRequest request) { return request.getParameter("mode"); }

    /** The user a library client acts for ("runAs"). */
    public static String getRunAsUsername(HttpServletRequest request) { return request.getParameter("runAs"); }

    /** The comma-separated collection ids the request is limited to ("lc"). */
    public static String getLimitCollections(HttpServletRequest request) {
        return request.getParameter(ParamNames.lc.toString());
    }

    public static boolean getCollectionLevelAnnotEdit(HttpServletRequest request) {
        return Boolean.parseBoolean(request.getParameter("collectionLevelAnnotEdit"));
    }

    public static int getAnnotationId(HttpServletRequest request) { return getInt(request, "annotationId", 0); }

    public static int getXPos(HttpServletRequest request) { return getInt(request, "xPos", 0); }

    public static int getYPos(HttpServletRequest request) { return getInt(request, "yPos", 0); }

    public static int getImgWidth(HttpServletRequest request) { return getInt(request, "imgWidth", 0); }

    public static int getImgHeight(HttpServletRequest request) { return getInt(request, "imgHeight", 0); }

    /** The media group ("mgid"), or the default when absent or not a number. */
    public static int getMediaGroupId(HttpServletRequest request, int defaultValue) {
        return getInt(request, ParamNames.mgid.toString(), defaultValue);
    }

    /** The tiny-URL token: the path segment after "/s/" (or the "token" parameter), or null. */
    public static String getToken(HttpServletRequest request) {
        String path = request.getPathInfo() == null ? request.getServletPath() : request.getPathInfo();
        int s = path == null ? -1 : path.indexOf("/s/");
        String token = s < 0 ? null : path.substring(s + 3).replaceAll("/+$", "");
        if (token == null || token.isEmpty() || token.contains("/")) {
            token = request.getParameter("token");
        }
        return token == null || token.trim().isEmpty() ? null : token.trim();
    }

    /** The chat message token ("message_token"), or null. */
    public static String getMessageToken(HttpServletRequest request) {
        return request.getParameter(ParamNames.message_token.toString());
    }

    /** The result offset ("os"), or the default when absent or not a number. */
    public static int getOffset(HttpServletRequest request, int defaultValue) {
        return getInt(request, ParamNames.os.toString(), defaultValue);
    }

    /** The title (first letters, or "Other") the title browse asks for: the path segment after "/browseByTitle/". */
    public static String getTitle(HttpServletRequest request) {
        String path = request.getPathInfo() == null ? request.getServletPath() : request.getPathInfo();
        int at = path == null ? -1 : path.indexOf("/browseByTitle/");
        String title = at < 0 ? request.getParameter("title") : path.substring(at + "/browseByTitle/".length());
        return title == null || title.isEmpty() ? null : title;
    }

    /** The theme the request asks for ("theme"), or null. */
    public static String getTheme(HttpServletRequest request) { return request.getParameter("theme"); }

    /** The embedding the page is shown in ("embedded", e.g. an iframe widget), or null. */
    public static String getEmbedded(HttpServletRequest request) { return request.getParameter("embedded"); }

    /** True when the page is asked for without the site's frame ("blankTemplate" true or 1). */
    public static boolean isBlankTemplate(HttpServletRequest request) {
        return isTrueOrOne(request.getParameter("blankTemplate"));
    }

    private static boolean isTrueOrOne(String value) {
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    /** The search kind checkboxes: the parameter of that name carries its own name when checked. */
    /** Whether all facets of the type are asked for ("showAll" + type, e.g. showAllWHO=true). */
    public static boolean isShowAll(HttpServletRequest request, com.selmevia.insight.core.domain.MediaField.W4Type type) {
        return Boolean.parseBoolean(request.getParameter("showAll" + type));
    }

    /** Whether the first result is to be shown as its detail page ("showFirstDetail=true"). */
    public static boolean showFirstDetail(HttpServletRequest request) { return Boolean.parseBoolean(request.getParameter("showFirstDetail")); }

    /** The start and end of a date range search ("dateRangeStart", "dateRangeEnd"). */
    public static String getDateRangeStart(HttpServletRequest request) { return request.getParameter("dateRangeStart"); }

    public static String getDateRangeEnd(HttpServletRequest request) { return request.getParameter("dateRangeEnd"); }

    /** The annotation search view asked for ("annotView"), or -1. */
    public static int getAnnotView(HttpServletRequest request) { return getInt(request, "annotView", -1); }

    /** The field a related-item facet search reads ("field"; several as "[a]|[b]"), its value prefix ("prefix"). */
    public static String getMediaFieldName(HttpServletRequest request) { return request.getParameter("field"); }

    public static String getPrefix(HttpServletRequest request) { return request.getParameter("prefix"); }

    /** Whether a search answer carries each media's IIIF manifest address ("includeIiifManifest=true"). */
    public static boolean isIncludeIiifManifest(HttpServletRequest request) { return Boolean.parseBoolean(request.getParameter("includeIiifManifest")); }

    /** Whether a search answer leaves the facets out ("excludeFacets=true" or "1"). */
    public static boolean isExcludeFacets(HttpServletRequest request) { return isTrueOrOne(request.getParameter("excludeFacets")); }

    /** The image size asked for ("res", 0 to 2), or null. */
    public static String getResolutionSize(HttpServletRequest request) { return request.getParameter("res"); }

    /** The who/what/where/when facet values picked, comma separated ("who", "what", "where", "when"). */
    public static String getWho(HttpServletRequest request) { return request.getParameter("who"); }

    public static String getWhat(HttpServletRequest request) { return request.getParameter("what"); }

    public static String getWhere(HttpServletRequest request) { return request.getParameter("where"); }

    public static String getWhen(HttpServletRequest request) { return request.getParameter("when"); }

    public static String getFullTextSearch(HttpServletRequest request) { return request.getParameter(ParamNames.fullTextSearch.toString()); }

    public static String getDateRangeSearch(HttpServletRequest request) { return request.getParameter(ParamNames.dateRangeSearch.toString()); }

    public static String getAnnotationSearch(HttpServletRequest request) { return request.getParameter(ParamNames.annotSearch.toString()); }

    /** The resolution level an export asks for ("exportSize"), or null. */
    public static String getExportResolutionSize(HttpServletRequest request) { return request.getParameter("exportSize"); }

    /** The image viewer asked for ("viewerType", e.g. mirador), or null. */
    public static String getViewerType(HttpServletRequest request) { return request.getParameter(ParamNames.viewerType.toString()); }

    /** The search a detail page was reached from ("qvq", ';'-separated "q:terms" entries), or null. */
    public static String getQvq(HttpServletRequest request) { return request.getParameter("qvq"); }

    /** The annotation id ("annotationId"), or the default when absent or not a number. */
    public static int getAnnotationId(HttpServletRequest request, int defaultValue) { return getInt(request, "annotationId", defaultValue); }

    /** Several annotation ids, comma-separated ("annotIds"), or null. */
    public static String getAnnotationIds(HttpServletRequest request) { return request.getParameter("annotIds"); }

    /** True when the request submits a form (a POST). */
    public static boolean isFormSubmit(HttpServletRequest request) { return "POST".equalsIgnoreCase(request.getMethod()); }

    /** The address to go back to after the page ("returnUrl"), or null. */
    public static String getReturnUrl(HttpServletRequest request) { return request.getParameter(ParamNames.returnUrl.toString()); }

    /** The return address ("returnUrl"), or defaultValue when there is none. */
    public static String getReturnUrl(HttpServletRequest request, String defaultValue) {
        String returnUrl = getReturnUrl(request);
        return returnUrl == null || returnUrl.isEmpty() ? defaultValue : returnUrl;
    }

    /** The address of the search whose results are meant ("searchUrl"), or null. */
    public static String getSearchUrl(HttpServletRequest request) { return request.getParameter("searchUrl"); }

    /** The sort fields, comma-separated, a leading '-' for descending ("sort"), or null. */
    public static String getSort(HttpServletRequest request) { return request.getParameter(ParamNames.sort.toString()); }

    /** The category searched in ("categoryId"), 0 when none. */
    public static int getCategory(HttpServletRequest request) { return getInt(request, "categoryId", 0); }

    /** The slide-show batch asked for ("batch"), or defaultValue. */
    public static int getBatch(HttpServletRequest request, int defaultValue) { return getInt(request, "batch", defaultValue); }

    /** Media per slide-show batch ("batchSize"), or defaultValue. */
    public static int getBatchSize(HttpServletRequest request, int defaultValue) { return getInt(request, "batchSize", defaultValue); }

    /** The presentation asked for ("pid"), or defaultValue. */
    public static int getPresentationId(HttpServletRequest request, int defaultValue) { return getInt(request, "pid", defaultValue); }

    /** The collection the request names ("cid") among those the request works in, or null. */
    public static com.selmevia.insight.core.domain.MediaCollection getMediaCollection(HttpServletRequest request) {
        String id = request.getParameter("cid");
        for (com.selmevia.insight.core.domain.MediaCollection collection : SessionManager.getCollectionsInContext(request)) {
            if (collection != null && collection.getId().equals(id)) {
                return collection;
            }
        }
        return null;
    }

    /** The folder asked for ("folderId"), or defaultValue. */
    public static int getFolderId(HttpServletRequest request, int defaultValue) { return getInt(request, "folderId", defaultValue); }

    /** The IIIF resource URI the request names ("uri"), or null. */
    public static String getUri(HttpServletRequest request) { return request.getParameter("uri"); }

    /** The search query ("q"), or null. */
    public static String getQuery(HttpServletRequest request) { return request.getParameter(ParamNames.q.toString()); }

    public static String getLabel(HttpServletRequest request) { return request.getParameter("label"); }

    /** The page number ("page"), or the default when absent or not a number. */
    public static int getPage(HttpServletRequest request, int defaultValue) {
        return getInt(request, ParamNames.page.toString(), defaultValue);
    }

    /** The page size ("pgs"), or the default when absent or not a number. */
    public static int getPageSize(HttpServletRequest request, int defaultValue) {
        return getInt(request, ParamNames.pgs.toString(), defaultValue);
    }

    /** True when JSON is asked for: "format=json", or an Accept header naming JSON. */
    public static boolean isJson(HttpServletRequest request) {
        String accept = request.getHeader("Accept");
        return "json".equalsIgnoreCase(request.getParameter("format"))
                || (accept != null && accept.toLowerCase().contains("json"));
    }

    /** The named parameter as an int, or the default when it is missing or no number. */
    public static int getIntId(HttpServletRequest request, ParamNames name, int defaultValue) {
        return getInt(request, name.toString(), defaultValue);
    }

    static int getInt(HttpServletRequest request, String name, int defaultValue) {
        String value = request.getParameter(name);
        try {
            return value == null || value.trim().isEmpty() ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
