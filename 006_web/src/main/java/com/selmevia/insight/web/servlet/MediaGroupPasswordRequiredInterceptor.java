package com.selmevia.insight.web.servlet;

import com.selmevia.insight.core.dao.jdbc.JdbcMediaGroupsDao;
import com.selmevia.insight.core.domain.MediaGroup;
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
 * Asks for the password of a password-protected media group named by a request's "mgid": a password given in
 * PASSWORD_PARAMETER is kept in the session's password store; a visitor other than the owner whose stored password
 * is not the group's is sent to the group password page, with the page asked for as its way back.
 */
public class MediaGroupPasswordRequiredInterceptor implements HandlerInterceptor {
    public static final String PASSWORD_PARAMETER = "mediaGroupPassword";

    @Autowired
    private JdbcMediaGroupsDao mediaGroupsDao;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)
            throws Exception {
        int mgid = ParameterManager.getMediaGroupId(request, -1);
        String path = request.getPathInfo() == null ? request.getServletPath() : request.getPathInfo();
        if (mgid < 0 || (path != null && path.startsWith("/groups/passwordRequest"))) {
            return true;
        }
        String given = request.getParameter(PASSWORD_PARAMETER);
        if (given != null) {
            SessionManager.setStoredMediaGroupPassword(request, mgid, given);
        }
        MediaGroup group = mediaGroupsDao.getMediaGroup(mgid);
        User user = SessionManager.getUser(request);
        String stored = SessionManager.getStoredMediaGroupPassword(request, mgid);
        if (group == null || !group.isPasswordProtected() || (user != null && user.getId() == group.getUserId())
                || (stored != null && group.getPassword().equalsIgnoreCase(PasswordEncryptUtils.digest(stored)))) {
            return true;
        }
        String query = request.getQueryString() == null ? ""
                : request.getQueryString().replaceAll("(^|&)" + PASSWORD_PARAMETER + "=[^&]*", "").replaceFirst("^&", "");
        String returnUrl = request.getRequestURI() + (query.isEmpty() ? "" : "?" + query);
        response.sendRedirect(request.getContextPath() + "/servlet/groups/passwordRequest?mgid=" + mgid
                + (given != null ? "&failed=true" : "") + "&returnUrl=" + URLEncoder.encode(returnUrl, StandardCharsets.UTF_8));
        return false;
    }
}
