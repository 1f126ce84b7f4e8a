/*
 * Throttles requests from clients with no logged-in user, counting them per remote address in one
 * shared FixedWindowRateLimiter with a one-minute window. Requests from a session user, and all
 * requests while disabled, pass untouched. A refused request gets status 429 and stops the handler
 * chain.
 */
package com.selmevia.insight.web.collectionchat;

import com.selmevia.insight.web.SessionManager;

import java.time.Clock;
import java.time.Duration;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;

/** Applies fixed-window rate limits to anonymous clients, keyed by remote address. */
@Component
public class CollectionChatRateLimitInterceptor implements HandlerInterceptor {
    @Value("${collection-chat.rate-limit.enabled:true}")
    private boolean enabled = true;

    @Value("${collection-chat.rate-limit.chat-per-minute:10}")
    private int chatPerMinute = 10;

    /**
     * Built once, lazily. A later setChatPerMinute call does not change a limiter that already
     * exists.
     */
    private FixedWindowRateLimiter limiter;

    public CollectionChatRateLimitInterceptor() {
    }

    public CollectionChatRateLimitInterceptor(int chatPerMinute) {
        this.chatPerMinute = chatPerMinute;
    }

    /**
     * Building the limiter at startup means a non-positive chatPerMinute fails bean creation with
     * the limiter's IllegalArgumentException, rather than failing on the first request.
     */
    @PostConstruct
    public void initialize() {
        this.limiter();
    }

    /**
     * Synchronized so that concurrent first calls create only one limiter and all of them share
     * its counts.
     */
    private synchronized FixedWindowRateLimiter limiter() {
        if (limiter == null) {
            limiter = new FixedWindowRateLimiter(chatPerMinute, Duration.ofMinutes(1), Clock.systemUTC());
        }
        return limiter;
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        if (!enabled || SessionManager.getUser(request) != null) {
            return true;
        }
        // Clients that share a remote address share one counter.
        boolean allowed = this.limiter().tryAcquire(request.getRemoteAddr());
        if (!allowed) {
            response.setStatus(HttpStatus.TOO_MANY_REQUESTS.value());
        }
        return allowed;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setChatPerMinute(int chatPerMinute) {
        this.chatPerMinute = chatPerMinute;
    }

    public int getChatPerMinute() {
        return chatPerMinute;
    }
}
