/*
 * Do-nothing singleton that implements the runtime, submit, export and report info interfaces at
 * once, so it can be passed wherever one of them is expected. Every void method has an empty body,
 * so nothing recorded into it is kept. Its getters return zero, an empty string, null, a fresh
 * empty map or the type "empty" instead of stored data. Its JSON forms are an empty object, the
 * string "{}", or null for the display JSON.
 */
package com.fr.performance.info;

import com.fr.json.JSONException;
import com.fr.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class EmptyInfo implements IRuntimeInfo, ISubmitInfo, IExportInfo, IReportPerformanceInfo {

	/**
	 * Created eagerly when the class loads; the private constructor keeps this the only instance.
	 */
	private static EmptyInfo ourInstance = new EmptyInfo();

	public static EmptyInfo getInstance() {
		return ourInstance;
	}

	private EmptyInfo() {
	}

	@Override
	public long getExportTime() {
		return 0;
	}

	@Override
	public void setExportTime(long exportTime) {

	}

	@Override
	public long getMemory() {
		return 0;
	}

	@Override
	public void addMemory(long memory) {

	}

	@Override
	public long getUnitCount() {
		return 0;
	}

	@Override
	public void addUnitCount(long unitCount) {

	}

	@Override
	public void resetUnitCount() {

	}

	@Override
	public void resetMemory() {

	}

	@Override
	public void addNewMemory(long memory) {

	}

	@Override
	public long getNewMemory() {
		return 0;
	}

	@Override
	public void resetNewMemory() {

	}

	@Override
	public void addNewUnitCount(long newUnitCount) {

	}

	@Override
	public long getNewUnitCount() {
		return 0;
	}

	@Override
	public void resetNewUnitCount() {

	}

	@Override
	public void reset() {

	}

	@Override
	public void addTemporaryMemory(long memory) {
	}

	@Override
	public void resetTemporaryMemory() {

	}

	@Override
	public void setMemory(long memory) {

	}

	@Override
	public long getCreateTime() {
		return 0;
	}

	@Override
	public void setCreateTime(long createTime) {

	}

	@Override
	public long getId() {
		// Every reference to this object reports id 0, and getCreateTime also reports 0.
		return 0;
	}

	@Override
	public void putDataModelRowCount(String dataModelName, int rowCount) {

	}

	@Override
	public void putDataModelColCount(String dataModelName, int colCount) {

	}

	@Override
	public void putDataSourceExecuteTime(String dataSourceName, long executeTime) {

	}

	@Override
	public void putDataSourceTransferTime(String dataSourceName, long transferTime) {

	}

	@Override
	public void addBuildDataTime(String dataSourceName, long buildDataTime) {

	}

	@Override
	public void putCellCalculateTime(String cellName, long calculateTime) {

	}

	@Override
	public void addCellPresentTime(String cellName, long presentTime) {

	}

	@Override
	public void addCellFilterTime(String cellName, long filterTime) {

	}

	@Override
	public void addCellDynamicParameter(String cellName, long dynamicParameterTime) {

	}

	@Override
	public void addCellCustomDisplayTime(String cellName, long customDisplayTime) {

	}

	@Override
	public void addCellHighlightTime(String cellName, long highlightTime) {

	}

	@Override
	public void addCellHyperlinkTime(String cellName, long hyperlinkTime) {

	}

	@Override
	public long getTotalCalculateTime() {
		return 0;
	}

	@Override
	public void setCalculateTime(long calculateTime) {

	}

	@Override
	public void putReportMemory(String workBookName, long reportMemory) {

	}

	@Override
	public String getWorkBookName() {
		return "";
	}

	@Override
	public void setWorkBookName(String workBookName) {

	}

	@Override
	public Map<String, ? extends IDataSourceInfo> getDataSourceInfoMap() {
		// Returns null instead of an empty map, so callers iterating the result must check for
		// null. getCacheImageMap behaves the same way.
		return null;
	}

	@Override
	public long getReportMemory() {
		return 0;
	}

	@Override
	public void addExportInfo(IExportInfo exportInfo) {

	}

	@Override
	public void addSubmitInfo(ISubmitInfo submitInfo) {

	}

	@Override
	public void putParameterString(String parameterString) {

	}

	@Override
	public String getParameterString() {
		return "";
	}

	@Override
	public Map<String, Long> getCacheImageMap() {
		return null;
	}

	@Override
	public Map<String, Long> getImageMap() {
		// Returns a new map on every call, so anything a caller puts into it is lost.
		// getSqlFunExecuteTimes works the same way.
		return new HashMap<String, Long>();
	}

	@Override
	public void addImageMemory(String name, long imageMemory, boolean isCache) {

	}

	@Override
	public void addImageMemory(String name, long imageMemory) {

	}

	@Override
	public Map<String, Long> getSqlFunExecuteTimes() {
		return new HashMap<String, Long>();
	}

	@Override
	public void addSqlFunExecuteTimes(String sqlFun, long times) {

	}

	@Override
	public long getTotalMemory() {

		return 0;
	}

	@Override
	public void addDataSource(String dataSourceName, IDataSourceInfo dataSource) {

	}

	@Override
	public void addDynamicBuildDataTime(String dataSourceName, long buildDataTime) {

	}

	@Override
	public void addDynamicSqlExecuteTime(String dataSourceName, long executeTime) {

	}

	@Override
	public void addDynamicTransferTime(String dataSourceName, long transferTime) {

	}

	@Override
	public void addDataModelRowCount(String dataModelName, int rowCount) {

	}

	@Override
	public String getType() {
		// Returns the literal "empty", not an empty string as getWorkBookName and
		// getParameterString do.
		return "empty";
	}

	@Override
	public void setType(String type) {

	}

	@Override
	public int compareTo(IExportInfo o) {

		// Reports equality only against this same instance; against any other export info it
		// returns -1, whatever that info's export time is.
		if(o == this){
			return 0;
		}
		return -1;
	}

	@Override
	public long getSubmitTime() {
		return 0;
	}

	@Override
	public void setSubmitTime(long submitTime) {

	}

	@Override
	public JSONObject createJSON() throws Exception {
		return new JSONObject();
	}

	@Override
	public void parseJSON(JSONObject jo) throws Exception {

	}

	@Override
	public String toJSONString(){
		return "{}";
	}

	@Override
	public JSONObject createDisplayJson() throws JSONException {
		// Returns null even though createJSON returns an empty object, so display code receives no
		// object at all.
		return null;
	}
}
