package com.fr.performance;

import com.fr.performance.exception.PerformanceInterruptedException;
import com.fr.performance.info.IRuntimeInfo;
import com.fr.performance.status.ReportStatus;

/**
 * Counts the units and memory of the current thread's report session and holds its check points.
 */
public interface IRuntimeMonitor {

    void checkAddBoxCeCount(int count);

    void checkAddUnitCount(int count, int perUnitSize);

    void addUnitCount(int count);

    void addMemoryAndCheck(long memory);

    void addTemporaryMemoryAndCheck(long memory);

    void clearTemporaryMemory();

    IRuntimeInfo getCurrentRuntimeInfo();

    void checkPoint();

    void checkPointInCalculating() throws PerformanceInterruptedException;

    void checkAddBeCount(int count);

    boolean setCurrentSessionStatus(ReportStatus status);

    ReportStatus getCurrentSessionStatus();
}
