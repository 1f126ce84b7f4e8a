/*
 * Gives each thread its own PerformanceRecorder, created on first request and kept in a
 * ThreadLocal until clearThreadLocal or reset. With the recorder switch on, this is a proxy chain
 * of a session-bound PerformanceInfoRecorderImpl, present only when the thread has a session,
 * followed by a LoggerPerformanceRecorder. With the switch off, it is the
 * EmptyPerformanceRecorder. A second ThreadLocal holds a per-thread enable flag that the chain
 * checks on every call.
 */
package com.fr.performance.recorder;

import com.fr.performance.EnginePerformanceManager;
import com.fr.performance.PerformanceManager;
import com.fr.performance.contral.PerformanceSwitcher;
import com.fr.performance.info.IReportPerformanceInfo;
import com.fr.performance.info.ReportPerformanceInfo;
import com.fr.web.core.SessionIDInfor;

public class PerformanceRecorderManagerImpl implements PerformanceRecorderManager {


    /**
     * 线程中保存的记录器
     */
    private static ThreadLocal<PerformanceRecorder> recorderThreadLocal = new ThreadLocal<PerformanceRecorder>();
    /**
     * 线程中的enable开关
     */
    private static ThreadLocal<Boolean> recordEnable = new ThreadLocal<Boolean>();

    /**
     * 单例模式
     */
    private static final PerformanceRecorderManagerImpl PERFORMANCE_RECORDER_MANAGER
            = new PerformanceRecorderManagerImpl();

    static {
        // This block must stay after the INSTANCE initialiser: static initialisers run in text
        // order, and placed earlier, getInstance() would register null.
        PerformanceManager.registerRecorderManager(PerformanceRecorderManagerImpl.getInstance());
    }

    private PerformanceRecorderManagerImpl() {
    }

    public static PerformanceRecorderManagerImpl getInstance() {
        return PERFORMANCE_RECORDER_MANAGER;
    }

    @Override
    public void reset() {
        clearThreadLocal();
        // Leaves the thread with no recorder and with recording explicitly enabled, so the next
        // request builds a fresh recorder.
        recordEnable.set(true);
    }

    @Override
    public boolean isEnabled() {
        Boolean isEnable = recordEnable.get();
        // A thread that never set the flag counts as enabled.
        if (isEnable == null) {
            return true;
        }
        return isEnable;
    }

    @Override
    public void setThreadEnabled(boolean enable) {
        recordEnable.set(enable);
    }

    @Override
    public void clearThreadLocal() {
        recorderThreadLocal.remove();
    }

    private SessionIDInfor getThreadSessionIDInfo() {
        return EnginePerformanceManager.getThreadSession();
    }

    /**
     * 获得当前线程的记录器
     * @return 线程中保存的记录器
     */
    public PerformanceRecorder getThreadPerformanceRecorder() {
        PerformanceRecorder recorder = recorderThreadLocal.get();
        if (recorder == null) {
            // The switch is read only when a thread's recorder is created; changing it later does
            // not affect a thread that already holds a recorder until that recorder is cleared.
            if (!PerformanceSwitcher.RECORDER_SWITCHER.isEnabled()) {
                recorder = EmptyPerformanceRecorder.getInstance();
            } else {
                recorder = createReorder();
            }

            recorderThreadLocal.set(recorder);
        }
        return recorder;
    }

    private PerformanceRecorder createReorder() {
        PerformanceRecorder recorder = createPerformanceRecorderChain();
        SessionIDInfor infor = getThreadSessionIDInfo();
        // These calls go through the proxy, so they reach both recorders, and they are dropped if
        // the thread's flag is false at this point.
        if (infor != null) {
            recorder.setWorkBookName(infor.getBookPath());
            recorder.recordParameterMap(infor.getParameterMap4Execute());
        }
        return recorder;
    }

    /**
     * 创建一个责任链模式的recorder
     *
     * @return
     */

    private PerformanceRecorder createPerformanceRecorderChain() {
        PerformanceRecorderChain recorderChain = new PerformanceRecorderChain();
        // Order matters, because the chain calls the session recorder before the logger for each
        // event; a null session recorder is skipped by addRecorder.
        PerformanceRecorder sessionPerformanceRecorder = getPerformanceRecorderBySession();
        recorderChain.addRecorder(sessionPerformanceRecorder);
        recorderChain.addRecorder(createPerformanceRecorder());
        return recorderChain.buildRecorderChain();
    }

    /**
     * 根据当前线程的session获取记录器，并将记录器信息与session进行同步
     *
     * @return 没有session时返回null
     */

    private PerformanceRecorder getPerformanceRecorderBySession() {
        SessionIDInfor threadSessionIDInfor = EnginePerformanceManager.getThreadSession();
        PerformanceInfoRecorderImpl recorder = new PerformanceInfoRecorderImpl();
        if (threadSessionIDInfor != null) {
            synchronizePerformanceInfo(threadSessionIDInfor, recorder);
            return recorder;
        }
        return null;
    }


    private void synchronizePerformanceInfo(SessionIDInfor threadSessionIDInfor, PerformanceInfoRecorder recorder) {
        // Locking on the session makes concurrent threads of one session share a single info
        // object: the first creates and stores it, and the others reuse it.
        synchronized (threadSessionIDInfor) {
            IReportPerformanceInfo performanceInfo = threadSessionIDInfor.getPerformanceInfo();
            if (performanceInfo != null) {
                recorder.setReportPerformanceInfo(performanceInfo);
            } else {
                ReportPerformanceInfo reportPerformanceInfo = ReportPerformanceInfo.newInstance();
                recorder.setReportPerformanceInfo(reportPerformanceInfo);
                threadSessionIDInfor.setPerformanceInfo(reportPerformanceInfo);
            }
        }
    }


    /**
     * 创建一个日志记录器
     *
     * @return recorder
     */
    private static PerformanceRecorder createPerformanceRecorder() {
        return new LoggerPerformanceRecorder();
    }

}
