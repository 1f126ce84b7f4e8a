package com.fr.fs.privilege.base;

import com.fr.web.utils.WebUtils;

import java.util.HashMap;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The platform's answer when a request has no platform login with the needed rights: 401 with the way to the
 * login page.
 */
public enum FSPrivilegeVote {

    FS_AUTH_ERROR(HttpServletResponse.SC_UNAUTHORIZED, "/com/fr/privilege/filter/core/auth_error.html");

    private final int status;
    private final String template;

    FSPrivilegeVote(int status, String template) {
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
