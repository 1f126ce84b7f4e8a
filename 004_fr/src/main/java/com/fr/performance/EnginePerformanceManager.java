package com.fr.performance;

import com.fr.stable.web.SessionProvider;
import com.fr.web.core.SessionIDInfor;

/**
 * The report engine's view of PerformanceManager: the thread's bound session as a report session.
 */
public class EnginePerformanceManager {

    public static SessionIDInfor getThreadSession() {
        SessionProvider provider = PerformanceManager.getThreadSession();
        return provider instanceof SessionIDInfor ? (SessionIDInfor) provider : null;
    }
}
