/*
 * Supports two jobs for subclasses. Form submissions fill a bean from request parameters, bind it
 * again with Spring to collect binding errors, run the configured validators, and then pick the
 * success or failure view. Redirect targets are built by trying a return URL, then a fallback,
 * then the servlet context. A candidate is kept only if it is a relative path or has the same host
 * and port as the web app domain, and session ids are removed from it. Absolute targets then have
 * their scheme forced, and a session cookie header may be written.
 */
package com.selmevia.insight.web.controller;

import com.selmevia.insight.web.ParameterManager;
import com.selmevia.insight.web.validator.BaseValidator;

import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.client.utils.URIBuilder;
import org.springframework.beans.MutablePropertyValues;
import org.springframework.validation.BindException;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.RedirectView;

/**
 * @description base controller
 *
 */
public class BaseController {

    /**
     * Built with getClass(), so log lines carry the concrete subclass name.
     */
    protected Log log = LogFactory.getLog(getClass());

    /**
     * Validators run in array order; when null, validateObject reports only binding errors.
     */
    private Validator[] validationList;

    /********************************************************************
     *
     * FORM PROCESSING METHODS
     *
     ********************************************************************/
    protected ModelAndView handleSubmit(Object object,
                                        HttpServletRequest request,
                                        Object successView,
                                        Object failureView)
            throws Exception {

        ModelAndView mv = null;
        // Filling the bean before validation means that on failure the "formBackingObject"
        // returned to the view holds the submitted values.
        populateObject(object, request);
        Errors errors = validateObject(object, request);

        if (errors.hasErrors()) {
            if (failureView instanceof String) {
                mv = new ModelAndView((String) failureView);
            } else if (failureView instanceof RedirectView) {
                mv = new ModelAndView((RedirectView) failureView);
            }

            // Stored under "errors", which getValidationErrors reads back.
            mv.addObject("errors", errors.getAllErrors());
            mv.addObject("formBackingObject", object);
        } else {
            if (successView instanceof String) {
                mv = new ModelAndView((String) successView);
            } else if (successView instanceof RedirectView) {
                mv = new ModelAndView((RedirectView) successView);
            }
        }


        return mv;
    }

    /**
     * Here object is a working copy: sessionObject receives the request values only once
     * validation passes, so a failed submit leaves it unchanged.
     */
    protected ModelAndView handleSubmit(Object sessionObject,
                                        Object object,
                                        HttpServletRequest request,
                                        Object successView,
                                        Object failureView)
            throws Exception {

        ModelAndView mv = null;

        //populate and validate the copy first
        populateObject(object, request);
        Errors errors = validateObject(object, request);

        if (errors.hasErrors()) {
            if (failureView instanceof String) {
                mv = new ModelAndView((String) failureView);
            } else if (failureView instanceof RedirectView) {
                mv = new ModelAndView((RedirectView) failureView);
            }

            mv.addObject("errors", errors.getAllErrors());
            mv.addObject("formBackingObject", object);
        } else {
            //only after validation passes is the original populated with the form values
            populateObject(sessionObject, request);
            if (successView instanceof String) {
                mv = new ModelAndView((String) successView);
            } else if (successView instanceof RedirectView) {
                mv = new ModelAndView((RedirectView) successView);
            }

        }

        return mv;
    }


    protected void populateObject(Object object,
                                  HttpServletRequest request)
            throws IllegalAccessException,
            InvocationTargetException,
            NoSuchMethodException {
        populateObject(object, null, request);
    }

    /**
     * With no explicit map the request parameter map is used; its values are String arrays, which
     * BeanUtils converts to the property types.
     */
    protected void populateObject(Object object,
                                  Map requestData,
                                  HttpServletRequest request)
            throws IllegalAccessException,
            InvocationTargetException,
            NoSuchMethodException {
        if (requestData == null) {
            requestData = request.getParameterMap();
        }
        BeanUtils.populate(object, requestData);
    }

