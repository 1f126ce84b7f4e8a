package com.selmevia.insight.web.servlet;

import com.selmevia.insight.core.dao.jdbc.JdbcPresentationDao;
import com.selmevia.insight.core.domain.Presentation;
import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.web.ParameterManager;
import com.selmevia.insight.web.SessionManager;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Interceptor for password-protected presentations: a request naming a presentation ("pid") that
 * is protected passes for its owner, or once the session holds its password (given as
 * presentationPassword); others are sent to the password page with the way back.
 */
public class PresentationPasswordRequiredInterceptor extends BasePasswordRequiredInterceptor {

    public static final String PASSWORD_PARAMETER = "presentationPassword";

    @Autowired
    private JdbcPresentationDao presentationDao;

    public PresentationPasswordRequiredInterceptor() {
        super("pid", PASSWORD_PARAMETER);
    }

    @Override
    protected int getId(HttpServletRequest request) {
        return ParameterManager.getPresentationId(request, -1);
    }

    @Override
    protected String getStoredPassword(HttpServletRequest request, int id) {
        return SessionManager.getStoredPresentationPassword(request, id);
    }

    @Override
    protected void setStoredPassword(HttpServletRequest request, int id, String password) {
        SessionManager.setStoredPresentationPassword(request, id, password);
    }

    @Override
    protected String getRequiredPassword(int id, User user) {
        Presentation presentation = presentationDao.getPresentation(id);
        return presentation == null || !presentation.isPasswordProtected()
                || (user != null && user.getId() == presentation.getUserId()) ? null : presentation.getPassword();
    }
}
