/*
 * One shared instance from getInstance; the private constructor prevents any other, so callers may
 * compare by reference.
 */
package com.fr.performance.recorder;

/**
 * The recorder that drops every call.
 */
public class EmptyPerformanceRecorder extends AbstractPerformanceRecorder {

    private static final EmptyPerformanceRecorder INSTANCE = new EmptyPerformanceRecorder();

    private EmptyPerformanceRecorder() {
    }

    public static EmptyPerformanceRecorder getInstance() {
        return INSTANCE;
    }
}
