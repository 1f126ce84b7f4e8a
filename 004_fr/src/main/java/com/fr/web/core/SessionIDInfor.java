/*
 * Holds one report session's template path, parameters, status and performance counters, and lets
 * other threads steer its working thread. notifySuspend and resume go through a PerformanceLock
 * that the worker checks in checkAwait, while notifyInterrupt sets a flag that the worker checks
 * in checkInterrupt. Fields that several threads read and write are volatile.
 * SessionDealWith.closeAllSession calls notifyInterrupt and then resume, so a suspended worker
 * wakes and can then meet the flag.
 */
package com.fr.web.core;

import com.fr.performance.concurrent.PerformanceLock;
import com.fr.performance.exception.PerformanceInterruptedException;
import com.fr.performance.info.IReportPerformanceInfo;
import com.fr.performance.info.IRuntimeInfo;
import com.fr.performance.info.ReportPerformanceInfo;
import com.fr.performance.info.RuntimeInfo;
import com.fr.performance.status.ReportStatus;
import com.fr.stable.web.SessionProvider;

import java.util.Map;

/**
 * One report session: the template and parameters it runs with, its status and counters, and the
 * suspend/resume/interrupt requests its working thread obeys at its check points.
 */
public class SessionIDInfor implements SessionProvider {

    private final String bookPath;
    private final Map parameterMap4Execute;
    /**
     * Final, so resetRuntimeInfo resets it in place instead of replacing it.
     */
    private final IRuntimeInfo runtimeInfo = new RuntimeInfo();
    private final PerformanceLock suspendLock = new PerformanceLock();
    /**
     * Null until setPerformanceInfo is called.
     */
    private volatile IReportPerformanceInfo performanceInfo;
    /**
     * Stays UNKNOWN until the session sets a status.
     */
    private volatile ReportStatus status = ReportStatus.UNKNOWN;
    private volatile Thread executingThread;
    /**
     * Never cleared once set, so after notifyInterrupt every later checkInterrupt throws.
     */
    private volatile boolean interrupted = false;

    public SessionIDInfor(String bookPath, Map parameterMap4Execute) {
        this.bookPath = bookPath;
        this.parameterMap4Execute = parameterMap4Execute;
    }

    public String getBookPath() {
        return bookPath;
    }

    public Map getParameterMap4Execute() {
        return parameterMap4Execute;
    }

    public IRuntimeInfo getRuntimeInfo() {
        return runtimeInfo;
    }

    public void resetRuntimeInfo() {
        runtimeInfo.reset();
    }

    public IReportPerformanceInfo getPerformanceInfo() {
        return performanceInfo;
    }

    public void setPerformanceInfo(ReportPerformanceInfo performanceInfo) {
        this.performanceInfo = performanceInfo;
    }

    public ReportStatus getStatus() {
        return status;
    }

    public void setStatus(ReportStatus status) {
        this.status = status;
    }

    public Thread getExecutingThread() {
        return executingThread;
    }

    public void setExecutingThread(Thread executingThread) {
        this.executingThread = executingThread;
    }

    /**
     * The working thread waits at its next checkAwait until resume.
     */
    public void notifySuspend() {
        // Only marks the lock; the worker stops when it next reaches checkAwait.
        suspendLock.setAwait(true);
    }

    public void resume() {
        suspendLock.signal();
    }

    public void checkAwait() {
        suspendLock.checkAwait();
    }

    /**
     * The working thread throws at its next checkInterrupt.
     */
    public void notifyInterrupt() {
        interrupted = true;
    }

    public void checkInterrupt() throws PerformanceInterruptedException {
        // Setting the flag wakes no waiting thread, so resume must be called before a suspended
        // worker can reach this check.
        if (interrupted) {
            throw new PerformanceInterruptedException();
        }
    }
}
