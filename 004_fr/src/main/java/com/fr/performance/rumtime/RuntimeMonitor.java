/*
 * Tracks the load of report computation for each session, and pauses or stops the computing thread
 * at checkpoints. Each call finds the calling thread's session through
 * EnginePerformanceManager.getThreadSession and works on that session's IRuntimeInfo. It falls
 * back to EmptyInfo when the runtime switcher is off or the thread has no session. Added units and
 * memory feed a new-memory counter. Once that counter passes the threshold it is reset and
 * MemoryMonitor.checkMemory runs, which may make the thread wait. One shared instance is reached
 * through getInstance, and that instance has no fields of its own.
 */
package com.fr.performance.rumtime;

import com.fr.performance.EnginePerformanceManager;
import com.fr.performance.IRuntimeMonitor;
import com.fr.performance.contral.PerformanceSwitcher;
import com.fr.performance.control.PerformanceControlManager;
import com.fr.performance.exception.PerformanceInterruptedException;
import com.fr.performance.info.EmptyInfo;
import com.fr.performance.info.IRuntimeInfo;
import com.fr.performance.memory.MemoryMonitor;
import com.fr.performance.status.ReportStatus;
import com.fr.web.core.SessionIDInfor;

/**
 * 运行状况监控
 * 统计实时的内存值、运算单元数量 等.
 *
 */
public class RuntimeMonitor implements IRuntimeMonitor {

    private static final int CHECK_COUNT = 1000;
    /**
     * Limit of newly added memory, 102400, after which a memory checkpoint runs. For example, 1000
     * cells at 120 each add 120000, which is over the limit.
     */
    private static final int CHECK_MEMORY = 100 * 1024;

    private static final RuntimeMonitor INSTANCE = new RuntimeMonitor();

    private RuntimeMonitor() {

    }

    public static RuntimeMonitor getInstance() {
        return INSTANCE;
    }

    public static PerformanceSwitcher getSwitcher() {
        return PerformanceSwitcher.RUNTIME_MONITOR_SWITCHER;
    }


    /**
     * 统计单元格数量
     *
     * @param count 预估数量
     */
    public void checkAddBoxCeCount(int count) {
        //单元格对象大小120bytes
        checkAddUnitCount(count, 120);
    }

    /**
     * 统计运算单元数量
     * @param count 预估数量
     * @param perUnitSize 单个运算单元的size
     */
    public void checkAddUnitCount(int count, int perUnitSize){
        // The units are recorded first, and then count times perUnitSize goes to memory. For
        // example, checkAddBoxCeCount(1000) records 1000 units and adds 120000, which passes
        // CHECK_MEMORY and triggers a checkpoint.
        addUnitCount(count);
        getInstance().addMemoryAndCheck(count * perUnitSize);
    }

    /**
     * 添加运算单元数量
     *
     * @param count 新增数量
     */
    public void addUnitCount(int count) {
        IRuntimeInfo info = getCurrentRuntimeInfo();
        // With no runtime info for the thread, the count is dropped silently.
        if (info == null) {
            return;
        }
        info.addUnitCount(count);
    }

    /**
     * 新增内存
     *
     * @param addNum 内存大小
     */
    public void addMemoryAndCheck(long addNum) {
        IRuntimeInfo info = getCurrentRuntimeInfo();

        info.addMemory(addNum);

        // check decides whether this addition pushed the new-memory counter over CHECK_MEMORY.
        check(info);
    }

    private void check(IRuntimeInfo info) {
        //是否超出阈值不能由当前线程控制。
        if (info.getNewMemory() > CHECK_MEMORY) {
            // Resetting before the checkpoint means the next checkpoint needs another 102400 of
            // growth. Checks therefore run about once per threshold's worth of additions instead
            // of on every call.
            info.resetNewMemory();
            checkPoint();
        }
    }

