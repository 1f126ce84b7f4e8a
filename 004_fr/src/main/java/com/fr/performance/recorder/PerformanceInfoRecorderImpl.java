/*
 * Collects one report run's performance figures into an IReportPerformanceInfo and hands them to
 * PerformanceSaverManager in completeRecorder. Data source events are bracketed by
 * beginDataSourceRecord and endDataSourceRecord. Between them the begun name is held in dsName,
 * and the no-name overloads and add* methods file their values under it. Cell times go through a
 * SelfTimeCalculator so that nested cells are not counted twice. setReportPerformanceInfo lets the
 * manager point the recorders of one session at a shared info object.
 */
package com.fr.performance.recorder;

import com.fr.general.FRLogger;
import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;
import com.fr.performance.PerformanceManager;
import com.fr.performance.dao.PerformanceSaverManager;
import com.fr.performance.info.DataSourceInfo;
import com.fr.performance.info.IExportInfo;
import com.fr.performance.info.IReportPerformanceInfo;
import com.fr.performance.info.ISubmitInfo;
import com.fr.performance.info.ReportPerformanceInfo;

import java.util.Map;

class PerformanceInfoRecorderImpl implements PerformanceInfoRecorder {
    /**
     * Starts as a fresh instance from the constructor and is replaced when a session supplies its
     * own; every put or add goes to whichever object is current.
     */
    private IReportPerformanceInfo reportPerformanceInfo;
    private static final String UNKNOWN_NAME = "unknown";
    /**
     * Holds the name of the data source being recorded, or "unknown" outside a begin/end pair, so
     * values recorded without a name there land under "unknown".
     */
    private String dsName = UNKNOWN_NAME;
    /**
     * Created anew by each begin and handed over on end; it is not cleared afterwards, so it keeps
     * pointing at the last one created.
     */
    private DataSourceInfo currentDataSourceInfo;
    /**
     * Keeps one entry per open cell calculation, so cell begin and end calls must nest properly on
     * this object.
     */
    private SelfTimeCalculator cellSelfTimeCalculator = new SelfTimeCalculator();

    public PerformanceInfoRecorderImpl() {
        this.reportPerformanceInfo = createReportPerformanceInfo();
    }


    @Override
    public void setReportPerformanceInfo(IReportPerformanceInfo reportPerformanceInfo) {
        this.reportPerformanceInfo = reportPerformanceInfo;
    }

    private ReportPerformanceInfo createReportPerformanceInfo() {
        return ReportPerformanceInfo.newInstance();
    }

    @Override
    public void setWorkBookName(String workBookName) {
        this.reportPerformanceInfo.setWorkBookName(workBookName);
    }

    @Override
    public void recordDataModel(String dataSourceName, DataModel datamodel) {
        try {
            // Events go through PerformanceManager.getRecorder() rather than this instance, so
            // whatever recorder that call returns receives the begin, the counts and the end.
            PerformanceManager.getRecorder().beginDataSourceRecord(dataSourceName);
            // Only getColumnCount falls inside the timed window; getRowCount runs after endTime,
            // so its cost is not part of the time added as dynamic SQL execute time.
            long startTime = System.nanoTime();
            int colCount = datamodel.getColumnCount();
            long endTime = System.nanoTime();
            int rowCount = datamodel.getRowCount();
            PerformanceManager.getRecorder().addDynamicSqlExecuteTime(endTime - startTime);
            PerformanceManager.getRecorder().recordDataModelColCount(dataSourceName, colCount);
            PerformanceManager.getRecorder().addDataModelRowCount(rowCount);
            // Not reached when a TableDataException is thrown; the catch below closes the data
            // source record instead.
            PerformanceManager.getRecorder().endDataSourceRecord(dataSourceName);
        } catch (TableDataException e) {
            //统计失败不影响报表，直接忽略
            PerformanceManager.getRecorder().endDataSourceRecord(dataSourceName);
        }
    }

    @Override
    public void recordDataModelRowCount(String dataSourceName, int rowCount) {
        this.reportPerformanceInfo.putDataModelRowCount(dataSourceName, rowCount);
    }

    @Override
    public void recordDataModelColCount(String dataSourceName, int colCount) {
        this.reportPerformanceInfo.putDataModelColCount(dataSourceName, colCount);
    }

    @Override
    public void recordSqlExecuteTime(String dataSourceName, long sqlExecuteTime) {
        this.reportPerformanceInfo.putDataSourceExecuteTime(dataSourceName, sqlExecuteTime);
    }

    @Override
    public void recordTransferTime(String dataSourceName, long transferTime) {
        this.reportPerformanceInfo.putDataSourceTransferTime(dataSourceName, transferTime);
    }

    @Override
    public void recordBuildDataTime(String dataSourceName, long buildDataTime) {
        this.reportPerformanceInfo.addBuildDataTime(dataSourceName, buildDataTime);
    }

    @Override
    public void beginRecordCellCalculateTime(String cellInfo) {
        this.cellSelfTimeCalculator.begin(cellInfo);
    }

    @Override
    public void endRecordCellCalculateTime(String cellInfo, long strictTime) {
        // Self time is strictTime minus the time of cells that ended while this one was open; for
        // example, a 10 ms cell with a nested 4 ms cell is stored as 6 ms.
        long time = cellSelfTimeCalculator.endAndGetSelfTime(cellInfo,  strictTime);
        this.reportPerformanceInfo.putCellCalculateTime(cellInfo, time);
    }

