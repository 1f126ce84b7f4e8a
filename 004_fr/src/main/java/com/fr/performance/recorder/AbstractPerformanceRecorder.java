/*
 * A PerformanceRecorder whose callbacks all do nothing, apart from setWorkBookName, which keeps
 * the name in a private field. Subclasses override only the events they act on.
 */
package com.fr.performance.recorder;

import com.fr.general.data.DataModel;
import com.fr.performance.info.IExportInfo;
import com.fr.performance.info.ISubmitInfo;

import java.util.Map;

/**
 * Concrete and public, so it can also be created directly as a recorder that ignores every event.
 */
public class AbstractPerformanceRecorder implements PerformanceRecorder {
    public AbstractPerformanceRecorder() {
    }

    public void beginDataSourceRecord(String dsName) {
    }

    public void endDataSourceRecord(String dsName) {
    }

    public void beginRecordCellCalculateTime(String cellInfo) {
    }

    public void endRecordCellCalculateTime(String cellInfo, long strictTime) {
    }

    public void recordDataModel(String dataSourceInfo, DataModel dataModel) {
    }

    public void recordBuildDataTime(String dataSourceInfo, long time) {
    }

    public void recordSqlExecuteTime(String dataSourceInfo, long time) {
    }

    public void recordTransferTime(String dataSourceInfo, long time) {
    }

    /**
     * These overloads and the add* methods carry no data source name; implementations that track a
     * current data source, such as PerformanceInfoRecorderImpl, file them under it.
     */
    public void recordBuildDataTime(long time) {
    }

    public void recordSqlExecuteTime(long time) {
    }

    public void recordTransferTime(long time) {
    }

    public void recordCalculateTime(long time) {
    }

    public void recordDataModelRowCount(String dataSourceInfo, int len) {
    }

    public void recordDataModelColCount(String dataSourceInfo, int len) {
    }

    public void addBuildDataTime(long time) {
    }

    public void addDataModelRowCount(int len) {
    }

    public void addDynamicSqlExecuteTime(long time) {
    }

    public void addTransferTime(long time) {
    }

    public void addCellDynamicParameter(String cellInfo, long time) {
    }

    public void addCellFilterTime(String cellInfo, long time) {
    }

    public void addCellCustomDisplayTime(String cellInfo, long time) {
    }

    public void addCellPresentTime(String cellInfo, long time) {
    }

    public void addCellHighlightTime(String cellInfo, long time) {
    }

    public void addCellHyperlinkTime(String cellInfo, long time) {
    }

    /**
     * The raw parameter map is ignored here.
     */
    public void recordParameterMap(Map parameterMap) {
    }

    /**
     * The only method with an effect here; a subclass that overrides it, as
     * LoggerPerformanceRecorder does, drops this storage.
     */
    public void setWorkBookName(String workBookName) {
        this.cptPath = workBookName;
    }

    public void recordReportMemory(String sheetName, long reportMemory) {
    }

    public void recordExportInfo(IExportInfo info) {
    }

    public void recordSubmitInfo(ISubmitInfo info) {
    }

    public void completeRecorder() {
    }

    public void recordSQLFun(String key, long timeByNano) {
    }

    public void recordToImageFun(String cp, long endTimeByNano, boolean isWeb) {
    }

    public void recordReportFromCache() {
    }

    private String cptPath;
}
