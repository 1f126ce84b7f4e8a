package com.fr.performance.memory;

import java.lang.management.MemoryPoolMXBean;

/**
 * The memory threshold, as a share of the maximum: system property "fr.memory.threshold" (0 to 1, default 0.8).
 * init() reads it and sets it as the usage threshold of the tenured pool.
 */
public class MemoryConfig {

    private static final double DEFAULT_PERCENT = 0.8;

    private static double thresholdPercent = DEFAULT_PERCENT;

    public static void init() {
        try {
            thresholdPercent = Double.parseDouble(System.getProperty("fr.memory.threshold", String.valueOf(DEFAULT_PERCENT)));
        } catch (NumberFormatException e) {
            thresholdPercent = DEFAULT_PERCENT;
        }
        MemoryPoolMXBean pool = MemoryManager.getTenuredMemoryPool();
        if (pool != null) {
            pool.setUsageThreshold(Math.max(1, calculateThreshold(pool.getUsage().getMax())));
        }
    }

    public static long calculateThreshold(long maxMemory) {
        return (long) (maxMemory * thresholdPercent);
    }
}
