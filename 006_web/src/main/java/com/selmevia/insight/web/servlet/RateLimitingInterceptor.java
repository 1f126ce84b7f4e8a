/*
 * Creates one shared limiter on the first request and hands every request to it, so whether a
 * request passes is decided by that limiter's preHandle.
 */
package com.selmevia.insight.web.servlet;

import com.selmevia.insight.web.collectionchat.CollectionChatRateLimitInterceptor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * Limits the requests of each client address per minute (rate-limit.per-minute) with the same
 * fixed-window limiter as the chat endpoints; over the limit answers 429.
 */
public class RateLimitingInterceptor implements HandlerInterceptor {

    @Value("${rate-limit.enabled:true}")
    private boolean enabled = true;

    @Value("${rate-limit.per-minute:600}")
    private int perMinute = 600;

    /**
     * Built lazily rather than in the constructor, so it sees enabled and perMinute after Spring
     * has injected them.
     */
    private CollectionChatRateLimitInterceptor limiter;

    /**
     * Synchronized, and every access goes through here, so concurrent first requests build only
     * one limiter and none sees it before initialize has run.
     */
    private synchronized CollectionChatRateLimitInterceptor limiter() {
        if (limiter == null) {
            limiter = new CollectionChatRateLimitInterceptor(perMinute);
            limiter.setEnabled(enabled);
            limiter.initialize();
        }
        return limiter;
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        return limiter().preHandle(request, response, handler);
    }
}
