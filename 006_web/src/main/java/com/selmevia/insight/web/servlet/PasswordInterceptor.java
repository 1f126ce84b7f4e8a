package com.selmevia.insight.web.servlet;

import org.springframework.web.servlet.HandlerInterceptor;

/**
 * Interceptor for password change requests. No built handler serves such requests yet (their controllers and
 * password stores are outside the build), so every request passes.
 */
public class PasswordInterceptor implements HandlerInterceptor {
}
