/*
 * Spring MVC interceptor that, after a handler runs, sends sessions whose entity has fully
 * restricted credentials through access verification, except on paths covered by configured bypass
 * rules. setRecaptchaBypassPaths parses each configured URL into a rule. A plain path becomes a
 * prefix rule, and a path with a query becomes an exact-path rule with required parameter values.
 * preHandle marks requests that match a rule with a request attribute. postHandle calls
 * handleRecaptcha, which honours that mark, the enabled flag and a forward flag, then either
 * redirects or forwards to the login URL.
 */
package com.selmevia.insight.web.servlet;

import com.selmevia.insight.core.MessageManager;
import com.selmevia.insight.core.domain.Authenticable;
import com.selmevia.insight.core.domain.logic.InsightFacade;
import com.selmevia.insight.web.SessionManager;
import com.selmevia.insight.web.WebMessageManager;
import com.selmevia.insight.web.utils.InsightWebUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.RedirectView;

@Component
public class ReCaptchaInterceptor implements HandlerInterceptor {

    /**
     * Set just before forwarding to login, so a second pass through handleRecaptcha during the
     * forward returns at once.
     */
    private final static String RECAPTCHA_FORWARD_IN_PROGRESS = "ReCaptchaInterceptor.FORWARD_IN_PROGRESS";

    protected InsightFacade insight;

    /**
     * When false, handleRecaptcha returns at once, but preHandle still marks requests that match a
     * bypass rule.
     */
    protected boolean enabled = true;

    /*
     * These URLs will be excluded from reCaptcha validation
     * Use trailing slast if you want to make the URL exclusive
     * Otherwise, also appending strings will be allowed.
     */
    protected String[] recaptchaBypassPaths;
    /**
     * Built only by setRecaptchaBypassPaths; the empty default means no path bypasses
     * verification.
     */
    protected List<RecaptchaBypassRule> recaptchaBypassRules = Collections.emptyList();

    protected Log log = LogFactory.getLog(getClass());

    /**
     * A null parameter map marks a path-only prefix rule, and a non-null map marks an exact-path
     * rule that also needs the listed query values; setRecaptchaBypassPaths never stores an empty
     * map.
     */
    protected static class RecaptchaBypassRule {
        protected final String path;
        protected final Map<String, List<String>> requiredParameters;

        protected RecaptchaBypassRule(String path, Map<String, List<String>> requiredParameters) {
            this.path = path;
            this.requiredParameters = requiredParameters;
        }

        protected boolean hasQuery() {
            return requiredParameters != null;
        }
    }

