/*
 * Holds the process-wide saver for report performance info and issues unique creation timestamps.
 * The default saver is built on first use as a filter that checks each info against
 * ReportInfoMatcher. Matching infos feed a queue that writes JSON to FileManager's info file.
 * setReportInfoSaver replaces that chain, and saveReportPerformanceInfo always goes through
 * whichever saver is current.
 */
package com.fr.performance.dao;

import com.fr.general.FRLogger;
import com.fr.performance.info.IReportPerformanceInfo;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 性能信息保存管理
 */
public class PerformanceSaverManager {

	private static InfoSaver reportInfoSaver;

	private static long lastCreateTime = 0;

	private static ReentrantLock createTimeLock = new ReentrantLock();

	public static InfoSaver getReportInfoSaver(){
		if(reportInfoSaver == null){

			FilterInfoSaver filterInfoSaver =
					new FilterInfoSaver(new QueueInfoSaver(createJSONInfoSaver()));
			filterInfoSaver.setMatcher(new ReportInfoMatcher());
			reportInfoSaver = filterInfoSaver;
		}
		return reportInfoSaver;
	}

	public static void setReportInfoSaver(InfoSaver reportInfoSaver) {
		PerformanceSaverManager.reportInfoSaver = reportInfoSaver;
	}

	/**
	 * Builds an alternative saver that appends serialized objects to the same info file through a
	 * NoHeaderObjectOutputStream. If opening the file throws, the error is logged and the saver is
	 * given a null output.
	 */
	private static SerializerInfoSaver createSerializerInfoSaver(){
		SerializerInfoSaver infoSaver = new SerializerInfoSaver();
		NoHeaderObjectOutputStream objectOutputStream = null;

		try {
			objectOutputStream = new NoHeaderObjectOutputStream(new BufferedOutputStream(new FileOutputStream(FileManager.getInfoSaveFile(),true)));
		}catch (IOException e){
			FRLogger.getLogger().error(e.getMessage(), e);
		}
		infoSaver.setOutput(objectOutputStream);
		return infoSaver;
	}

	private static JSONInfoSaver createJSONInfoSaver(){
		return JSONInfoSaver.create(FileManager.getInfoSaveFile());
	}

	public static void saveReportPerformanceInfo(IReportPerformanceInfo reportPerformanceInfo) {

		getReportInfoSaver().save(reportPerformanceInfo);

	}

	/**
	 * Returns strictly increasing values even when called several times in the same millisecond.
	 * With lastCreateTime at 1000, a call at 1000 returns 1001, another call at 1000 returns 1002,
	 * and a call at 1005 returns 1005. The clock is read before locking, and lastCreateTime is
	 * changed only while createTimeLock is held.
	 */
	public static long getUniqueCreateTime(){
		long now = System.currentTimeMillis();
		try {
			createTimeLock.lock();
			if(now > lastCreateTime){
				lastCreateTime = now;
				return now;
			}else{
				now = lastCreateTime + 1;
				lastCreateTime = now;
			}
		} finally {
			createTimeLock.unlock();
		}
		return now;
	}
}