    /**
     * Protected hook that decides what validateObject binds; subclasses can override it to bind
     * different data.
     */
    protected Map getBindData(HttpServletRequest request) {
        return request.getParameterMap();
    }


    /**
     * Synchronized on the controller instance, so concurrent submissions validate one at a time. A
     * fresh WebDataBinder binds the request data so its result holds type-conversion errors, and
     * every supporting validator adds to that same BindException; BaseValidator instances also
     * receive the request.
     */
    private synchronized Errors validateObject(Object object,
                                               HttpServletRequest request)
            throws Exception {

        WebDataBinder binder = new WebDataBinder(object);
        binder.bind(new MutablePropertyValues(getBindData(request)));
        BindException errors = new BindException(binder.getBindingResult());
        if (validationList != null) {
            for (Validator validator : validationList) {
                if (validator.supports(object.getClass())) {
                    if (validator instanceof BaseValidator) {
                        ((BaseValidator) validator).validate(object, errors, request);
                    } else {
                        validator.validate(object, errors);
                    }
                }
            }
        }

        return errors;
    }

    /**
     * Replaces the String array under propertyName with a list of Integers, for example {"ids":
     * ["3","7"]} becomes [3, 7]. A missing key yields an empty list, and a non-numeric entry
     * throws NumberFormatException.
     */
    protected void populateMultiValueInteger(String propertyName, HashMap data) {
        ArrayList arrayList = new ArrayList();
        if (data.get(propertyName) != null) {
            String[] values = (String[]) data.get(propertyName);

            for (String value : values) {
                arrayList.add(new Integer(value));
            }
        }
        data.put(propertyName, arrayList);
    }

    /**
     * Same as the Integer variant but keeps the values as strings; a missing key still yields an
     * empty list.
     */
    protected void populateMultiValue(String propertyName, HashMap data) {
        ArrayList arrayList = new ArrayList();
        if (data.get(propertyName) != null) {
            String[] values = (String[]) data.get(propertyName);

            for (String value : values) {
                arrayList.add(value);
            }
        }
        data.put(propertyName, arrayList);
    }

    /**
     * Returns the errors list that handleSubmit adds on failure; it is null for a success view or
     * a null model.
     */
    protected List getValidationErrors(ModelAndView mv) {
        if (mv != null) {
            return (List) mv.getModelMap().get("errors");
        }
        return null;
    }

    public void setValidationList(Validator[] validationList) {
        this.validationList = validationList;
    }

    /**
     * Returns the webapp base path for redirects, optionally honoring a returnUrl parameter
     * if it points to a location within the same webapp.
     *
     * @param request      http request
     * @param returnUrl    raw request parameter
     * @param redirectBase fallback redirect target
     * @param sslEnable    boolean value indicating if ssl is enabled
     * @return the redirect base
     */
    protected String createRedirectBase(HttpServletRequest request, HttpServletResponse response,
                                        String returnUrl, String redirectBase, boolean sslEnable) {
        // Order of choice: the returnUrl if not empty, otherwise redirectBase. If the returnUrl is
        // rejected, redirectBase is tried. If both are rejected, the servlet context path from
        // ParameterManager is used.
        String candidateUrl = StringUtils.isNotEmpty(returnUrl) ? returnUrl : redirectBase;
        String safeUrl = sanitizeLocalRedirectUrl(request, candidateUrl);
        // The equality check avoids validating redirectBase twice when it was already the
        // candidate.
        if (StringUtils.isEmpty(safeUrl) && !StringUtils.equals(candidateUrl, redirectBase)) {
            safeUrl = sanitizeLocalRedirectUrl(request, redirectBase);
        }
        if (StringUtils.isEmpty(safeUrl)) {
            safeUrl = ParameterManager.getWebAppServletContext(request);
        }
        String enforcedUrl = forceRedirectScheme(request, safeUrl, sslEnable);
        addHttpSessionCookieForLegacyHttpRedirect(request, response, enforcedUrl, sslEnable);
        return enforcedUrl;
    }

