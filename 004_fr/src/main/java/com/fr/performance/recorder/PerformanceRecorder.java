/*
 * The engine passes every timing, count and size it measures during a report run through this
 * callback surface. Data source and cell calculation timing come as begin and end pairs keyed by a
 * name string. The record and add methods hand over finished measurements, and completeRecorder
 * marks the end of the run. PerformanceRecorderManager hands each thread one of these,
 * EmptyPerformanceRecorder is the no-op one, and PerformanceInfoRecorder stores what it gets in an
 * IReportPerformanceInfo.
 */
package com.fr.performance.recorder;

import com.fr.general.data.DataModel;
import com.fr.performance.info.IExportInfo;
import com.fr.performance.info.ISubmitInfo;

import java.util.Map;

/**
 * Receives the timings and sizes the engine measures while a report runs.
 */
public interface PerformanceRecorder {

    void beginDataSourceRecord(String dsName);

    /**
     * Takes the same name string its begin call used.
     */
    void endDataSourceRecord(String dsName);

    void beginRecordCellCalculateTime(String cellInfo);

    void endRecordCellCalculateTime(String cellInfo, long strictTime);

    void recordDataModel(String dataSourceInfo, DataModel dataModel);

    void recordBuildDataTime(String dataSourceInfo, long time);

    void recordSqlExecuteTime(String dataSourceInfo, long time);

    void recordTransferTime(String dataSourceInfo, long time);

    /**
     * These overloads take no data source name, so which source they count toward is left to the
     * implementation.
     */
    void recordBuildDataTime(long time);

    void recordSqlExecuteTime(long time);

    void recordTransferTime(long time);

    void recordCalculateTime(long time);

    void recordDataModelRowCount(String dataSourceInfo, int len);

    void recordDataModelColCount(String dataSourceInfo, int len);

    void addBuildDataTime(long time);

    void addDataModelRowCount(int len);

    void addDynamicSqlExecuteTime(long time);

    void addTransferTime(long time);

    void addCellDynamicParameter(String cellInfo, long time);

    void addCellFilterTime(String cellInfo, long time);

    void addCellCustomDisplayTime(String cellInfo, long time);

    void addCellPresentTime(String cellInfo, long time);

    void addCellHighlightTime(String cellInfo, long time);

    void addCellHyperlinkTime(String cellInfo, long time);

    void recordParameterMap(Map parameterMap);

    void setWorkBookName(String workBookName);

    void recordReportMemory(String sheetName, long reportMemory);

    void recordExportInfo(IExportInfo info);

    void recordSubmitInfo(ISubmitInfo info);

    void completeRecorder();

    void recordSQLFun(String key, long timeByNano);

    /**
     * Carries an isWeb flag that the two-argument form in PerformanceInfoRecorder lacks.
     */
    void recordToImageFun(String cp, long endTimeByNano, boolean isWeb);

    void recordReportFromCache();

}
