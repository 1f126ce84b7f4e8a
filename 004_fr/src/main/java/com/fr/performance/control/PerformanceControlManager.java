/*
 * Static control point for performance monitoring. refreshConfig turns on the recorder, runtime
 * monitor and memory monitor switchers, and setSwitcherEnabled changes one switcher chosen by
 * name. The suspend and resume methods drive a single process-wide PerformanceLock, which other
 * code reaches through checkAwait.
 */
package com.fr.performance.control;

import com.fr.performance.concurrent.PerformanceLock;
import com.fr.performance.contral.PerformanceSwitcher;
import com.fr.web.core.SessionDealWith;
import com.fr.web.core.SessionIDInfor;

/**
 * 总控制器
 */
public class PerformanceControlManager {

	/**
	 * Shared by every caller in the process: suspendAll sets its await flag and stopSuspendAll
	 * clears it.
	 */
	private static final PerformanceLock GLOBAL_PERFORMANCE_LOCK = new PerformanceLock();

	public static void refreshConfig(){
		PerformanceSwitcher.RECORDER_SWITCHER.turnOn();
		PerformanceSwitcher.RUNTIME_MONITOR_SWITCHER.turnOn();
		PerformanceSwitcher.MEMORY_MONITOR_SWITCHER.turnOn();
	}

	public static void suspendAll() {
		GLOBAL_PERFORMANCE_LOCK.setAwait(true);
	}

	public static void stopSuspendAll() {
		GLOBAL_PERFORMANCE_LOCK.setAwait(false);
		GLOBAL_PERFORMANCE_LOCK.signal();
	}

	public static void checkAwait() {
		GLOBAL_PERFORMANCE_LOCK.checkAwait();
	}

	/**
	 * Besides lifting the global suspension, calls resume on every session that
	 * SessionDealWith.getAllSession returns.
	 */
	public static void resumeAll(){
		stopSuspendAll();
		resumeAllSessionIDInfor();
	}

	private static void resumeAllSessionIDInfor(){
		for (SessionIDInfor sessionIDInfor: SessionDealWith.getAllSession()) {
			sessionIDInfor.resume();
		}
	}


	/**
	 * Matches names case-insensitively and updates only the first matching switcher. An unknown
	 * name changes nothing, and isEnable is passed through as a string.
	 */
	public static void setSwitcherEnabled(String name, String isEnable){
		for(PerformanceSwitcher switcher : PerformanceSwitcher.values()){
			if(switcher.getName().equalsIgnoreCase(name)){
				switcher.setEnabled(isEnable);

				return;
			}
		}
	}
}
