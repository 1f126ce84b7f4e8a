package com.fr.performance.info;

/**
 * The record of one export, ordered by export time.
 */
public interface IExportInfo extends PerformanceInfo, Comparable<IExportInfo> {

    long getExportTime();

    void setExportTime(long exportTime);

    long getMemory();

    void setMemory(long memory);

    String getWorkBookName();

    void setWorkBookName(String workBookName);

    String getType();

    void setType(String type);
}
