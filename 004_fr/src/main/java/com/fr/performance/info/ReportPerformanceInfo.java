/*
 * Collects performance figures for one report run and turns them to and from JSON. Callers feed
 * timings and counts keyed by data source name or cell name, and getDataSourceInfo and getCellInfo
 * create an entry on first use. The put methods overwrite a value, while the add methods
 * accumulate it. Sheet memory, image memory, SQL function times, and export and submit records are
 * held in separate maps and lists. createJSON writes all of this as one object with a baseInfo
 * block and per-kind arrays, and parseJSON reads that same layout back into the same fields.
 */
package com.fr.performance.info;

import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.performance.dao.PerformanceSaverManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class ReportPerformanceInfo extends AbstractPerformanceInfo implements IReportPerformanceInfo {
	/**
	 * serialVersionUID:序列化ID，增加新的字段后不要忘了修改版本号。
	 */
	private static final long serialVersionUID = 1L;
	public static final long CACHE_MARK = -2;
	/**
	 * Shared instance built by the private constructor rather than newInstance, so its createTime,
	 * and therefore its id, stays 0 and every map starts empty.
	 */
	public static final ReportPerformanceInfo EOF = new ReportPerformanceInfo();

	private long createTime;

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * The create time doubles as the id, so two records have the same id whenever they have the
	 * same create time.
	 */
	public long getId() {
		return createTime;
	}

	/**
	 * Only factory that stamps a create time; the private constructor alone leaves createTime at
	 * 0.
	 */
	public static ReportPerformanceInfo newInstance() {
		ReportPerformanceInfo reportPerformanceInfo = new ReportPerformanceInfo();
		reportPerformanceInfo.setCreateTime(PerformanceSaverManager.getUniqueCreateTime());
		return reportPerformanceInfo;
	}

	/**
	 * Row and column counts set here replace the stored value, unlike addDataModelRowCount, which
	 * adds to it.
	 */
	public void putDataModelRowCount(String name, int rowCount) {
		getDataSourceInfo(name).setRowCount(rowCount);
	}

	public void putDataModelColCount(String name, int colCount) {
		getDataSourceInfo(name).setColCount(colCount);
	}
	
	public void putDataSourceExecuteTime(String name, long time) {
		getDataSourceInfo(name).setExecuteTime(time);
	}

	public void putDataSourceTransferTime(String name, long time) {
		getDataSourceInfo(name).setTransferTime(time);
	}

	public void addBuildDataTime(String sourceName, long time) {
		getDataSourceInfo(sourceName).addBuildDataTime(time);
	}

	/**
	 * Lazily creates the entry under name, so the first put or add call for a new source starts
	 * from a fresh DataSourceInfo. A null name is stored like any other key, because HashMap
	 * accepts null keys.
	 */
	public DataSourceInfo getDataSourceInfo(String name) {
		DataSourceInfo dataSourceInfo = dataSourceInfoMap.get(name);
		if (dataSourceInfo == null) {
			dataSourceInfo = new DataSourceInfo(name);
			dataSourceInfoMap.put(name, dataSourceInfo);
		}
		return dataSourceInfo;
	}

	public void putCellCalculateTime(String cellName, long cost) {
		getCellInfo(cellName).setCalculateTime(cost);
	}

	public void addCellPresentTime(String cellName, long costs) {
		getCellInfo(cellName).addPresentTime(costs);
	}

	public void addCellFilterTime(String cellName, long cost) {
		getCellInfo(cellName).addFilterTime(cost);
	}

	public void addCellDynamicParameter(String cellName, long cost) {
		getCellInfo(cellName).addDynamicParameterTime(cost);
	}

	public void addCellCustomDisplayTime(String cellName, long cost) {
		getCellInfo(cellName).addFilterTime(cost);
	}

	public void addCellHighlightTime(String cellName, long cost) {
		getCellInfo(cellName).addHighlightTime(cost);
	}

	public void addCellHyperlinkTime(String cellName, long cost) {
		getCellInfo(cellName).addHyperlinkTime(cost);
	}

	/**
	 * Same create-on-first-use rule as getDataSourceInfo, but the CellInfo gets its name through
	 * setName instead of a constructor.
	 */
	private CellInfo getCellInfo(String name) {
		CellInfo cellInfo = cellInfoMap.get(name);
		if (cellInfo == null) {
			cellInfo = new CellInfo();
			cellInfo.setName(name);
			cellInfoMap.put(name, cellInfo);
		}
		return cellInfo;
	}

	private Map<String, CellInfo> cellInfoMap = new HashMap<String, CellInfo>();
	private Map<String, DataSourceInfo> dataSourceInfoMap = new HashMap<String, DataSourceInfo>();
	private Map<String,Long> sheetMemoryMap = new HashMap<String,Long>();
	/**
	 * Holds -1 until setCalculateTime is called, and createBaseInfo writes whatever value is held,
	 * so an unset run appears as -1 in the JSON.
	 */
	private long totalCalculateTime = -1;
	private String workBookName;

	private List<IDataSourceInfo> dataSourceInfoList = new ArrayList<IDataSourceInfo>();
	private List<IExportInfo> exportInfoList = new ArrayList<IExportInfo>();
	private List<ISubmitInfo> submitInfoList = new ArrayList<ISubmitInfo>();

	/**
	 * Starts empty and is written as the parameter field of baseInfo.
	 */
	private String parameterString = "";
	private Map<String, Long> sqlFunExecuteTimes = new HashMap<String, Long>();
	private Map<String, Long> imageMap = new HashMap<String, Long>();
	private Map<String, Long> cacheImageMap = new HashMap<String, Long>();
	private static final String calculateTimeKey = "calculateTime";

	private ReportPerformanceInfo() {
	}

	public long getTotalCalculateTime() {
		return totalCalculateTime;
	}

	public void setCalculateTime(long totalCalculateTime) {
		this.totalCalculateTime = totalCalculateTime;
	}

	public void putReportMemory(String sheetName,long memory) {
		sheetMemoryMap.put(sheetName,memory);
	}

	public String getWorkBookName() {
		return workBookName;
	}

	public void setWorkBookName(String workBookName) {
		this.workBookName = workBookName;
	}

	/**
	 * Returns the live map, so changes made through it show up in later memory sums and in
	 * createJSON.
	 */
	public Map<String,Long> getSheetMemoryMap(){
		return this.sheetMemoryMap;
	}

	public Map<String, DataSourceInfo> getDataSourceInfoMap() {
		return dataSourceInfoMap;
	}

	public Map<String, CellInfo> getCellInfoMap() {
		return cellInfoMap;
	}

	/**
	 * Replaces the map wholesale, so entries recorded before this call are dropped from output.
	 */
	void setCellInfoMap(Map<String, CellInfo> cellInfoMap) {
		this.cellInfoMap = cellInfoMap;
	}

	void setDataSourceInfoMap(Map<String, DataSourceInfo> dataSourceInfoMap) {
		this.dataSourceInfoMap = dataSourceInfoMap;
	}

	/**
	 * Always writes baseInfo, dataSourceInfo and cellInfo, the three sections parseJSON requires.
	 * The sections exportInfo, submitInfo, sqlFunInfo, imageInfo and cacheImageInfo are written
	 * only when non-empty, and parseJSON treats their absence as leaving the current contents
	 * alone.
	 */
	public JSONObject createJSON() throws Exception {
		JSONObject reportJSON = new JSONObject();
		reportJSON.put("baseInfo", createBaseInfo());
		// Data sources and cells go out in their natural sort order, while the map-based arrays
		// below follow HashMap iteration order, which is unspecified.
		reportJSON.put("dataSourceInfo", new JSONArray(getSortedValues(dataSourceInfoMap)));
		reportJSON.put("cellInfo", new JSONArray(getSortedValues(cellInfoMap)));
        if(!exportInfoList.isEmpty()){
            reportJSON.put("exportInfo", new JSONArray(exportInfoList));
        }
        if(!submitInfoList.isEmpty()){
            reportJSON.put("submitInfo", new JSONArray(submitInfoList));
        }
        if(!sqlFunExecuteTimes.isEmpty()){
            reportJSON.put("sqlFunInfo", getEntryArray(sqlFunExecuteTimes, "mark", "time"));
        }
        if(!imageMap.isEmpty()){
            reportJSON.put("imageInfo", getEntryArray(imageMap, "mark", "memory"));
        }
        if(!cacheImageMap.isEmpty()){
            reportJSON.put("cacheImageInfo", getEntryArray(cacheImageMap, "mark", "memory"));
        }
		return reportJSON;
	}

	/**
	 * Turns each entry into an object with the two given field names; for example, {q1=40} with
	 * mark and time becomes [{"mark":"q1","time":40}]. The parameter shadows the field of the same
	 * name, so only the map passed in is read.
	 */
	private JSONArray getEntryArray(Map<String, Long> imageMap, String keyName, String valueName) throws JSONException {
		JSONArray jsonArray = new JSONArray();
        Set<Entry<String, Long>> entrySet = imageMap.entrySet();
        for (Entry<String, Long> entry : entrySet) {
        	JSONObject jsonObject = new JSONObject();
            jsonObject.put(keyName, entry.getKey());
            jsonObject.put(valueName, entry.getValue());
            jsonArray.put(jsonObject);
        }
		return jsonArray;
	}

	/**
	 * Parsing adds onto the current state rather than starting fresh. Cells and data sources are
	 * merged by name, the "all" sheet memory entry is overwritten, and the optional sections are
	 * replaced only when present.
	 */
	public void parseJSON(JSONObject json) throws Exception {
		parseBaseJSON(json);
		parseCellInfoJSON(json);
		parseDataSourceInfoJSON(json);
        parseExportInfo(json);
        parseSubmitInfo(json);
        parseSqlFun(json);
        parseImageInfo(json);
	}
    private void parseImageInfo(JSONObject json) throws JSONException {
        parseImageInfoToMap(imageMap, json.optJSONArray("imageInfo"));
        parseImageInfoToMap(cacheImageMap, json.optJSONArray("cacheImageInfo"));
    }

    /**
     * A present array empties the target map before filling it, so parsed entries replace earlier
     * ones, while a missing array returns early and keeps them. Each element needs both mark and
     * memory, read with getString and getLong.
     */
    private void parseImageInfoToMap(Map<String, Long> imageMap, JSONArray imageInfo) throws JSONException {
        if(imageInfo == null){
            return;
        }
        imageMap.clear();
        for(int i = 0; i < imageInfo.length(); i++){
            JSONObject jsonObject = imageInfo.getJSONObject(i);
            String mark = jsonObject.getString("mark");
            Long memory = jsonObject.getLong("memory");
            imageMap.put(mark, memory);
        }
    }

    /**
     * Same replace-when-present rule as the image arrays, with each element needing mark and time.
     */
    private void parseSqlFun(JSONObject json) throws JSONException {
         JSONArray sqlFunInfo = json.optJSONArray("sqlFunInfo");
        if(sqlFunInfo == null){
            return;
        }
        sqlFunExecuteTimes.clear();
        for(int i = 0; i < sqlFunInfo.length(); i++){
            JSONObject jsonObject = sqlFunInfo.getJSONObject(i);
            String mark = jsonObject.getString("mark");
            Long time = jsonObject.getLong("time");
            sqlFunExecuteTimes.put(mark, time);
        }
    }

    /**
     * Each element is parsed by a new SubmitInfo, so the rebuilt list holds SubmitInfo objects
     * whatever ISubmitInfo types it held before.
     */
    private void parseSubmitInfo(JSONObject json) throws Exception {
        JSONArray submitInfo = json.optJSONArray("submitInfo");
        if(submitInfo == null){
            return;
        }
        submitInfoList.clear();
        for(int i = 0; i < submitInfo.length(); i++){
            SubmitInfo submitInfo1 = new SubmitInfo();
            submitInfo1.parseJSON(submitInfo.getJSONObject(i));
            submitInfoList.add(submitInfo1);
        }
    }

    private void parseExportInfo(JSONObject json) throws Exception{
        JSONArray exportInfoArray = json.optJSONArray("exportInfo");
        if(exportInfoArray == null){
            return;
        }
        exportInfoList.clear();
        for(int i = 0; i < exportInfoArray.length(); i++){
            ExportInfo exportInfo = new ExportInfo();
            exportInfo.parseJSON(exportInfoArray.getJSONObject(i));
            exportInfoList.add(exportInfo);
        }
    }

    /**
     * dataSourceInfo is required, read with getJSONArray. Each parsed entry is put by name into
     * the existing map, so entries with other names remain, and a name repeated in the array keeps
     * its last occurrence.
     */
    private void parseDataSourceInfoJSON(JSONObject json) throws Exception {
		JSONArray cellArray = json.getJSONArray("dataSourceInfo");
		for (int i = 0; i < cellArray.length(); i++) {
			DataSourceInfo dataSourceInfo = new DataSourceInfo();
			dataSourceInfo.parseJSON(cellArray.getJSONObject(i));
			dataSourceInfoMap.put(dataSourceInfo.getName(), dataSourceInfo);
		}
	}

	private void parseCellInfoJSON(JSONObject json) throws Exception {
		JSONArray cellArray = json.getJSONArray("cellInfo");
		for (int i = 0; i < cellArray.length(); i++) {
			CellInfo cellInfo = new CellInfo();
			cellInfo.parseJSON(cellArray.getJSONObject(i));
			cellInfoMap.put(cellInfo.getName(), cellInfo);
		}
	}

	/**
	 * The per-sheet breakdown is not in the JSON, because createBaseInfo writes only the summed
	 * memory, which is read back under the single sheet key "all". For sheets A=100 and B=50,
	 * memory 150 is written and restored as all=150, so getReportMemory still returns 150.
	 * imgMemory is not read, since image memory is recomputed from imageInfo.
	 */
	private void parseBaseJSON(JSONObject json) throws JSONException {
		JSONObject baseJSON = json.getJSONObject("baseInfo");
		setWorkBookName(baseJSON.getString("name"));
		setCalculateTime(baseJSON.getLong("calculateTime"));
		setCreateTime(baseJSON.getLong("createTime"));
		putReportMemory("all", baseJSON.getLong("memory"));
		putParameterString(baseJSON.optString("parameter"));
	}

    private JSONObject createBaseInfo() throws JSONException {
        JSONObject baseJSON = new JSONObject();
        baseJSON.put("name", workBookName);
        baseJSON.put("calculateTime", totalCalculateTime);
		baseJSON.put("memory", getReportMemory());
		// imgMemory is written only when the non-cached image total is non-zero.
		if(getImageMemory() != 0){
			baseJSON.put("imgMemory", getImageMemory());
		}
        baseJSON.put("createTime", createTime);
		baseJSON.put("parameter", parameterString);
        return baseJSON;
    }

	/**
	 * Sums only imageMap; images added with fromCache true sit in cacheImageMap and count neither
	 * here nor in getTotalMemory.
	 */
	private long getImageMemory() {
		long sum = 0;
		for(Long v : imageMap.values()){
			sum += v;
		}
		return sum;
	}

	public long getReportMemory() {
		long sum = 0;
		for(Entry<String, Long> e : sheetMemoryMap.entrySet()){
			sum += e.getValue();
		}
		return sum;
	}

	/**
	 * Example: sheets summing to 150 plus non-cached images summing to 30 give 180.
	 */
	public long getTotalMemory() {
		return getReportMemory() + getImageMemory();
	}

	public void addDataSource(String datasourceName, IDataSourceInfo datasourceInfo) {
		dataSourceInfoList.add(datasourceInfo);
	}

	/**
	 * The dynamic variants add to the stored totals, whereas putDataSourceExecuteTime and
	 * putDataSourceTransferTime overwrite them.
	 */
	public void addDynamicBuildDataTime(String sourceName, long time) {
		getDataSourceInfo(sourceName).addBuildDataTime(time);
	}

	public void addDynamicSqlExecuteTime(String sourceName, long time) {
		getDataSourceInfo(sourceName).addExecuteTime(time);
	}
	
	public void addDynamicTransferTime(String sourceName, long time) {
		getDataSourceInfo(sourceName).addTransferTime(time);
	}


	public void addDataModelRowCount(String sourceName, int rowCount) {
		getDataSourceInfo(sourceName).addRowCount(rowCount);
	}

	public void addExportInfo(IExportInfo exportInfo) {
		exportInfoList.add(exportInfo);
	}

    public void addSubmitInfo(ISubmitInfo submitInfo) {
        submitInfoList.add(submitInfo);
    }

	public void putParameterString(String parameterString) {
		this.parameterString = parameterString;
	}

	public String getParameterString() {
		return parameterString;
	}

	public Map<String, Long> getCacheImageMap() {
		return cacheImageMap;
	}

	public Map<String, Long> getImageMap() {
		return imageMap;
	}

	/**
	 * Cached images are keyed by name with "(from cache)" appended, so one image recorded both
	 * ways gets two entries in two maps.
	 */
	public void addImageMemory(String name, long memory, boolean fromCache) {
		if (fromCache) {
			addImageMemory(cacheImageMap, name + "(from cache)", memory);
		} else {
			addImageMemory(imageMap, name, memory);
		}
	}

	public void addImageMemory(String name, long memory) {
		addImageMemory(name, memory, false);
	}

	/**
	 * Accumulates per key: adding 100 and then 50 under the same name stores 150.
	 */
	private void addImageMemory(Map<String, Long> imageMap, String name, long memory) {
		Long imageMemory = imageMap.get(name);
		if(imageMemory == null){
			imageMap.put(name, memory);
		} else {
			imageMap.put(name, imageMemory + memory);
		}
	}

	public Map<String, Long> getSqlFunExecuteTimes() {
		return sqlFunExecuteTimes;
	}

	/**
	 * Accumulates per key the same way: 40 and then 25 under one key stores 65.
	 */
	public void addSqlFunExecuteTimes(String key, long sqlExecuteTime) {
		Long executeTime = sqlFunExecuteTimes.get(key);
		if(executeTime == null){
			sqlFunExecuteTimes.put(key, sqlExecuteTime);
		} else {
			sqlFunExecuteTimes.put(key, executeTime + sqlExecuteTime);
		}
	}

	List<ISubmitInfo> getSubmitInfoList() {
		return submitInfoList;
	}

	public List<IExportInfo> getExportInfoList() {
		return exportInfoList;
	}

	@Override
	public String toString() {
		return toJSONString();
	}

	@Override
	public String toJSONString() {
		return InfoUtils.toJSONString(this);
	}

	/**
	 * Both overloads copy the values into a new ArrayList before sorting, so the source map or
	 * collection is never reordered, and the element type must be Comparable.
	 */
	private <T extends Comparable<? super T>> List<T> getSortedValues(
			Collection<T> c) {
		List<T> list = getValueList(c);
		Collections.sort(list);
		return list;
	}

	private <T extends Comparable<? super T>> List<T> getSortedValues(
			Map<?, T> map) {
		List<T> list = getValueList(map);
		Collections.sort(list);
		return list;
	}

	private <T> List<T> getValueList(Map<?, T> map) {
		List<T> valueList = new ArrayList<T>(map.size());
		Set<? extends Entry<?, T>> set = map.entrySet();
		for (Entry<?, T> entry : set) {
			valueList.add(entry.getValue());
		}
		return valueList;
	}

	private <T> List<T> getValueList(Collection<T> c) {
		return new ArrayList<T>(c);
	}

	/**
	 * Any exception from createJSON is rethrown wrapped in a JSONException, so callers deal with
	 * one exception type.
	 */
	public JSONObject createDisplayJson() throws JSONException {
		try {
			JSONObject json = createJSON();
			if (totalCalculateTime <= 0) {
			}
			return json;
		} catch (Exception e) {
			throw new JSONException(e);
		}
	}

	public static void main(String[] args) {
		DataSourceInfo dataSourceInfo1 = new DataSourceInfo();
		DataSourceInfo dataSourceInfo2 = new DataSourceInfo();
	}
}
