package com.fr.performance.info;

/**
 * The factory used while none is registered: every info is the shared EmptyInfo.
 */
public class EmptyInfoFactory implements IPerformanceInfoFactory {

    private static final EmptyInfoFactory INSTANCE = new EmptyInfoFactory();

    private EmptyInfoFactory() {
    }

    public static EmptyInfoFactory getInstance() {
        return INSTANCE;
    }

    public IRuntimeInfo createRuntimeInfo() {
        return EmptyInfo.getInstance();
    }
}
