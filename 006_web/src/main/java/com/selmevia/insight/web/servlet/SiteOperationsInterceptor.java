/*
 * Stores the start time as a request attribute before the handler runs and, after completion, logs
 * method, URI, final status and elapsed milliseconds at debug level.
 */
package com.selmevia.insight.web.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.HandlerInterceptor;

/** Logs each handled request with its status and duration (debug level) for site operations. */
public class SiteOperationsInterceptor implements HandlerInterceptor {
    /**
     * The class-name prefix keeps this attribute apart from other request attributes.
     */
    private static final String START = SiteOperationsInterceptor.class.getName() + ".START";
    private final Log log = LogFactory.getLog(getClass());

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        request.setAttribute(START, Long.valueOf(System.currentTimeMillis()));
        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        // The instanceof check skips the log line when the attribute is missing or has been
        // replaced by something other than a Long.
        Object start = request.getAttribute(START);
        if (log.isDebugEnabled() && start instanceof Long) {
            log.debug(request.getMethod() + " " + request.getRequestURI() + " -> " + response.getStatus() + " in "
                    + (System.currentTimeMillis() - (Long) start) + " ms");
        }
    }
}
