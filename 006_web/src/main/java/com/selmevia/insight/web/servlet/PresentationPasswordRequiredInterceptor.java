package com.selmevia.insight.web.servlet;

import com.selmevia.insight.core.dao.jdbc.JdbcPresentationDao;
import com.selmevia.insight.core.domain.Presentation;
import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.core.utils.PasswordEncryptUtils;
import com.selmevia.insight.web.ParameterManager;
import com.selmevia.insight.web.SessionManager;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * Interceptor for password-protected presentations: a request naming a presentation ("pid") that
 * is protected passes for its owner, or once the session holds its password (given as
 * presentationPassword); others are sent to the password page with the way back.
 */
public class PresentationPasswordRequiredInterceptor implements HandlerInterceptor {

    public static final String PASSWORD_PARAMETER = "presentationPassword";

    @Autowired
    private JdbcPresentationDao presentationDao;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)
            throws Exception {
        int pid = ParameterManager.getPresentationId(request, -1);
        String path = request.getPathInfo() == null ? request.getServletPath() : request.getPathInfo();
        if (pid < 0 || (path != null && path.startsWith("/groups/passwordRequest"))) {
            return true;
        }
        String given = request.getParameter(PASSWORD_PARAMETER);
        if (given != null) {
            SessionManager.setStoredPresentationPassword(request, pid, given);
        }
        Presentation presentation = presentationDao.getPresentation(pid);
        User user = SessionManager.getUser(request);
        String stored = SessionManager.getStoredPresentationPassword(request, pid);
        if (presentation == null || !presentation.isPasswordProtected() || (user != null && user.getId() == presentation.getUserId())
                || (stored != null && presentation.getPassword().equalsIgnoreCase(PasswordEncryptUtils.digest(stored)))) {
            return true;
        }
        String query = request.getQueryString() == null ? ""
                : request.getQueryString().replaceAll("(^|&)" + PASSWORD_PARAMETER + "=[^&]*", "").replaceFirst("^&", "");
        String returnUrl = request.getRequestURI() + (query.isEmpty() ? "" : "?" + query);
        response.sendRedirect(request.getContextPath() + "/servlet/groups/passwordRequest?pid=" + pid
                + (given != null ? "&failed=true" : "") + "&returnUrl=" + URLEncoder.encode(returnUrl, StandardCharsets.UTF_8));
        return false;
    }
}