    /**
     * Validates that a redirect target is a local webapp path or an absolute URL on the
     * same origin as this webapp before it is used as an HTTP Location header.
     */
    protected String sanitizeLocalRedirectUrl(HttpServletRequest request, String redirectUrl) {
        // An empty string means rejection here, and createRedirectBase tests for it with isEmpty.
        if (StringUtils.isBlank(redirectUrl)) {
            return "";
        }

        String candidate = StringUtils.trim(redirectUrl);
        // Runs on the trimmed raw text before any parsing or decoding.
        if (containsUnsafeRedirectChars(candidate)) {
            return "";
        }

        // Session ids are removed before parsing, so a URL that passes is returned without
        // jsessionid path or query parameters.
        String normalized = stripSessionId(candidate);
        try {
            URI redirectUri = new URI(normalized);
            // An authority without a scheme, such as "//other.host/path", is rejected.
            if (redirectUri.getRawAuthority() != null && !redirectUri.isAbsolute()) {
                return "";
            }
            // Relative targets such as "/app/page" are accepted without any host comparison.
            if (!redirectUri.isAbsolute()) {
                return normalized;
            }

            if (!StringUtils.equalsIgnoreCase(redirectUri.getScheme(), "http")
                    && !StringUtils.equalsIgnoreCase(redirectUri.getScheme(), "https")) {
                return "";
            }
            if (StringUtils.isNotBlank(redirectUri.getRawUserInfo())) {
                return "";
            }

            // The web app domain from ParameterManager is parsed here too, and a
            // URISyntaxException from it also leads to "".
            URI webAppDomain = new URI(ParameterManager.getWebAppDomain(request));
            if (sameOrigin(webAppDomain, redirectUri)) {
                return normalized;
            }
        } catch (URISyntaxException ignored) {
            return "";
        }

        return "";
    }

    private boolean containsUnsafeRedirectChars(String redirectUrl) {
        // Rejects backslashes, percent-encoded CR or LF in either case, and raw control characters
        // 0x00 to 0x1F and DEL.
        if (redirectUrl.indexOf('\\') >= 0) {
            return true;
        }

        String lowerRedirectUrl = redirectUrl.toLowerCase();
        if (lowerRedirectUrl.contains("%0d") || lowerRedirectUrl.contains("%0a")) {
            return true;
        }

        for (int i = 0; i < redirectUrl.length(); i++) {
            char c = redirectUrl.charAt(i);
            if (c <= 0x1f || c == 0x7f) {
                return true;
            }
        }

        return false;
    }

    private boolean sameOrigin(URI webAppDomain, URI redirectUrl) {
        return StringUtils.equalsIgnoreCase(webAppDomain.getHost(), redirectUrl.getHost())
                && compatibleRedirectPort(webAppDomain, redirectUrl);
    }

    private boolean compatibleRedirectPort(URI webAppDomain, URI redirectUrl) {
        int webAppPort = effectivePort(webAppDomain);
        int redirectPort = effectivePort(redirectUrl);
        if (webAppPort == redirectPort) {
            return true;
        }

        if (isDefaultHttpPort(webAppPort) && isDefaultHttpPort(redirectPort)) {
            return isHttpScheme(webAppDomain) && isHttpScheme(redirectUrl);
        }

        return false;
    }

    private boolean isDefaultHttpPort(int port) {
        return port == 80 || port == 443;
    }

    private boolean isHttpScheme(URI uri) {
        return StringUtils.equalsIgnoreCase(uri.getScheme(), "http")
                || StringUtils.equalsIgnoreCase(uri.getScheme(), "https");
    }

    /**
     * An explicit port wins; otherwise the scheme's default is used, and -1 stands for unknown.
     */
    private int effectivePort(URI uri) {
        if (uri.getPort() >= 0) {
            return uri.getPort();
        }

        if (StringUtils.equalsIgnoreCase(uri.getScheme(), "https")) {
            return 443;
        }

        if (StringUtils.equalsIgnoreCase(uri.getScheme(), "http")) {
            return 80;
        }

        return -1;
    }

