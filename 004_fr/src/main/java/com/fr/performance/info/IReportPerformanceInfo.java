/*
 * One report run's measurements, keyed by data source, data model, cell, sheet, image or SQL
 * function name, plus the parameter string, exports and submits. ReportInfoMatcher passes records
 * of this type through the filtering saver, and SessionIDInfoUtils reads a live session's id and
 * image map from it. Because it extends PerformanceInfo, a record is written with createJSON and
 * rebuilt with parseJSON, which is how PerformanceReaderManager restores saved ones.
 */
package com.fr.performance.info;

import java.util.Map;

/**
 * The performance record of one report run: data sources, cells, memory, exports and submits.
 */
public interface IReportPerformanceInfo extends PerformanceInfo {

    long getCreateTime();

    void setCreateTime(long createTime);

    /**
     * Compared with == by PerformanceReaderManager.getInfoById and sent as "id" for live sessions.
     */
    long getId();

    void putDataModelRowCount(String dataModelName, int rowCount);

    void putDataModelColCount(String dataModelName, int colCount);

    void putDataSourceExecuteTime(String dataSourceName, long executeTime);

    void putDataSourceTransferTime(String dataSourceName, long transferTime);

    void addBuildDataTime(String dataSourceName, long buildDataTime);

    void putCellCalculateTime(String cellName, long calculateTime);

    void addCellPresentTime(String cellName, long presentTime);

    void addCellFilterTime(String cellName, long filterTime);

    void addCellDynamicParameter(String cellName, long dynamicParameterTime);

    void addCellCustomDisplayTime(String cellName, long customDisplayTime);

    void addCellHighlightTime(String cellName, long highlightTime);

    void addCellHyperlinkTime(String cellName, long hyperlinkTime);

    long getTotalCalculateTime();

    void setCalculateTime(long calculateTime);

    void putReportMemory(String sheetName, long reportMemory);

    String getWorkBookName();

    void setWorkBookName(String workBookName);

    Map<String, ? extends IDataSourceInfo> getDataSourceInfoMap();

    long getReportMemory();

    void addExportInfo(IExportInfo exportInfo);

    void addSubmitInfo(ISubmitInfo submitInfo);

    void putParameterString(String parameterString);

    String getParameterString();

    Map<String, Long> getCacheImageMap();

    /**
     * SessionIDInfoUtils turns each entry here into a {mark, memory} object.
     */
    Map<String, Long> getImageMap();

    void addImageMemory(String name, long imageMemory, boolean isCache);

    void addImageMemory(String name, long imageMemory);

    Map<String, Long> getSqlFunExecuteTimes();

    void addSqlFunExecuteTimes(String sqlFun, long times);

    long getTotalMemory();

    void addDataSource(String dataSourceName, IDataSourceInfo dataSource);

    void addDynamicBuildDataTime(String dataSourceName, long buildDataTime);

    void addDynamicSqlExecuteTime(String dataSourceName, long executeTime);

    void addDynamicTransferTime(String dataSourceName, long transferTime);

    void addDataModelRowCount(String dataModelName, int rowCount);
}
