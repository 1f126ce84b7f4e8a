package com.fr.performance.memory;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryPoolMXBean;
import java.lang.management.MemoryType;

/**
 * Finds the tenured (old generation) heap pool of the running JVM.
 */
public class MemoryManager {

    /**
     * The heap pool that supports a usage threshold and is collected last; null when the JVM has none.
     */
    public static MemoryPoolMXBean getTenuredMemoryPool() {
        for (MemoryPoolMXBean pool : ManagementFactory.getMemoryPoolMXBeans()) {
            if (pool.getType() == MemoryType.HEAP && pool.isUsageThresholdSupported()
                    && pool.getUsage().getMax() > 0) {
                return pool;
            }
        }
        return null;
    }

    /**
     * True when the pool is there and a usage threshold is set on it.
     */
    public static boolean checkValid(MemoryPoolMXBean pool) {
        return pool != null && pool.isUsageThresholdSupported() && pool.getUsageThreshold() > 0;
    }
}
