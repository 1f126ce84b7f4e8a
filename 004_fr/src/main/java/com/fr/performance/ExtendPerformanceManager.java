package com.fr.performance;

/**
 * An extension that binds a session, given by its id, to the current thread.
 */
public interface ExtendPerformanceManager {

    void bindSessionInfo(String sessionInfo);
}
