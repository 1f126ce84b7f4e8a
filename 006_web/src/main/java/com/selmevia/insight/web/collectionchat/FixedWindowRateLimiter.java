/*
 * Counts calls per key in fixed windows and refuses calls beyond the limit until the window has
 * fully elapsed. State per key lives in a size-bounded Guava cache, and each key's counter is
 * updated under its own lock.
 */
package com.selmevia.insight.web.collectionchat;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Thread-safe bounded fixed-window limiter. */
class FixedWindowRateLimiter {
    private final int limit;
    private final Duration window;
    private final Clock clock;
    private final Cache<String, WindowState> windows;

    FixedWindowRateLimiter(int limit, Duration window, Clock clock) {
        if (limit <= 0) throw new IllegalArgumentException("limit must be positive");
        if (window == null || window.isZero() || window.isNegative())
            throw new IllegalArgumentException("window must be positive");
        if (clock == null) throw new IllegalArgumentException("clock is required");
        this.limit = limit;
        this.window = window;
        this.clock = clock;
        // Holds at most 1000 keys and drops a key after one full window without access. A dropped
        // key starts over with a fresh window and count.
        this.windows = CacheBuilder.newBuilder()
            .maximumSize(1000)
            .expireAfterAccess(window.toMillis(), TimeUnit.MILLISECONDS)
            .build();
    }

    boolean tryAcquire(String key) {
        WindowState state;
        try {
            // The cache loads a missing key once, so concurrent callers for the same key share one
            // WindowState. A loader failure is rethrown as IllegalStateException.
            state = windows.get(key, new Callable<WindowState>() {
                @Override
                public WindowState call() {
                    return new WindowState();
                }
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Locks only this key's state, so calls for different keys do not block each other.
        synchronized (state) {
            Instant now = clock.instant();
            // Example with limit 10 and a one-minute window: the first call at t=0 opens the
            // window, and calls 1 to 10 succeed. An 11th call at t=30s is refused. A call at
            // exactly t=60s resets the window because the comparison is >=.
            if (state.windowStartedAt == null
                || Duration.between(state.windowStartedAt, now).compareTo(window) >= 0) {
                state.windowStartedAt = now;
                state.used = 0;
            }
            // A refused call does not increment the count, so refusals do not push the window
            // further.
            if (state.used >= limit) return false;
            state.used++;
            return true;
        }
    }

    private static final class WindowState {
        Instant windowStartedAt;
        int used;
    }
}
