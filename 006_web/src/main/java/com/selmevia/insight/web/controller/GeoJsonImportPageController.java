/*
 * Serves the GeoJSON import admin page, both the overview and a single-job view, as a view whose
 * only model entry is a JSON bootstrap string for the browser script. render sets no-store and
 * anti-framing headers, requires a logged-in user whose Shiro subject holds the super-admin role,
 * and validates an optional numeric job id. It then builds the bootstrap from a per-session CSRF
 * token, URL bases, and the job service's profiles and limits. If the service bean is absent,
 * returns null or throws ServiceException, a disabled bootstrap with no profiles and zero limits
 * is used. The token lives in the HTTP session and is reused while it stays a canonical version 4
 * UUID.
 */
package com.selmevia.insight.web.controller;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selmevia.insight.core.dao.exceptions.AuthenticationFailureException;
import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.web.SessionManager;
import com.selmevia.insight.web.geojson.GeoJsonJobService;
import com.selmevia.security.permission.PermissionManager;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/annotation/admin/geojson-import")
public class GeoJsonImportPageController {

    private static final String VIEW_NAME = "geojsonImport";
    private static final String BOOTSTRAP_MODEL_KEY = "bootstrapJson";
    /**
     * Session attribute that holds the CSRF token, so every render in one session hands out the
     * same value.
     */
    private static final String CSRF_ATTRIBUTE = "geojson.csrf";
    /**
     * Published in the bootstrap so the page script knows which request header should carry the
     * token.
     */
    private static final String CSRF_HEADER = "X-Luna-GeoJSON-CSRF";
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final SecureRandom CSRF_RANDOM = new SecureRandom();
    /**
     * An ObjectProvider rather than a direct bean lets the page still render when no
     * GeoJsonJobService bean is defined.
     */
    private final ObjectProvider<GeoJsonJobService> serviceProvider;

