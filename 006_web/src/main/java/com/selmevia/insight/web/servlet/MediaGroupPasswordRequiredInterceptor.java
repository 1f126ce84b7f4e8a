package com.selmevia.insight.web.servlet;

import org.springframework.web.servlet.HandlerInterceptor;

/**
 * Interceptor for password-protected media groups. No built handler serves such requests yet (their controllers and
 * password stores are outside the build), so every request passes.
 */
public class MediaGroupPasswordRequiredInterceptor implements HandlerInterceptor {
}
