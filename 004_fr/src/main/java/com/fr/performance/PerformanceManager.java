/*
 * A global static registry for the performance tools: recorder manager, extension manager, runtime
 * monitor, memory estimation and info factory. Each starts as its no-op implementation when the
 * class loads and can be replaced through a register method. The getters return whatever was
 * registered last. The class also keeps a per-thread session binding and one process-wide
 * reentrant lock, used through lock, tryLock and unlock.
 */
package com.fr.performance;

import com.fr.performance.info.EmptyInfoFactory;
import com.fr.performance.info.IPerformanceInfoFactory;
import com.fr.performance.memory.BaseMemoryEstimation;
import com.fr.performance.memory.EmptyMemoryEstimation;
import com.fr.performance.recorder.EmptyPerformanceReorderManager;
import com.fr.performance.recorder.PerformanceRecorder;
import com.fr.performance.recorder.PerformanceRecorderManager;
import com.fr.stable.web.SessionProvider;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 性能管理器
 */
public class PerformanceManager {

    /**
     * 性能记录器管理器
     */
    private static PerformanceRecorderManager performanceRecorderManager;

    /**
     * 性能管理器扩展
     */
    private static ExtendPerformanceManager extendPerformanceManager;

    /**
     * 运行时监控
     */
    private static IRuntimeMonitor runtimeMonitor;
    /**
     * 内存估值
     */
    private static BaseMemoryEstimation memoryEstimation;
    /**
     * 信息工厂
     */
    private static IPerformanceInfoFactory infoFactory;

    static {
        // This runs when the class is first loaded, so the getters return the no-op defaults until
        // a register call replaces them.
        registerEmptyManager();
    }

    private static void registerEmptyManager() {
        performanceRecorderManager = EmptyPerformanceReorderManager.getInstance();
        extendPerformanceManager = EmptyExtendPerformanceManager.getInstance();
        runtimeMonitor = EmptyRuntimeMonitor.getInstance();
        memoryEstimation = EmptyMemoryEstimation.getInstance();
        infoFactory = EmptyInfoFactory.getInstance();
    }


    public static BaseMemoryEstimation getMemoryEstimation() {
        return memoryEstimation;
    }


    public static void registerMemoryEstimation(BaseMemoryEstimation memoryEstimation) {
        PerformanceManager.memoryEstimation = memoryEstimation;
    }

    public static IPerformanceInfoFactory getInfoFactory() {
        return infoFactory;
    }

    public static void registerInfoFactory(IPerformanceInfoFactory infoFactory) {
        PerformanceManager.infoFactory = infoFactory;
    }

    public static IRuntimeMonitor getRuntimeMonitor() {
        return runtimeMonitor;
    }

    public static void registerRuntimeMonitor(IRuntimeMonitor runtimeMonitor) {
        PerformanceManager.runtimeMonitor = runtimeMonitor;
    }

    public static PerformanceRecorder getRecorder() {
        // Returns the current thread's recorder from whichever manager is registered now, so
        // swapping managers changes what later calls get.
        return performanceRecorderManager.getThreadPerformanceRecorder();
    }

    public static PerformanceRecorderManager getRecorderManager() {
        return performanceRecorderManager;
    }

    /**
     * Resets the registered recorder manager, then clears this thread's session binding and the
     * manager's thread-local state. Other threads' bindings are untouched.
     */
    public static void reset() {
        performanceRecorderManager.reset();
        clearThreadLocal();
    }

    public static void clearThreadLocal(){
        // remove drops the entry instead of leaving a stale provider on a reused thread.
        sessionIDInforThreadLocal.remove();
        getRecorderManager().clearThreadLocal();
    }

    public static void registerRecorderManager(PerformanceRecorderManager performanceRecorderManager1) {
        performanceRecorderManager = performanceRecorderManager1;
    }

    public static void registerExtendPerformanceManager(ExtendPerformanceManager extendPerformanceManager1) {
        extendPerformanceManager = extendPerformanceManager1;
    }

    /**
     * 绑定当前线程的session信息
     */
    public static ThreadLocal<SessionProvider> sessionIDInforThreadLocal = new ThreadLocal<SessionProvider>();

    /**
     * This overload stores the provider in this class's ThreadLocal. The String overload below
     * instead forwards to the extension manager and never touches the ThreadLocal.
     */
    public static void bindSessionInfo(SessionProvider sessionProvider){
        sessionIDInforThreadLocal.set(sessionProvider);
    }

    public static SessionProvider getThreadSession(){
        return sessionIDInforThreadLocal.get();
    }

    public static void bindSessionInfo(String sessionInfo){
        // The default is the empty extension manager, so this null check matters only if null was
        // registered.
        if(extendPerformanceManager != null) {
            extendPerformanceManager.bindSessionInfo(sessionInfo);
        }
    }


    /**
     * One lock is shared by all callers. Only the thread holding it may call unlock, otherwise
     * ReentrantLock throws IllegalMonitorStateException.
     */
    private static ReentrantLock lock = new ReentrantLock();
    public static void lock(){
        lock.lock();
    }

    /**
     * Waits up to timemill milliseconds. A false result means the lock was not taken, and unlock
     * must not follow.
     */
    public static boolean tryLock(long timemill) throws InterruptedException {
        return  lock.tryLock(timemill, TimeUnit.MILLISECONDS);
    }

    public static void unlock(){
        lock.unlock();
    }



}
