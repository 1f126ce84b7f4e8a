package com.selmevia.insight.web.servlet;

import org.springframework.web.servlet.HandlerInterceptor;

/**
 * Interceptor for password-protected shared links. No built handler serves such requests yet (their controllers and
 * password stores are outside the build), so every request passes.
 */
public class SharedLinkPasswordRequiredInterceptor implements HandlerInterceptor {
}
