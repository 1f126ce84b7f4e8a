/*
 * Checks the memory monitor's threshold and when checkMemory acts. A disabled monitor skips the
 * strategy even when the threshold is passed. An enabled one runs the strategy once, and without a
 * strategy it throws OverThresholdMemoryException instead.
 */
package com.fr.performance.memory;

import com.fr.performance.contral.PerformanceSwitcher;
import com.fr.performance.exception.OverThresholdMemoryException;
import com.fr.performance.strategy.StrategyManager;
import org.junit.jupiter.api.Test;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MemoryMonitorTest {

    @Test
    void thresholdIsTheConfiguredShareOfTheTenuredPool() {
        assertFalse(MemoryMonitor.isOverThresholdWhenAllocate(0));
        assertTrue(MemoryMonitor.isOverThresholdWhenAllocate(Runtime.getRuntime().maxMemory()));
        // The threshold is 80 percent of the pool size given, so 1000 gives 800.
        assertEquals(800, MemoryConfig.calculateThreshold(1000));
    }

    @Test
    void strategyRunsOnlyWhileTheMonitorIsOnAndTheThresholdIsPassed() {
        boolean before = PerformanceSwitcher.MEMORY_MONITOR_SWITCHER.isEnabled();
        // A threshold of 0 puts any usage over it, and init reads the property again. The finally
        // block clears the property and calls init once more to restore the default.
        System.setProperty("fr.memory.threshold", "0");
        MemoryMonitor.init();
        AtomicInteger runs = new AtomicInteger();
        System.gc();
        try {
            MemoryMonitor.setMonitorEnable(false);
            MemoryMonitor.checkMemory(runs::incrementAndGet);
            assertEquals(0, runs.get());
            MemoryMonitor.setMonitorEnable(true);
            MemoryMonitor.checkMemory(runs::incrementAndGet);
            assertEquals(1, runs.get());
            // Without a strategy, passing the threshold throws instead of running anything.
            assertThrows(OverThresholdMemoryException.class, MemoryMonitor::checkMemory);
        } finally {
            System.clearProperty("fr.memory.threshold");
            MemoryMonitor.init();
            MemoryMonitor.setMonitorEnable(before);
        }
    }
}
