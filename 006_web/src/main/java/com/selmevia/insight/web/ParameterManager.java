package com.selmevia.insight.web;

import javax.servlet.http.HttpServletRequest;

/** The viewer's own addresses as seen by a request, and the request parameters it reads. */
public final class ParameterManager {
    public static final String MAPPED_URL_PARAMETER = "mappedUrl";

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
}
