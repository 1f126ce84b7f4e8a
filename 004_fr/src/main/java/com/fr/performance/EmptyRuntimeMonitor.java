/*
 * A no-op runtime monitor: every check, count and memory method does nothing, so callers can
 * invoke them without first testing whether monitoring is enabled. One shared instance exists, and
 * PerformanceManager installs it as the default monitor before any other is registered.
 */
package com.fr.performance;

import com.fr.performance.info.EmptyInfoFactory;
import com.fr.performance.info.IRuntimeInfo;
import com.fr.performance.status.ReportStatus;

/**
 * 空运行时监控，判断递增计数时仅为空方法，无isEnable判断
 */
public class EmptyRuntimeMonitor implements IRuntimeMonitor{
    private static EmptyRuntimeMonitor ourInstance = new EmptyRuntimeMonitor();

    public static EmptyRuntimeMonitor getInstance() {
        return ourInstance;
    }

    /**
     * The private constructor keeps ourInstance the only instance.
     */
    private EmptyRuntimeMonitor() {
    }

    @Override
    public void checkAddBoxCeCount(int i) {

    }

    @Override
    public void checkAddUnitCount(int i, int j) {

    }

    @Override
    public void addUnitCount(int num) {

    }

    @Override
    public void addMemoryAndCheck(long memory) {

    }

    @Override
    public void addTemporaryMemoryAndCheck(long memory) {

    }

    @Override
    public void clearTemporaryMemory() {

    }

    @Override
    public IRuntimeInfo getCurrentRuntimeInfo() {
        return EmptyInfoFactory.getInstance().createRuntimeInfo();
    }

    @Override
    public void checkPoint() {

    }

    @Override
    public void checkPointInCalculating() {

    }

    @Override
    public void checkAddBeCount(int add) {

    }

    @Override
    public boolean setCurrentSessionStatus(ReportStatus status) {
        // Returns false to report that the status was not stored. The getter below returns null,
        // so callers must handle a missing status.
        return false;
    }

    @Override
    public ReportStatus getCurrentSessionStatus() {
        return null;
    }
}