    /**
     * 添加临时内存. 区别于缓存内存, 这种内存只有当前线程可以控制
     *
     * @param addNum 新增临时内存
     */
    public void addTemporaryMemoryAndCheck(long addNum) {
        IRuntimeInfo info = getCurrentRuntimeInfo();
        info.addTemporaryMemory(addNum);

        check(info);
    }

    /**
     * Uses the same session lookup as the add methods, so it resets temporary memory only for the
     * calling thread's session.
     */
    public void clearTemporaryMemory() {
        getCurrentRuntimeInfo().resetTemporaryMemory();
    }

    public IRuntimeInfo getCurrentRuntimeInfo() {
        // With the switcher disabled, no session lookup happens and all counting goes to the
        // shared EmptyInfo.
        if (!getSwitcher().isEnabled()) {
            return EmptyInfo.getInstance();
        }
        SessionIDInfor sessionIDInfor = EnginePerformanceManager.getThreadSession();
        if (sessionIDInfor != null) {
            return sessionIDInfor.getRuntimeInfo();
        }
        return EmptyInfo.getInstance();

    }

    /**
     * 检查是否超出内存预警阈值, 会进入等待
     */
    public void checkPoint() {
        MemoryMonitor.checkMemory();
    }

    /**
     * 检查点, 在计算过程中调用
     *
     * @throws PerformanceInterruptedException 进程中断异常
     */
    public void checkPointInCalculating() throws PerformanceInterruptedException {
        // The checks run in this order: global suspension, then this session's suspension, then
        // its interrupt, and only then memory. A PerformanceInterruptedException from the
        // interrupt check skips the memory check.
        checkGlobalSuspend();
        checkSessionIDInforSuspend();
        checkSessionIDInforInterrupt();
        checkPoint();
    }

    public void checkGlobalSuspend() {
        PerformanceControlManager.checkAwait();
    }

    private void checkSessionIDInforSuspend() {
        SessionIDInfor sessionIDInfor = EnginePerformanceManager.getThreadSession();
        if (sessionIDInfor != null) {
            sessionIDInfor.checkAwait();
        }
    }

    private void checkSessionIDInforInterrupt() throws PerformanceInterruptedException {
        SessionIDInfor sessionIDInfor = EnginePerformanceManager.getThreadSession();
        if (sessionIDInfor != null) {
            sessionIDInfor.checkInterrupt();
        }
    }

    /**
     * 统计编辑单元数量
     *
     * @param count 单元数量
     */
    public void checkAddBeCount(int count) {
        // Each block is sized at 84, so 1000 blocks add 84000. Unlike checkAddUnitCount, this
        // records no unit count.
        getInstance().addMemoryAndCheck(count * 84);//84对应的是Block的size
    }


    /**
     * 设置当前线程状态
     *
     * @param sessionStatus 需要设置的状态
     * @return 当前线程是否有对应的会话
     */
    public boolean setCurrentSessionStatus(ReportStatus sessionStatus) {
        SessionIDInfor infor = EnginePerformanceManager.getThreadSession();
        if (infor == null) {
            return false;
        }
        infor.setStatus(sessionStatus);
        // An operating status starts a fresh runtime info and binds the session to the calling
        // thread.
        if (sessionStatus.isOperate()) {
            infor.resetRuntimeInfo();
            infor.setExecutingThread(Thread.currentThread());
        }
        return true;
    }

    /**
     * 获取当前线程的状态
     *
     * @return 当前线程状态
     */
    public ReportStatus getCurrentSessionStatus() {
        // Returns UNKNOWN while the switcher is off, even if the thread has a session.
        if (!getSwitcher().isEnabled()) {
            return ReportStatus.UNKNOWN;
        }
        return getCurrentSessionStatus0();
    }

    private ReportStatus getCurrentSessionStatus0() {
        SessionIDInfor sessionIDInfor = EnginePerformanceManager.getThreadSession();
        if (sessionIDInfor != null) {
            return sessionIDInfor.getStatus();
        }
        return ReportStatus.UNKNOWN;
    }
}
