/*
 * Contract shared by every saver here; FilterInfoSaver and QueueInfoSaver wrap another.
 */
package com.fr.performance.dao;

import com.fr.performance.info.PerformanceInfo;

/**
 * Keeps performance records.
 */
public interface InfoSaver {

    void save(PerformanceInfo info);
}
