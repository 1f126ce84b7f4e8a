/*
 * Offers one POST endpoint that calls purgeCaches on the IIIF service and answers with a small
 * JSON status. A missing session user raises an authentication failure, and a user without the
 * super-admin role gets 403 with an error JSON. Only after both checks pass are the caches purged.
 */
package com.selmevia.insight.web.controller;

import com.selmevia.insight.core.dao.exceptions.AuthenticationFailureException;
import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.web.SessionManager;
import com.selmevia.insight.web.iiif.IiifService;
import com.selmevia.insight.web.servlet.view.SimpleJsonView;
import com.selmevia.security.permission.PermissionManager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class GeoJsonCachePurgeController {

    private final IiifService iiifService;

    public GeoJsonCachePurgeController(IiifService iiifService) {
        this.iiifService = iiifService;
    }

    @RequestMapping(value = "/annotation/admin/geojson-import/purge-caches", method = RequestMethod.POST)
    public ModelAndView purgeCaches(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Sign-in is checked first through the session; the role check below then uses Shiro's
        // current subject.
        User user = SessionManager.getUser(request);
        if (user == null) {
            throw new AuthenticationFailureException("Error: access is denied to purge geojson import caches.");
        }
        Subject subject = SecurityUtils.getSubject();
        if (!subject.hasRole(PermissionManager.getRoleSuperAdmin())) {
            // The status is set on the servlet response directly, and the body is a literal JSON
            // string handed to SimpleJsonView as the "object" model entry.
            response.setStatus(HttpServletResponse.SC_FORBIDDEN);
            ModelAndView mv = new ModelAndView(new SimpleJsonView());
            mv.addObject("object", "{\"error\":\"Not authorized\"}");
            return mv;
        }

        // Reached only by a signed-in super-admin; any exception it throws propagates, because the
        // method declares throws Exception.
        iiifService.purgeCaches();

        ModelAndView mv = new ModelAndView(new SimpleJsonView());
        mv.addObject("object", "{\"status\":\"purged\"}");
        return mv;
    }
}
