package com.fr.privilege.filter.core;

import com.fr.web.utils.WebUtils;

import java.util.HashMap;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The answers of the management platform when a request is refused: not logged in (401, with the way to the
 * login page) or logged in without the role (403).
 */
public enum PrivilegeVoteImpls {

    MP_AUTH_ERROR(HttpServletResponse.SC_UNAUTHORIZED, "/com/fr/privilege/filter/core/auth_error.html"),
    MP_ROLE_ERROR(HttpServletResponse.SC_FORBIDDEN, "/com/fr/privilege/filter/core/role_error.html");

    private final int status;
    private final String template;

    PrivilegeVoteImpls(int status, String template) {
        this.status = status;
        this.template = template;
    }

    public void action(HttpServletRequest req, HttpServletResponse res) throws Exception {
        res.setStatus(status);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("servletURL", req.getContextPath() + req.getServletPath());
        WebUtils.writeOutTemplate(template, res, map);
    }
}
