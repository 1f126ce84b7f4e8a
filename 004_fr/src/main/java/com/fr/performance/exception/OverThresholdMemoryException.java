package com.fr.performance.exception;

/**
 * Stops the current work when the memory is over the threshold.
 */
public class OverThresholdMemoryException extends PerformanceException {

    public OverThresholdMemoryException(String message) {
        super(message);
    }
}
