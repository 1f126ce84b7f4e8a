package com.fr.web;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import javax.servlet.http.HttpServletRequest;

/**
 * The browser of a request (its User-Agent) and how it takes a file name for a download.
 */
public class Browser {

    private final String userAgent;

    private Browser(String userAgent) {
        this.userAgent = userAgent;
    }

    public static Browser resolve(HttpServletRequest req) {
        return new Browser(String.valueOf(req.getHeader("User-Agent")));
    }

    public String getUserAgent() {
        return userAgent;
    }

    /**
     * Whether the page must be checked for its HTML type before a DOCTYPE is given: Internet Explorer
     * (MSIE) pages run in quirks mode without one.
     */
    public boolean shouldCheckHTMLType() {
        return userAgent.contains("MSIE");
    }

    /**
     * The name percent-encoded in UTF-8 (spaces as %20), as browsers take it in Content-Disposition.
     */
    public String getEncodedFileName4Download(String name) {
        String encoded = URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
        return encoded;
    }
}
