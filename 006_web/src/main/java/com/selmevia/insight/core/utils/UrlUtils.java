package com.selmevia.insight.core.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/** Reads and changes the query parameters of URLs given as text. */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** The URL with name=value appended (URL-encoded) to its query. */
    public static String appendParameter(String url, String name, String value) {
        String base = url == null ? "" : url;
        return base + (base.contains("?") ? "&" : "?") + name + "=" + encode(value == null ? "" : value);
    }

    public static String appendParameter(String url, String name, int value) {
        return appendParameter(url, name, String.valueOf(value));
    }

    /** The decoded value of the URL's first parameter of that name, or null. */
    public static String getParameter(String url, String name) {
        int query = url == null ? -1 : url.indexOf('?');
        if (query < 0) {
            return null;
        }
        for (String pair : url.substring(query + 1).split("&")) {
            int eq = pair.indexOf('=');
            if ((eq < 0 ? pair : pair.substring(0, eq)).equals(name)) {
                return eq < 0 ? "" : decode(pair.substring(eq + 1));
            }
        }
        return null;
    }

    /** The value of the named token parameter of the URL, or null when it has none. */
    public static String extractTokenFromUrl(String url, String name) {
        String token = getParameter(url, name);
        return token == null || token.isEmpty() ? null : token;
    }

    /** The URL without any parameter of that name. */
    public static String stripParameter(String url, String name) {
        int query = url == null ? -1 : url.indexOf('?');
        if (query < 0) {
            return url;
        }
        StringBuilder kept = new StringBuilder();
        for (String pair : url.substring(query + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty() && !(eq < 0 ? pair : pair.substring(0, eq)).equals(name)) {
                kept.append(kept.length() == 0 ? "" : "&").append(pair);
            }
        }
        return url.substring(0, query) + (kept.length() == 0 ? "" : "?" + kept);
    }

    /** The URL without a ";jsessionid=..." path parameter or a jsessionid query parameter. */
    public static String removeJsessionParameter(String url) {
        return url == null ? null : stripParameter(url.replaceAll("(?i);jsessionid=[^?#]*", ""), "jsessionid");
    }

    /** The decoded address with markup characters (<, >, quotes) and script: schemes removed. */
    public static String decodeAndSanitize(String url) {
        String decoded = url == null ? null : decode(url);
        if (decoded == null) {
            return null;
        }
        String previous;
        do {
            previous = decoded;
            decoded = decoded.replaceAll("[<>\"']", "").replaceAll("(?i)javascript:", "");
        } while (!decoded.equals(previous));
        return decoded;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
