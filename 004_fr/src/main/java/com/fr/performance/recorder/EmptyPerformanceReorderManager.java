/*
 * Singleton PerformanceRecorderManager that keeps no per-thread state: every thread gets the same
 * EmptyPerformanceRecorder instance, and the reset, enable and session-binding calls do nothing.
 */
package com.fr.performance.recorder;

import com.fr.stable.web.SessionProvider;

public class EmptyPerformanceReorderManager implements PerformanceRecorderManager {

    private static final EmptyPerformanceReorderManager INSTANCE = new EmptyPerformanceReorderManager();

    private EmptyPerformanceReorderManager() {}

    public static EmptyPerformanceReorderManager getInstance() {
        return INSTANCE;
    }


    @Override
    public PerformanceRecorder getThreadPerformanceRecorder() {
        return EmptyPerformanceRecorder.getInstance();
    }

    @Override
    public void reset() {

    }

    @Override
    public boolean isEnabled() {
        // Reports enabled no matter what setThreadEnabled was given, since that call is ignored.
        return true;
    }

    @Override
    public void setThreadEnabled(boolean enable) {

    }

    @Override
    public void clearThreadLocal() {

    }

    @Override
    public void bindSessionInfo(String sessionID) {

    }

    @Override
    public void bindSessionInfo(SessionProvider sessionProvider) {

    }
}
