/*
 * Checks a flag on every request and, while it is set, answers with an error instead of running
 * the handler.
 */
package com.selmevia.insight.web.servlet;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.servlet.HandlerInterceptor;

/** Answers 503 with the maintenance message while site.maintenance.enabled is true. */
public class SiteMaintenanceInterceptor implements HandlerInterceptor {

    @Value("${site.maintenance.enabled:false}")
    private boolean maintenance;

    @Value("${site.maintenance.message:The site is down for maintenance.}")
    private String message;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws IOException {
        if (!maintenance) {
            return true;
        }
        response.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE, message);
        // Returning false stops the chain, so the handler and later interceptors never run.
        return false;
    }

    /**
     * Replaces the injected value, so maintenance can be switched on or off at runtime.
     */
    public void setMaintenance(boolean maintenance) { this.maintenance = maintenance; }
}
