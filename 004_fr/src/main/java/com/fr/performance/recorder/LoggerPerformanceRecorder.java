/*
 * Recorder that writes some events to FRLogger at info level instead of storing them;
 * PerformanceRecorderManagerImpl places it after the session recorder in its chain. It overrides
 * setWorkBookName to keep nothing, and its remaining callbacks are either inherited as empty or
 * emptied here.
 */
package com.fr.performance.recorder;

import com.fr.general.FRLogger;
import com.fr.performance.info.IExportInfo;

class LoggerPerformanceRecorder extends AbstractPerformanceRecorder {
    @Override
    public void setWorkBookName(String workBookName) {

    }

    public void recordDataModelCount(String dataSourceName, long size) {
        FRLogger.getLogger().info("DataSource name:" + dataSourceName + " dataCount:" + size);
    }

    @Override
    public void recordSqlExecuteTime(String dataSourceName, long cost) {
        FRLogger.getLogger().info("DataSource name:" + dataSourceName + " SQL time:" + cost);
    }

    @Override
    public void endRecordCellCalculateTime(String cellInfo, long strictTime) {
        // strictTime is divided by 1,000,000 with integer division, so it is read as nanoseconds:
        // 2,500,000 prints as 2ms.
        FRLogger.getLogger().info(cellInfo + " calculate time " + strictTime / 1000000 + "ms");
    }

    @Override
    public void recordCalculateTime(long calculateTime) {

    }


    @Override
    public void recordReportMemory(String sheetName, long reportMemory) {
        // Converts bytes to KB by integer division: 3,000 bytes prints as 2 KB.
        FRLogger.getLogger().info("sheetName " + sheetName + "    estimate memory " + reportMemory / 1024 + " KB");
    }

    @Override
    public void recordDataModelRowCount(String dataSourceName, int rowCount) {
        FRLogger.getLogger().info("dataSource " + dataSourceName + "    rowCount " + rowCount);
    }

    @Override
    public void recordDataModelColCount(String dataSourceName, int colCount) {
        FRLogger.getLogger().info("dataSource " + dataSourceName + "    colCount " + colCount);
    }

    public void recordExportTime(long exportTime) {
        // The value is printed unchanged with an ms suffix, so callers pass milliseconds.
        FRLogger.getLogger().info("exportTime: " + exportTime + "ms");
    }

    public void recordExportMemory(long exportMemory) {
        FRLogger.getLogger().info("exportMemory: " + exportMemory / 1024 + "KB");
    }

    @Override
    public void recordExportInfo(IExportInfo info) {

    }

    @Override
    public void recordReportFromCache() {
    }
}
