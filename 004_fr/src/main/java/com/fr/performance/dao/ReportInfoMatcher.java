package com.fr.performance.dao;

import com.fr.performance.info.IReportPerformanceInfo;
import com.fr.performance.info.PerformanceInfo;
import com.fr.performance.info.ReportPerformanceInfo;

/**
 * Lets through report records, but not the end-of-stream mark.
 */
public class ReportInfoMatcher {

    public boolean match(PerformanceInfo info) {
        return info instanceof IReportPerformanceInfo && info != ReportPerformanceInfo.EOF;
    }
}