    public void setInsight(InsightFacade insight) {
        this.insight = insight;
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        String path = request.getPathInfo() != null ? request.getPathInfo() : "/";
        if (isRecaptchaBypassPath(request, path)) {
            // The mark stays on the request, so handleRecaptcha returns early for it in
            // postHandle.
            request.setAttribute("com.selmevia.insight.web.utils.InsightWebUtils.RECAPTCHA_BYPASS", Boolean.TRUE);
        }
        return true;
    }

    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView mv) throws Exception {
        if (response.isCommitted()) {
            return;
        }
        handleRecaptcha(request, response, mv);
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception exception) throws Exception {

    }

    protected void handleRecaptcha(HttpServletRequest request, HttpServletResponse response, ModelAndView currentModelAndView)
            throws ServletException, IOException {
        if (!enabled) { return; }

        if (response.isCommitted()) {
            return;
        }
        if (Boolean.TRUE.equals(request.getAttribute(RECAPTCHA_FORWARD_IN_PROGRESS))) {
            return;
        }
        if (Boolean.TRUE.equals(request.getAttribute("com.selmevia.insight.web.utils.InsightWebUtils.RECAPTCHA_BYPASS"))) {
            return;
        }
        // The rules are checked again here, which covers requests that reach this method without
        // the preHandle mark.
        String path = request.getPathInfo() != null ? request.getPathInfo() : "/";
        if (isRecaptchaBypassPath(request, path)) {
            return;
        }

        Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);

        String loginUrl = request.getServletPath() + WebMessageManager.getMessage(MessageManager.MessageKeys.LOGIN_URL, request);

        // Login and register pages are never challenged, so the login view itself can render.
        if (path.contains("/login") || path.contains("/register")) {
            return;
        }

        // show captch if the media account's credentials are fully restricted
        if (authenticable != null && authenticable.getCredentials().isFullyRestricted()) {
            // A null result leaves the handler's view untouched.
            ModelAndView accessModelAndView = InsightWebUtils.handleAccessVerification(request, authenticable, insight, "loginView", log);
            if (accessModelAndView != null) {
                if (accessModelAndView.getView() instanceof RedirectView) {
                    // change the current ModelAndView into a RedirectView object
                    RedirectView redirectView = (RedirectView) accessModelAndView.getView();
                    // When there is a view, the redirect replaces it. Without one, nothing would
                    // be rendered, so the redirect is sent on the response directly.
                    if (currentModelAndView != null) {
                        currentModelAndView.setView(redirectView);
                    } else {
                        response.sendRedirect(redirectView.getUrl());
                    }
                } else {
                    // The flag is set before the forward so the nested dispatch does not challenge
                    // again.
                    request.setAttribute(RECAPTCHA_FORWARD_IN_PROGRESS, Boolean.TRUE);
                    request.getRequestDispatcher(loginUrl).forward(request, response);
                }
            }
        }
    }

    /**
     * Walks the rules in order, and the first match wins. A path-only rule matches by prefix:
     * "/public" matches "/public", "/public/x" and "/publicity", while "/public/" matches only
     * subpaths. A query rule needs an exact path match plus matchesConfiguredQuery, and a failed
     * rule moves on to the next one.
     */
    protected boolean isRecaptchaBypassPath(HttpServletRequest request, String path) {
        if (log.isDebugEnabled()) {
            log.debug("Checking reCaptcha bypass rules for request path: " + path);
        }
        for (RecaptchaBypassRule rule : recaptchaBypassRules) {
            if (!rule.hasQuery()) {
                if (path.equals(rule.path) || path.startsWith(rule.path)) {
                    log.debug("Bypassing reCaptcha for allowed URL: " + path);
                    return true;
                }
                if (log.isDebugEnabled()) {
                    log.debug("reCaptcha path-only bypass rule did not match: " + rule.path);
                }
                continue;
            }
            if (!path.equals(rule.path)) {
                if (log.isDebugEnabled()) {
                    log.debug("reCaptcha query bypass rule path did not match: " + rule.path);
                }
                continue;
            }
            if (matchesConfiguredQuery(request, rule.requiredParameters)) {
                log.debug("Bypassing reCaptcha for allowed URL: " + path);
                return true;
            }
            if (log.isDebugEnabled()) {
                log.debug("reCaptcha query bypass rule path matched, but required parameters did not: " + rule.path);
            }
        }
        if (log.isDebugEnabled()) {
            log.debug("No reCaptcha bypass rule matched request path: " + path);
        }
        return false;
    }

    /**
     * Every required parameter must be present, every actual value must be allowed, and every
     * allowed value must appear. With {type:[a,b]}, "?type=a&type=b" matches; "?type=a" fails
     * because b is missing; "?type=a&type=b&type=c" fails on c. Parameters not listed, such as
     * "&x=1", are ignored, and an empty map never matches.
     */
    protected boolean matchesConfiguredQuery(HttpServletRequest request, Map<String, List<String>> requiredParameters) {
        if (requiredParameters.isEmpty()) {
            return false;
        }
        for (Map.Entry<String, List<String>> required : requiredParameters.entrySet()) {
            String[] actualValues = request.getParameterValues(required.getKey());
            if (actualValues == null || actualValues.length == 0) {
                if (log.isDebugEnabled()) {
                    log.debug("reCaptcha bypass query parameter is missing: " + required.getKey());
                }
                return false;
            }
            // The distinct actual values are collected so the completeness check below can compare
            // them with the allowed list.
            List<String> actual = new ArrayList<String>();
            for (String actualValue : actualValues) {
                if (!required.getValue().contains(actualValue)) {
                    if (log.isDebugEnabled()) {
                        log.debug("reCaptcha bypass query parameter has an unexpected value: " + required.getKey());
                    }
                    return false;
                }
                if (!actual.contains(actualValue)) {
                    actual.add(actualValue);
                }
            }
            if (!actual.containsAll(required.getValue())) {
                if (log.isDebugEnabled()) {
                    log.debug("reCaptcha bypass query parameter is missing a required value: " + required.getKey());
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Splits on "&" with limit -1, so a trailing "&" yields an empty pair whose blank name empties
     * the whole result. A pair without "=" gets the value "", and repeated values collapse in
     * insertion order. For example, "a=1&a=2&a=1&b" gives {a:[1,2], b:[""]}, while "a=1&" gives an
     * empty map.
     */
    protected Map<String, List<String>> parseQueryParameters(String query) {
        Map<String, List<String>> parameters = new LinkedHashMap<String, List<String>>();
        if (StringUtils.isBlank(query)) {
            return parameters;
        }
        String[] pairs = query.split("&", -1);
        for (String pair : pairs) {
            int separator = pair.indexOf('=');
            String encodedName = separator >= 0 ? pair.substring(0, separator) : pair;
            String encodedValue = separator >= 0 ? pair.substring(separator + 1) : "";
            String name = decodeQueryComponent(encodedName);
            String value = decodeQueryComponent(encodedValue);
            if (StringUtils.isBlank(name)) {
                return Collections.emptyMap();
            }
            List<String> values = parameters.get(name);
            if (values == null) {
                values = new ArrayList<String>();
                parameters.put(name, values);
            }
            if (!values.contains(value)) {
                values.add(value);
            }
        }
        return parameters;
    }

    protected String decodeQueryComponent(String value) {
        try {
            // URLDecoder turns "+" into a space and throws IllegalArgumentException on a malformed
            // "%" escape; that exception is not caught, so it propagates to the caller.
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException("UTF-8 is not supported", e);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Rebuilds the whole rule list and skips blank entries. Entries without "?" become prefix
     * rules. An entry whose query parses to an empty map is dropped, not turned into a prefix
     * rule. For example, "/embed?mode=public" becomes an exact "/embed" rule that requires
     * mode=public, and a null array leaves no rules.
     */
    public void setRecaptchaBypassPaths(String[] recaptchaBypassPaths) {
        this.recaptchaBypassPaths = recaptchaBypassPaths;
        List<RecaptchaBypassRule> rules = new ArrayList<RecaptchaBypassRule>();
        if (recaptchaBypassPaths != null) {
            for (String configuredUrl : recaptchaBypassPaths) {
                if (StringUtils.isBlank(configuredUrl)) {
                    continue;
                }
                int queryStart = configuredUrl.indexOf('?');
                if (queryStart < 0) {
                    rules.add(new RecaptchaBypassRule(configuredUrl, null));
                    continue;
                }
                Map<String, List<String>> required = parseQueryParameters(configuredUrl.substring(queryStart + 1));
                if (!required.isEmpty()) {
                    rules.add(new RecaptchaBypassRule(configuredUrl.substring(0, queryStart), required));
                }
            }
        }
        // The finished list is published in a single assignment, and it is read-only to every
        // reader.
        recaptchaBypassRules = Collections.unmodifiableList(rules);
    }
}
