/*
 * Handles a memory-threshold breach by logging a warning and writing the current report info to a
 * new over-memory file through a queued JSON saver. Calls that arrive within MIN_INTERVAL of the
 * last save are skipped.
 */
package com.fr.performance.dao;

import com.fr.general.FRLogger;
import com.fr.performance.utils.SessionIDInfoUtils;

import java.util.logging.Level;

/**
 * 监控内存的保存
 */
public class MemorySaverManager {


	private static long lastSaveTime = 0;

	private static int ignoreCount = 0;


	private static final long MIN_INTERVAL = 10000;


	private static final int MAX_IGNORE_COUNT = 100;

	public static void saveOverMemoryInfo() {
		if (isIgnore()) {
			return;
		}
		// The time is stamped before saving, so a save that fails still blocks further saves for
		// MIN_INTERVAL.
		lastSaveTime = System.currentTimeMillis();
		saveOverMemoryInfo0();
	}

	private static boolean isIgnore() {

		// For example, with the last save at 50,000 ms a call at 58,000 is ignored and a call at
		// 60,000 proceeds. The initial value of 0 lets the first call through.
		if (System.currentTimeMillis() - lastSaveTime < MIN_INTERVAL) {
			return true;
		}
		return false;
	}

	private static void saveOverMemoryInfo0() {
		FRLogger.getLogger().log(Level.WARNING, "Memory is over threshold!");
		createSaverInfo().save(SessionIDInfoUtils.getCurrentReportInfo());
	}

	private static InfoSaver createSaverInfo(){
		return new QueueInfoSaver(JSONInfoSaver.create(FileManager.createOverMemoryFile()));
	}
}
