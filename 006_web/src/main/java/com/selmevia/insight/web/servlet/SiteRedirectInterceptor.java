/*
 * When a redirect URL is configured, sends each request there instead of handling it; otherwise
 * lets it through.
 */
package com.selmevia.insight.web.servlet;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.servlet.HandlerInterceptor;

/** Sends every request to another site when site.redirect.url is set (a moved installation). */
public class SiteRedirectInterceptor implements HandlerInterceptor {

    @Value("${site.redirect.url:}")
    private String redirectUrl;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws IOException {
        // An unset, empty or whitespace-only value turns the redirect off; a set value is trimmed
        // before use.
        if (redirectUrl == null || redirectUrl.trim().isEmpty()) {
            return true;
        }
        response.sendRedirect(redirectUrl.trim());
        return false;
    }

    /**
     * Replaces the injected value.
     */
    public void setRedirectUrl(String redirectUrl) { this.redirectUrl = redirectUrl; }
}
