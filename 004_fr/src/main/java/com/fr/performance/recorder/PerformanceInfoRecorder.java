package com.fr.performance.recorder;

import com.fr.performance.info.IReportPerformanceInfo;

/**
 * A recorder that keeps what it receives in a report performance info.
 */
public interface PerformanceInfoRecorder extends PerformanceRecorder {

    void setReportPerformanceInfo(IReportPerformanceInfo reportPerformanceInfo);

    IReportPerformanceInfo getReportPerformanceInfo();

    void addDynamicTime(String cellInfo, long time);

    void recordToImageFun(String cp, long endTimeByNano);
}
