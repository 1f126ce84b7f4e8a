package com.selmevia.insight.web.servlet;

import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.core.utils.PasswordEncryptUtils;
import com.selmevia.insight.web.SessionManager;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.HandlerInterceptor;

/**
 * Asks for the password of a password-protected item named by a request's id parameter: a password given in the
 * password parameter is kept in the session's password store; a visitor whose stored password does not match the one
 * the item requires is sent to the password page, with the page asked for as its way back.
 */
public abstract class BasePasswordRequiredInterceptor implements HandlerInterceptor {
    private final String idParameter;
    private final String passwordParameter;

    protected BasePasswordRequiredInterceptor(String idParameter, String passwordParameter) {
        this.idParameter = idParameter;
        this.passwordParameter = passwordParameter;
    }

    /** The item the request names, or -1. */
    protected abstract int getId(HttpServletRequest request);

    /** The password this session gave for the item, or null. */
    protected abstract String getStoredPassword(HttpServletRequest request, int id);

    protected abstract void setStoredPassword(HttpServletRequest request, int id, String password);

    /**
     * The password digest the user must have given for the item, or null when the item is missing, not
     * password-protected or the user's own.
     */
    protected abstract String getRequiredPassword(int id, User user);

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)
            throws Exception {
        int id = getId(request);
        String path = request.getPathInfo() == null ? request.getServletPath() : request.getPathInfo();
        if (id < 0 || (path != null && path.startsWith("/groups/passwordRequest"))) {
            return true;
        }
        String given = request.getParameter(passwordParameter);
        if (given != null) {
            setStoredPassword(request, id, given);
        }
        String required = getRequiredPassword(id, SessionManager.getUser(request));
        String stored = getStoredPassword(request, id);
        if (required == null || (stored != null && required.equalsIgnoreCase(PasswordEncryptUtils.digest(stored)))) {
            return true;
        }
        String query = request.getQueryString() == null ? ""
                : request.getQueryString().replaceAll("(^|&)" + passwordParameter + "=[^&]*", "").replaceFirst("^&", "");
        String returnUrl = request.getRequestURI() + (query.isEmpty() ? "" : "?" + query);
        response.sendRedirect(request.getContextPath() + "/servlet/groups/passwordRequest?" + idParameter + "=" + id
                + (given != null ? "&failed=true" : "") + "&returnUrl=" + URLEncoder.encode(returnUrl, StandardCharsets.UTF_8));
        return false;
    }
}
