/*
 * Writes the login page, either through a BA registered by a module or by filling the platform's
 * login template with the servlet URL and the escaped fr_from parameter.
 */
package com.fr.web.core.A;

import com.fr.web.utils.WebUtils;

import java.util.HashMap;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The login page writer: the login page a module registered, else the platform's own login page.
 */
public class tB {

    /**
     * Static, so one registration serves every request; it is null until A(BA) is called, and a
     * later call replaces it.
     */
    private static BA loginUIExecutor;

    public static void A(BA executor) {
        loginUIExecutor = executor;
    }

    public static void A(HttpServletRequest req, HttpServletResponse res) throws Exception {
        if (loginUIExecutor != null) {
            loginUIExecutor.A(req, res);
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        // For context "/app" and servlet path "/ReportServer" this gives "/app/ReportServer".
        map.put("servletURL", req.getContextPath() + req.getServletPath());
        String from = WebUtils.getHTTPRequestParameter(req, "fr_from");
        // The ampersand is replaced first so the entities added after it are not escaped again:
        // a"b becomes a&quot;b. A missing parameter becomes empty.
        map.put("fr_from", from == null ? "" : from.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"));
        WebUtils.writeOutTemplate("/com/fr/fs/web/login.html", res, map);
    }
}