    @Override
    public void recordCalculateTime(long calculateTime) {
        this.reportPerformanceInfo.setCalculateTime(calculateTime);
    }

    @Override
    public void addCellFilterTime(String cellInfo, long time) {
        this.reportPerformanceInfo.addCellFilterTime(cellInfo, time);
    }

    @Override
    public void addCellCustomDisplayTime(String cellInfo, long time) {
        this.reportPerformanceInfo.addCellCustomDisplayTime(cellInfo, time);
    }

    @Override
    public void addCellPresentTime(String cellInfo, long time) {
        this.reportPerformanceInfo.addCellPresentTime(cellInfo, time);
    }

    public void addCellHighlightTime(String cellInfo, long time) {
        this.reportPerformanceInfo.addCellHighlightTime(cellInfo, time);
    }

    @Override
    public void addDynamicTime(String cellInfo, long time) {
        //暂时不添加细分项,用上面的几种分别计算
    }

    @Override
    public void addCellHyperlinkTime(String cellInfo, long time) {
        this.reportPerformanceInfo.addCellHyperlinkTime(cellInfo, time);
    }

    @Override
    public void recordReportMemory(String sheetName, long reportMemory) {
        this.reportPerformanceInfo.putReportMemory(sheetName, reportMemory);
    }

    @Override
    public void recordExportInfo(IExportInfo info) {
        this.reportPerformanceInfo.addExportInfo(info);
    }

    @Override
    public void recordSubmitInfo(ISubmitInfo info) {
        this.reportPerformanceInfo.addSubmitInfo(info);
    }

    @Override
    public void completeRecorder() {
        // Saves the info object as it stands; nothing is reset, so later calls keep writing into
        // the same object.
        PerformanceSaverManager.saveReportPerformanceInfo(this.reportPerformanceInfo);
    }

    //报表总运行参数
    @Override
    public void recordParameterMap(Map parameterMap) {
        // The map is stored as one string built by FRLogger.createParamString, not as separate
        // entries.
        String parameterString = FRLogger.createParamString(parameterMap);
        this.reportPerformanceInfo.putParameterString(parameterString);
    }

    //数据库方法执行明细
    @Override
    public void recordSQLFun(String procedure, long time) {
        this.reportPerformanceInfo.addSqlFunExecuteTimes(procedure, time);
    }

    @Override
    public void recordToImageFun(String cp, long endTimeByNano, boolean hasWidget) {
        this.reportPerformanceInfo.addImageMemory(cp, endTimeByNano, hasWidget);
    }

    @Override
    public void recordToImageFun(String cp, long endTimeByNano) {
        this.reportPerformanceInfo.addImageMemory(cp, endTimeByNano);
    }

    /**
     * 标记直接从cache去读的，无法计算执行时间
     */
    @Override
    public void recordReportFromCache() {
        //设置为-2表示直接从cache去读的
        this.reportPerformanceInfo.setCalculateTime(-2L);
    }


    //含有动态数据集的方法
    @Override
    public void beginDataSourceRecord(String dsName) {
        // Beginning a new data source replaces both the name and the info object; an earlier one
        // that was never ended is not added.
        this.dsName = dsName;
        this.currentDataSourceInfo = new DataSourceInfo(dsName);
    }

    @Override
    public void endDataSourceRecord(String dsName) {
        // The name is reset before the info is added, and the info is filed under the dsName
        // argument rather than the field.
        this.dsName = UNKNOWN_NAME;
        this.reportPerformanceInfo.addDataSource(dsName, this.currentDataSourceInfo);
    }

    public String getRecordingDsName() {
        return this.dsName;
    }

    @Override
    public void recordBuildDataTime(long buildDataTime) {
        this.recordBuildDataTime(dsName, buildDataTime);
    }

    @Override
    public void recordSqlExecuteTime(long sqlExecuteTime) {
        this.recordSqlExecuteTime(dsName, sqlExecuteTime);
    }

    @Override
    public void recordTransferTime(long transferTime) {
        this.recordTransferTime(dsName, transferTime);
    }

    @Override
    public void addBuildDataTime(long buildDataTime) {
        // The add* variants call the info object's dynamic methods, unlike the record* overloads,
        // which use the non-dynamic ones.
        this.reportPerformanceInfo.addDynamicBuildDataTime(this.dsName, buildDataTime);
    }

    @Override
    public void addDataModelRowCount(int rowCount) {
        this.reportPerformanceInfo.addDataModelRowCount(this.dsName, rowCount);
    }

    @Override
    public void addDynamicSqlExecuteTime(long sqlExecuteTime) {
        this.reportPerformanceInfo.addDynamicSqlExecuteTime(this.dsName, sqlExecuteTime);
    }

    @Override
    public void addTransferTime(long transferTime) {
        this.reportPerformanceInfo.addDynamicTransferTime(this.dsName, transferTime);
    }

    /**
     * 记录单元格中动态数据集作参数的操作时间
     *
     * @param cp   单元格
     * @param time 作参数的用时
     */
    @Override
    public void addCellDynamicParameter(String cp, long time) {
        this.reportPerformanceInfo.addCellDynamicParameter(cp, time);
    }

    @Override
    public IReportPerformanceInfo getReportPerformanceInfo() {
        return reportPerformanceInfo;
    }
}
