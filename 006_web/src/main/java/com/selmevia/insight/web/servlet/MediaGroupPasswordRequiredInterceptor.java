package com.selmevia.insight.web.servlet;

import com.selmevia.insight.core.dao.jdbc.JdbcMediaGroupsDao;
import com.selmevia.insight.core.domain.MediaGroup;
import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.web.ParameterManager;
import com.selmevia.insight.web.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Asks for the password of a password-protected media group named by a request's "mgid": a password given in
 * PASSWORD_PARAMETER is kept in the session's password store; a visitor other than the owner whose stored password
 * is not the group's is sent to the group password page, with the page asked for as its way back.
 */
public class MediaGroupPasswordRequiredInterceptor extends BasePasswordRequiredInterceptor {
    public static final String PASSWORD_PARAMETER = "mediaGroupPassword";

    @Autowired
    private JdbcMediaGroupsDao mediaGroupsDao;

    public MediaGroupPasswordRequiredInterceptor() {
        super("mgid", PASSWORD_PARAMETER);
    }

    @Override
    protected int getId(HttpServletRequest request) {
        return ParameterManager.getMediaGroupId(request, -1);
    }

    @Override
    protected String getStoredPassword(HttpServletRequest request, int id) {
        return SessionManager.getStoredMediaGroupPassword(request, id);
    }

    @Override
    protected void setStoredPassword(HttpServletRequest request, int id, String password) {
        SessionManager.setStoredMediaGroupPassword(request, id, password);
    }

    @Override
    protected String getRequiredPassword(int id, User user) {
        MediaGroup group = mediaGroupsDao.getMediaGroup(id);
        return group == null || !group.isPasswordProtected() || (user != null && user.getId() == group.getUserId())
                ? null : group.getPassword();
    }
}
