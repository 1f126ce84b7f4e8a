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

    /**
     * The address with its collection limit ("lc", comma-separated ids) kept to the collections
     * given; the parameter is dropped when none of its ids is among them.
     */
    public static String validateParameters(java.util.List<com.selmevia.insight.core.domain.MediaCollection> collections,
            String url) {
        String lc = com.selmevia.insight.core.utils.UrlUtils.getParameter(url, ParameterManager.ParamNames.lc.toString());
        if (lc == null) {
            return url;
        }
        StringBuilder kept = new StringBuilder();
        for (String id : lc.split(",")) {
            for (com.selmevia.insight.core.domain.MediaCollection collection : collections) {
                if (collection.getId().equals(id.trim())) {
                    kept.append(kept.length() == 0 ? "" : ",").append(id.trim());
                    break;
                }
            }
        }
        String stripped = com.selmevia.insight.core.utils.UrlUtils.stripParameter(url, ParameterManager.ParamNames.lc.toString());
        return kept.length() == 0 ? stripped
                : com.selmevia.insight.core.utils.UrlUtils.appendParameter(stripped, ParameterManager.ParamNames.lc.toString(), kept.toString());
    }

    /**
     * The relay (buy) button of a media: the configured base URL, a query naming the media (mediaId,
     * title) and the button text; null when no relay button is configured.
     */
    public static java.util.Map<String, String> constructRelayButton(com.selmevia.insight.core.domain.ApplicationConfiguration config,
            com.selmevia.insight.core.domain.Media media, String mediaId, InsightFacade insight) {
        if (config == null || config.getRelayButtonBaseUrl() == null || config.getRelayButtonBaseUrl().isEmpty()) {
            return null;
        }
        java.util.Map<String, String> button = new java.util.HashMap<String, String>();
        button.put("buyLinkBaseUrl", config.getRelayButtonBaseUrl());
        try {
            button.put("buyLinkQueryString", "mediaId=" + URLEncoder.encode(mediaId, "UTF-8") + "&title="
                    + URLEncoder.encode(media.getDisplayTitle() == null ? "" : media.getDisplayTitle(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        button.put("buyButtonCustomText", config.getRelayButtonText());
        return button;
    }

    /** The media template page's address: domain, application context and the page ("link.media.template.url"). */
    public static String constructMediaTemplateUrl(String domain, String appContext,
            org.springframework.context.MessageSource messageSource) {
        return domain + appContext + messageSource.getMessage(
                com.selmevia.insight.core.MessageManager.MessageKeys.MEDIA_TEMPLATE_URL.getValue(), null, null);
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

    /** The access check of the browse pages: fully restricted credentials need the reCAPTCHA check first (see handleFacetsAccessRestriction). */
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

    /** The collection id of a media identity (its first three parts), or null. */
    public static String getCollectionIdFromLunaMediaId(String mediaId) {
        return com.selmevia.insight.core.utils.InsightCoreUtils.getCollectionIdFromLunaMediaId(mediaId);
    }

    /** Whether the text is a media identity of a collection: code~n~n~n~n. */
    public static boolean isValidLunaMediaIdFormat(String mediaId) {
        return mediaId != null && mediaId.matches("[^~\\s]+~\\d+~\\d+~\\d+~\\d+");
    }

    /** The address of the groups page: domain, application context, page path. */
    public static String constructMediaGroupsUrl(String domain, String appContext, String page) {
        return domain + appContext + page;
    }

    /** The address of the page browsing all media. */
    public static String constructBrowseAllUrl(String domain, String appContext, String page) {
        return domain + appContext + page;
    }

    /** The address of the presentations page. */
    public static String constructPresentationsUrl(String domain, String appContext, String page) {
        return domain + appContext + page;
    }

    /**
     * The address of a media's detail page: the site, the servlet's path, the detail path and the media
     * id, then the extra text (the display name is not part of the address the detail page reads).
     */
    public static String constructDetailUrl(String domain, String servletPath, String detailPath, String mediaId,
            String displayName, String extra) {
        try {
            return domain + servletPath + detailPath + "/" + java.net.URLEncoder.encode(mediaId, "UTF-8") + extra;
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the media's collection is one of the collections. */
    public static boolean isMediaInCollections(String mediaId, java.util.List<com.selmevia.insight.core.domain.MediaCollection> collections) {
        String collectionId = com.selmevia.insight.core.utils.InsightCoreUtils.getCollectionIdFromLunaMediaId(mediaId);
        for (com.selmevia.insight.core.domain.MediaCollection collection : collections == null
                ? new java.util.ArrayList<com.selmevia.insight.core.domain.MediaCollection>() : collections) {
            if (collection.getId().equals(collectionId)) {
                return true;
            }
        }
        return false;
    }

    /** The relay button of a search result's media, as the credentials see the media; null when none. */
    public static java.util.Map<String, String> constructRelayButton(com.selmevia.insight.core.domain.ApplicationConfiguration config,
            com.selmevia.insight.core.domain.search.MediaResult result, InsightFacade insight,
            com.selmevia.insight.core.domain.Credentials credentials) {
        String mediaId = String.valueOf(result.getIdentity());
        com.selmevia.insight.core.domain.Media media = result instanceof com.selmevia.insight.core.domain.Media
                ? (com.selmevia.insight.core.domain.Media) result : insight.getMedia(credentials, mediaId, true);
        return media == null ? null : constructRelayButton(config, media, mediaId, insight);
    }
}
