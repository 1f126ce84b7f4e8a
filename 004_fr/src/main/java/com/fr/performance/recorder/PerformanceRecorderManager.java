package com.fr.performance.recorder;

import com.fr.stable.web.SessionProvider;

/**
 * Hands each thread its recorder and holds whether the thread records.
 */
public interface PerformanceRecorderManager {

    PerformanceRecorder getThreadPerformanceRecorder();

    void reset();

    boolean isEnabled();

    void setThreadEnabled(boolean enable);

    void clearThreadLocal();

    /**
     * Binding is left to managers that keep sessions themselves; by default it does nothing.
     */
    default void bindSessionInfo(String sessionID) {
    }

    default void bindSessionInfo(SessionProvider sessionProvider) {
    }
}
