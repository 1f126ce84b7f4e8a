package com.fr.performance.info;

/**
 * The record of one submit.
 */
public interface ISubmitInfo extends PerformanceInfo {

    long getSubmitTime();

    void setSubmitTime(long submitTime);
}