    /**
     * Relative URLs are returned untouched. Absolute ones get https when the request is secure or
     * sslEnable is set, and http otherwise; the other URI parts are carried over by URIBuilder. An
     * unparsable URL is returned unchanged.
     */
    private String forceRedirectScheme(HttpServletRequest request, String redirectUrl, boolean sslEnable) {
        try {
            URI redirectUri = new URI(redirectUrl);
            if (!redirectUri.isAbsolute()) {
                return redirectUrl;
            }

            String requiredScheme = (request.isSecure() || sslEnable) ? "https" : "http";
            return new URIBuilder(redirectUri).setScheme(requiredScheme).build().toString();
        } catch (URISyntaxException ignored) {
            return redirectUrl;
        }
    }

    private void addHttpSessionCookieForLegacyHttpRedirect(HttpServletRequest request,
                                                           HttpServletResponse response,
                                                           String redirectUrl,
                                                           boolean sslEnable) {
        // A header is written only when sslEnable is true, a response is given and the final URL's
        // scheme is http.
        if (!sslEnable || response == null) {
            return;
        }

        try {
            URI redirectUri = new URI(redirectUrl);
            if (!StringUtils.equalsIgnoreCase(redirectUri.getScheme(), "http")) {
                return;
            }

            // addHeader keeps any Set-Cookie headers already present. getSession() creates a
            // session if none exists. The cookie is scoped to the context path and has no Secure
            // attribute.
            response.addHeader("Set-Cookie",
                    "JSESSIONID=" + request.getSession().getId()
                            + "; Path=" + httpCookiePath(request)
                            + "; HttpOnly; SameSite=Lax");
        } catch (URISyntaxException ignored) {
            // no cookie for an unparsable redirect
        }
    }

    private String httpCookiePath(HttpServletRequest request) {
        String contextPath = request.getContextPath();
        // A root web app has an empty context path, so "/" is used instead.
        return StringUtils.isNotBlank(contextPath) ? contextPath : "/";
    }

    private String stripSessionId(String redirectUrl) {
        // Removes ";jsessionid=..." path parameters, in any case, up to the next '/', '?', '#' or
        // ';'.
        String pathStripped = redirectUrl.replaceAll("(?i);jsessionid=[^/?#;]*", "");
        int queryStart = pathStripped.indexOf('?');
        if (queryStart < 0) {
            return pathStripped;
        }

        // The fragment is searched for only after the '?', and it is reattached after the cleaned
        // query.
        int fragmentStart = pathStripped.indexOf('#', queryStart);
        String path = pathStripped.substring(0, queryStart);
        String query = fragmentStart >= 0
                ? pathStripped.substring(queryStart + 1, fragmentStart)
                : pathStripped.substring(queryStart + 1);
        String fragment = fragmentStart >= 0 ? pathStripped.substring(fragmentStart) : "";

        String[] params = StringUtils.split(query, '&');
        if (params == null) {
            return path + fragment;
        }

        StringBuilder cleanedQuery = new StringBuilder();
        boolean removed = false;
        for (int i = 0; i < params.length; i++) {
            String param = params[i];
            int separator = param.indexOf('=');
            String name = separator >= 0 ? param.substring(0, separator) : param;
            // Query parameters named JSESSIONID are dropped in any case, for example
            // "/a?b=1&JSESSIONID=Y#f" becomes "/a?b=1#f".
            if (StringUtils.equalsIgnoreCase(name, "JSESSIONID")) {
                removed = true;
                continue;
            }

            if (cleanedQuery.length() > 0) {
                cleanedQuery.append('&');
            }
            cleanedQuery.append(param);
        }

        if (!removed) {
            // When nothing was dropped, the query is kept exactly as written, including empty
            // segments like "a=1&&b=2" that split would discard.
            return pathStripped;
        }

        // If every parameter was dropped, the '?' goes too, so "/p?jsessionid=1" becomes "/p".
        return path + (cleanedQuery.length() > 0 ? "?" + cleanedQuery.toString() : "") + fragment;
    }

}