    public GeoJsonImportPageController(ObjectProvider<GeoJsonJobService> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @RequestMapping(value = "/", method = RequestMethod.GET)
    public ModelAndView overview(HttpServletRequest request, HttpServletResponse response) throws Exception {
        return render(request, response, null);
    }

    @RequestMapping(value = "/jobs/{jobId}/view", method = RequestMethod.GET)
    public ModelAndView detail(HttpServletRequest request, HttpServletResponse response,
            @PathVariable("jobId") String jobId) throws Exception {
        return render(request, response, jobId);
    }

    private ModelAndView render(HttpServletRequest request, HttpServletResponse response, String rawJobId)
            throws Exception {
        // These headers are set before authorization, so 403 and 400 responses are also neither
        // cached nor framed.
        response.setHeader("Cache-Control", "no-store");
        response.setHeader("X-Frame-Options", "DENY");
        response.setHeader("Content-Security-Policy", "frame-ancestors 'none'");
        // On false the status is already 403, and a ModelAndView with no view name is returned
        // instead of the page.
        if (!authorize(request, response)) {
            return new ModelAndView();
        }

        String jobId = normalizeJobId(rawJobId, response);
        // A job id was supplied but was not a valid long, so normalizeJobId has already set 400.
        // The overview path passes null and never stops here.
        if (rawJobId != null && jobId == null) {
            return new ModelAndView();
        }

        // getSession() creates a session when none exists, because the token must be stored for
        // later requests.
        HttpSession session = request.getSession();
        String csrfToken = csrfToken(session);
        // With context path "/app", pageBase is "/app/servlet/annotation/admin/geojson-import" and
        // apiBase adds "/api".
        String pageBase = contextPath(request) + "/servlet/annotation/admin/geojson-import";
        String apiBase = pageBase + "/api";
        GeoJsonJobService.BrowserBootstrap browserBootstrap = disabledBootstrap();

        GeoJsonJobService service = serviceProvider == null ? null : serviceProvider.getIfAvailable();
        if (service != null) {
            try {
                GeoJsonJobService.BrowserBootstrap configured = service.browserBootstrap();
                if (configured != null) {
                    browserBootstrap = configured;
                }
            } catch (GeoJsonJobService.ServiceException unavailable) {
                browserBootstrap = disabledBootstrap();
            }
        }

        Map<String, Object> bootstrap = bootstrap(browserBootstrap, csrfToken, apiBase, pageBase, jobId);
        ModelAndView modelAndView = new ModelAndView(VIEW_NAME);
        modelAndView.addObject(BOOTSTRAP_MODEL_KEY, scriptJson(bootstrap));
        return modelAndView;
    }

    /**
     * Throws when the session has no user and returns false with status 403 for a user lacking
     * super-admin. The role check uses the current Shiro subject, not the session User object.
     */
    private boolean authorize(HttpServletRequest request, HttpServletResponse response)
            throws AuthenticationFailureException {
        User user = SessionManager.getUser(request);
        if (user == null) {
            throw new AuthenticationFailureException("Error: access is denied to the GeoJSON import page.");
        }
        Subject subject = SecurityUtils.getSubject();
        if (subject.hasRole(PermissionManager.getRoleSuperAdmin())) {
            return true;
        }
        response.setStatus(HttpServletResponse.SC_FORBIDDEN);
        return false;
    }

    /**
     * Canonicalizes through Long, so "007" becomes "7" and "-3" stays "-3". Text such as "abc", or
     * a value past Long range, sets 400 and returns null.
     */
    private String normalizeJobId(String rawJobId, HttpServletResponse response) {
        if (rawJobId == null) {
            return null;
        }
        try {
            return String.valueOf(Long.parseLong(rawJobId));
        } catch (NumberFormatException invalid) {
            response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
            return null;
        }
    }

    private static String contextPath(HttpServletRequest request) {
        String contextPath = request.getContextPath();
        // Falls back to an empty string so the base paths never start with "null".
        return contextPath == null ? "" : contextPath;
    }

    private static GeoJsonJobService.BrowserBootstrap disabledBootstrap() {
        return new GeoJsonJobService.BrowserBootstrap(false, Collections.<GeoJsonJobService.ProfileOption>emptyList(),
                new GeoJsonJobService.Limits(0L, 0L, 0));
    }

    /**
     * The LinkedHashMap keeps keys in insertion order in the serialized JSON. Profiles and limits
     * are copied only when the bootstrap is enabled; otherwise profiles is an empty list and every
     * limit is zero, and a null jobId is written as JSON null.
     */
    private static Map<String, Object> bootstrap(GeoJsonJobService.BrowserBootstrap browserBootstrap,
            String csrfToken, String apiBase, String pageBase, String jobId) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("enabled", browserBootstrap != null && browserBootstrap.isEnabled());
        result.put("csrfToken", csrfToken);
        result.put("csrfHeader", CSRF_HEADER);
        result.put("apiBase", apiBase);
        result.put("pageBase", pageBase);
        result.put("jobId", jobId);
        List<Map<String, Object>> profiles = new ArrayList<Map<String, Object>>();
        GeoJsonJobService.Limits limits = null;
        if (browserBootstrap != null && browserBootstrap.isEnabled()) {
            List<GeoJsonJobService.ProfileOption> options = browserBootstrap.getProfiles();
            if (options != null) {
                for (GeoJsonJobService.ProfileOption option : options) {
                    // Null profile entries are skipped rather than emitted as empty objects.
                    if (option == null) {
                        continue;
                    }
                    Map<String, Object> profile = new LinkedHashMap<String, Object>();
                    profile.put("id", option.getId());
                    profile.put("label", option.getLabel());
                    profiles.add(profile);
                }
            }
            limits = browserBootstrap.getLimits();
        }
        result.put("profiles", profiles);
        Map<String, Object> limitValues = new LinkedHashMap<String, Object>();
        // Zero defaults cover both a disabled bootstrap and an enabled one whose getLimits()
        // returned null.
        limitValues.put("maxFileBytes", limits == null ? 0L : limits.getMaxFileBytes());
        limitValues.put("maxDeliveryBytes", limits == null ? 0L : limits.getMaxDeliveryBytes());
        limitValues.put("maxFiles", limits == null ? 0 : limits.getMaxFiles());
        result.put("limits", limitValues);
        return result;
    }

    private static String scriptJson(Map<String, Object> value) {
        try {
            String json = JSON.writeValueAsString(value);
            return json.replace("<", "\\u003c").replace(">", "\\u003e").replace("&", "\\u0026")
                    .replace(String.valueOf('\u2028'), "\\u2028").replace(String.valueOf('\u2029'), "\\u2029");
        } catch (JsonProcessingException failure) {
            // Unchecked, so a serialization failure propagates out of render instead of producing
            // a page without a bootstrap.
            throw new IllegalStateException("could not serialize GeoJSON bootstrap", failure);
        }
    }

    private static String csrfToken(HttpSession session) {
        Object existing = session.getAttribute(CSRF_ATTRIBUTE);
        if (isValidCsrf(existing)) {
            return (String) existing;
        }
        long most = CSRF_RANDOM.nextLong();
        long least = CSRF_RANDOM.nextLong();
        // These masks force the version nibble to 4 and the variant bits to the IETF variant, so a
        // fresh token passes the version 4 / variant 2 check in isValidCsrf.
        most = (most & 0xffffffffffff0fffL) | 0x0000000000004000L;
        least = (least & 0x3fffffffffffffffL) | 0x8000000000000000L;
        String token = new UUID(most, least).toString();
        session.setAttribute(CSRF_ATTRIBUTE, token);
        return token;
    }

    private static boolean isValidCsrf(Object value) {
        if (!(value instanceof String)) {
            return false;
        }
        String token = (String) value;
        try {
            UUID uuid = UUID.fromString(token);
            // The equals check rejects strings that UUID.fromString accepts but that are not in
            // canonical form, such as uppercase hex or short groups.
            return token.equals(uuid.toString()) && uuid.version() == 4 && uuid.variant() == 2;
        } catch (IllegalArgumentException invalid) {
            return false;
        }
    }
}
