package com.selmevia.insight.web.utils;

import com.selmevia.insight.core.domain.Authenticable;
import com.selmevia.insight.core.domain.logic.InsightFacade;
import com.selmevia.insight.web.ParameterManager;
import com.selmevia.insight.web.SessionManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.RedirectView;

/** Request helpers shared by the viewer's controllers, interceptors and tags. */
public final class InsightWebUtils {

    private InsightWebUtils() {
    }

    /** The URL-decoded text (UTF-8) of an encoded address; text that is not validly encoded stays as it is. */
    public static String constructDecodedString(String encoded) {
        try {
            return encoded == null ? null : java.net.URLDecoder.decode(encoded, "UTF-8");
        } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
            return encoded;
        }
    }

    /** The media id of a detail page address (the segment after "/detail/"), or null. */
    public static String getMediaIdFromUrl(String url) {
        int start = url == null ? -1 : url.indexOf("/detail/");
        if (start < 0) {
            return null;
        }
        String rest = url.substring(start + "/detail/".length());
        int end = rest.length();
        for (char stop : new char[] {'/', '?', '#', ';'}) {
            int at = rest.indexOf(stop);
            end = at >= 0 && at < end ? at : end;
        }
        return end == 0 ? null : rest.substring(0, end);
    }

    /** A start address of the lite site as a full viewer address (relative ones under the servlet context). */
    public static String toLunaUrl(HttpServletRequest request, String startUrl) {
        if (startUrl == null || startUrl.matches("^https?://.*")) {
            return startUrl;
        }
        return ParameterManager.getWebAppServletContext(request) + (startUrl.startsWith("/") ? "" : "/") + startUrl;
    }

    /**
     * The address to send the visitor to by the site preference: 0 the full site as given, 1 the
     * lite site at lunaversalPath starting at it, 2 the lite site for mobile browsers only.
     */
    public static String getUrlBySitePreference(HttpServletRequest request, String url, String lunaversalPath,
            int sitePreference) {
        String agent = request.getHeader("User-Agent");
        boolean mobile = agent != null && agent.toLowerCase().contains("mobile");
        if (lunaversalPath == null || lunaversalPath.isEmpty() || sitePreference == 0
                || (sitePreference == 2 && !mobile)) {
            return url;
        }
        try {
            return lunaversalPath + "?" + ParameterManager.ParamNames.startUrl + "=" + URLEncoder.encode(url, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True when the lite site can show the page: its path holds one of the "lunalite.compatible.pages" (comma-separated). */
    public static boolean isLunaLiteCompatiblePage(String url, org.springframework.context.MessageSource messageSource) {
        String pages = messageSource == null ? "" : messageSource.getMessage("lunalite.compatible.pages", null, "", null);
        for (String page : pages.split(",")) {
            if (url != null && !page.trim().isEmpty() && url.contains(page.trim())) {
                return true;
            }
        }
        return false;
    }

    /** The path and query of the request as the client sent them (context path included). */
    public static String getRequestUrl(HttpServletRequest request) {
        String query = request.getQueryString();
        return request.getRequestURI() + (query == null ? "" : "?" + query);
    }

    /**
     * Access check for entities whose credentials are fully restricted: null when the session has
     * passed the reCAPTCHA check, else a redirect to the check page that returns to this request.
     */
    public static ModelAndView handleFacetsAccessRestriction(HttpServletRequest request, Authenticable authenticable,
            InsightFacade insight, String loginView, Log log) {
        if (authenticable != null && authenticable.getCredentials() != null
                && authenticable.getCredentials().isFullyRestricted()) {
            return handleAccessVerification(request, authenticable, insight, loginView, log);
        }
        return null;
    }

    /** The access check of the browse pages: fully restricted credentials need the reCAPTCHA check first (see handleAccessVerification). */
    public static ModelAndView handleAccessVerification(HttpServletRequest request, Authenticable authenticable,
            InsightFacade insight, String loginView, Log log) {
        if (SessionManager.isVerified(request)) {
            return null;
        }
        try {
            String verifyUrl = request.getContextPath() + request.getServletPath() + "/verify?redirectUrl="
                    + URLEncoder.encode(getRequestUrl(request), "UTF-8");
            if (log != null) {
                log.debug("access verification needed, redirecting to " + verifyUrl);
            }
            return new ModelAndView(new RedirectView(verifyUrl));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
