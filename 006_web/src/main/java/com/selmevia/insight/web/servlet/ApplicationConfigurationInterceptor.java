package com.selmevia.insight.web.servlet;

import com.selmevia.insight.web.SessionManager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.HandlerInterceptor;

/** Makes the viewer's own address (as this request sees it) known to the request before any handler runs. */
public class ApplicationConfigurationInterceptor implements HandlerInterceptor {

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        SessionManager.setApplicationContext(request);
        return true;
    }
}
