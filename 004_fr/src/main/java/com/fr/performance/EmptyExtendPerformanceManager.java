package com.fr.performance;

/**
 * The extension used while none is registered: binds nothing.
 */
public class EmptyExtendPerformanceManager implements ExtendPerformanceManager {

    private static final EmptyExtendPerformanceManager INSTANCE = new EmptyExtendPerformanceManager();

    private EmptyExtendPerformanceManager() {
    }

    public static EmptyExtendPerformanceManager getInstance() {
        return INSTANCE;
    }

    public void bindSessionInfo(String sessionInfo) {
    }
}
