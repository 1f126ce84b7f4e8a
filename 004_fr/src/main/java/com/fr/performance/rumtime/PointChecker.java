package com.fr.performance.rumtime;

import com.fr.performance.PerformanceManager;
import com.fr.performance.contral.PerformanceSwitcher;
import com.fr.performance.exception.PerformanceInterruptedException;

/**
 * Runs the registered runtime monitor's calculating check point while the runtime monitor switch is on.
 */
public class PointChecker {

    public void tryCheckPointInCalculating() throws PerformanceInterruptedException {
        if (PerformanceSwitcher.RUNTIME_MONITOR_SWITCHER.isEnabled()) {
            PerformanceManager.getRuntimeMonitor().checkPointInCalculating();
        }
    }
}
