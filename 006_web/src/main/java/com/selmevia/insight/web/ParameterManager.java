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

    /** The media id the request names ("mediaId", else "mid"), or null. */
    public static String getMediaId(HttpServletRequest request) {
        String mediaId = request.getParameter(ParamNames.mediaId.toString());
        if (mediaId == null || mediaId.trim().isEmpty()) {
            mediaId = request.getParameter(ParamNames.mid.toString());
        }
        return mediaId == null || mediaId.trim().isEmpty() ? null : mediaId.trim();
    }
}
