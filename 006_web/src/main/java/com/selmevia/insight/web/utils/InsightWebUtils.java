package com.selmevia.insight.web.utils;

import com.selmevia.insight.core.domain.Authenticable;
import com.selmevia.insight.core.domain.logic.InsightFacade;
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

    /** The path and query of the request as the client sent them (context path included). */
    public static String getRequestUrl(HttpServletRequest request) {
        String query = request.getQueryString();
        return request.getRequestURI() + (query == null ? "" : "?" + query);
    }

    /**
     * Access check for entities whose credentials are fully restricted: null when the session has
     * passed the reCAPTCHA check, else a redirect to the check page that returns to this request.
     */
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
