package com.fr.performance.info;

/**
 * The unit and memory counters of a report session while it runs.
 */
public interface IRuntimeInfo extends PerformanceInfo {

    long getMemory();

    void addMemory(long memory);

    void addTemporaryMemory(long memory);

    void resetTemporaryMemory();

    long getUnitCount();

    void addUnitCount(long unitCount);

    void resetUnitCount();

    void resetMemory();

    void addNewMemory(long memory);

    long getNewMemory();

    void resetNewMemory();

    void addNewUnitCount(long newUnitCount);

    long getNewUnitCount();

    void resetNewUnitCount();

    void reset();
}
