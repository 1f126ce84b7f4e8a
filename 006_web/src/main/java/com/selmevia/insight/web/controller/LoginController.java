/*
 * Signs users in and out through Shiro, then prepares the session that the rest of the web layer
 * reads. After a successful POST, the subject's User principal, its default group and its group
 * list from the facade go to SessionManager.postLogin before the redirect is sent. The form, the
 * failed sign-in and the successful one all route their target through returnUrl, so each sends
 * the user to a local path or to the start page.
 */
package com.selmevia.insight.web.controller;

import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.core.domain.logic.InsightFacade;
import com.selmevia.insight.web.ParameterManager;
import com.selmevia.insight.web.SessionManager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.subject.Subject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.RedirectView;

/**
 * The sign-in page at /servlet/login that Shiro's loginUrl, the interceptors' login forward and
 * the GeoJSON cache purge client use: GET shows the form, POST signs in through the security
 * manager's realms and returns to the page asked for (or the start page); /logout signs out.
 */
@Controller
public class LoginController {

    @Autowired
    @Qualifier("insightBase")
    private InsightFacade insight;

    @RequestMapping(value = "/login", method = RequestMethod.GET)
    public ModelAndView loginPage(HttpServletRequest request) {
        ModelAndView mv = new ModelAndView("loginView");
        // A target set as a request attribute by a forward wins over the parameter, and the form
        // carries it on so the POST returns there.
        mv.addObject("returnUrl", returnUrl(request, request.getParameter("returnUrl")));
        return mv;
    }

    @RequestMapping(value = "/login", method = RequestMethod.POST)
    public ModelAndView login(@RequestParam("username") String username, @RequestParam("password") String password,
            @RequestParam(value = "returnUrl", required = false) String returnUrl,
            HttpServletRequest request, HttpServletResponse response) {
        Subject subject = SecurityUtils.getSubject();
        try {
            // The remote address becomes the token's host, and the configured realms check the
            // credentials, throwing AuthenticationException when they fail.
            subject.login(new UsernamePasswordToken(username, password, request.getRemoteAddr()));
        } catch (AuthenticationException e) {
            // A failure answers 401 but still renders the form again, with the error key and the
            // same target, so the user can retry.
            response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
            ModelAndView mv = new ModelAndView("loginView");
            mv.addObject("error", "login.failed");
            mv.addObject("returnUrl", returnUrl(request, returnUrl));
            return mv;
        }
        User user = subject.getPrincipals().oneByType(User.class);
        SessionManager.postLogin(request, user, insight.getMediaGroup(user.getDefaultGroupId(), user),
                insight.getMediaGroups(user));
        return new ModelAndView(new RedirectView(returnUrl(request, returnUrl)));
    }

    @RequestMapping("/logout")
    public ModelAndView logout(HttpServletRequest request) {
        SecurityUtils.getSubject().logout();
        return new ModelAndView(new RedirectView(request.getContextPath() + "/"));
    }

    /** The address to return to: a local path only (the forwarded request's, or the one given), else the start page. */
    private static String returnUrl(HttpServletRequest request, String given) {
        Object forwarded = request.getAttribute(ParameterManager.ParamNames.returnUrl.toString());
        String url = forwarded != null ? String.valueOf(forwarded) : given;
        if (url == null || !url.startsWith("/") || url.startsWith("//") || url.startsWith("/\\")) {
            return request.getContextPath() + "/";
        }
        return url;
    }
}
