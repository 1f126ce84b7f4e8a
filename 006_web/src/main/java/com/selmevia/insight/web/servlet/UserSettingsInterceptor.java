/*
 * After each handler that returns a named view, puts the session's user into the model.
 */
package com.selmevia.insight.web.servlet;

import com.selmevia.insight.web.SessionManager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

/** Hands the signed-in user (null for visitors) to every page (named view) as "user". */
public class UserSettingsInterceptor implements HandlerInterceptor {

    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView mv) {
        // A user attribute the handler already added is left alone, so a handler can supply its
        // own.
        if (mv != null && mv.getViewName() != null && !mv.getModelMap().containsAttribute("user")) {
            mv.addObject("user", SessionManager.getUser(request));
        }
    }
}
