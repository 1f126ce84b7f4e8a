package com.fr.performance.strategy;

import com.fr.performance.dao.MemorySaverManager;
import com.fr.performance.exception.OverThresholdMemoryException;

/**
 * The strategies of the monitors. Over the memory threshold the running reports are saved to an over-memory
 * record and the current work is stopped.
 */
public class StrategyManager {

    private static final Strategy OVER_MEMORY_STRATEGY = new Strategy() {
        public void action() {
            MemorySaverManager.saveOverMemoryInfo();
            throw new OverThresholdMemoryException("Memory is over threshold!");
        }
    };

    public static Strategy getOverMemoryStrategy() {
        return OVER_MEMORY_STRATEGY;
    }
}
