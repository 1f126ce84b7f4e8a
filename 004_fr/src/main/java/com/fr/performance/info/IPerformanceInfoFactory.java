package com.fr.performance.info;

/**
 * Creates the infos the monitors count into.
 */
public interface IPerformanceInfoFactory {

    IRuntimeInfo createRuntimeInfo();
}
