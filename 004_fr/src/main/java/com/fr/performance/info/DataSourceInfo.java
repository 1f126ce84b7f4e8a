/*
 * Collects statistics for one data source: execute, transfer and build-data times, row and column
 * counts, and how many times rows were added. Times are held in raw units and divided by
 * CellInfo.MILLION only when written to JSON, and parseJSON multiplies them back. compareTo orders
 * sources by descending sum of the three times.
 */
package com.fr.performance.info;

import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;

public class DataSourceInfo extends AbstractPerformanceInfo implements IDataSourceInfo {

	private String name;

	private long cellCount;

	private long executeTime;

	private long transferTime;

	private int rowCount;

	private int colCount;

	private long nextTime;

	private long buildDataTime;

	//次数
	private int count;


	public DataSourceInfo() {
	}

	public DataSourceInfo(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getCellCount() {
		return cellCount;
	}

	public void setCellCount(long cellCount) {
		this.cellCount = cellCount;
	}

	public long getExecuteTime() {
		return executeTime;
	}

	public void setExecuteTime(long executeTime) {
		this.executeTime = executeTime;
	}

	/**
	 * Unlike setExecuteTime, this adds to the running value, as addTransferTime and
	 * addBuildDataTime do for their fields.
	 */
	public void addExecuteTime(long executeTime) {
		this.executeTime += executeTime;
	}

	public long getTransferTime() {
		return transferTime;
	}

	public void setTransferTime(long transferTime) {
		this.transferTime = transferTime;
	}

	public void addTransferTime(long transferTime) {

		this.transferTime += transferTime;
	}

	public int getRowCount() {
		return rowCount;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	/**
	 * Each call both adds to the row total and increments count. For example, calls with 10 and
	 * then 5 rows give rowCount 15 and count 2.
	 */
	public void addRowCount(int rowCount){

		this.count ++;

		this.rowCount += rowCount;
	}

	public int getColCount() {
		return colCount;
	}

	public void setColCount(int colCount) {
		this.colCount = colCount;
	}

	public long getNextTime() {
		return nextTime;
	}

	public void setNextTime(long nextTime) {
		this.nextTime = nextTime;
	}

	public long getBuildDataTime() {
		return buildDataTime;
	}

	public void setBuildDataTime(long buildDataTime) {
		this.buildDataTime = buildDataTime;
	}

	public void addBuildDataTime(long buildDataTime0) {
		this.buildDataTime += buildDataTime0;
	}

	@Override
	public JSONObject createJSON() throws Exception {
		JSONObject jo = new JSONObject();
		jo.put("name", name);
		jo.put("totalTime", getTotalTime() / CellInfo.MILLION);
		jo.put("executeTime", executeTime / CellInfo.MILLION);
		jo.put("transferTime", transferTime / CellInfo.MILLION);
		// Written from rowCount times colCount, not from the cellCount field. The product is
		// computed in int, so it wraps once it passes Integer.MAX_VALUE.
		jo.put("cellCount", rowCount * colCount);
		jo.put("rowCount", rowCount);
		jo.put("colCount", colCount);
		jo.put("count", count);
		jo.put("buildDataTime", buildDataTime/ CellInfo.MILLION);
		return jo;
	}

	/**
	 * Returns the raw sum without conversion, and createJSON divides it once. For example,
	 * executeTime 1,600,000 and transferTime 1,600,000 show as 1 each but give a totalTime of 3.
	 */
	public long getTotalTime(){

		return executeTime + transferTime + buildDataTime;
	}

	@Override
	public String toString(){
		return toJSONString();
	}

	@Override
	public void parseJSON(JSONObject jo) throws Exception {

		// Uses the setters, so parsing replaces existing values. cellCount and nextTime are not
		// read and keep whatever they held.
		this.setName(jo.getString("name"));

		this.setExecuteTime(jo.getLong("executeTime") * CellInfo.MILLION);

		this.setTransferTime(jo.getLong("transferTime") * CellInfo.MILLION);

		this.setRowCount(jo.getInt("rowCount"));

		this.setColCount(jo.getInt("colCount"));

		this.count = jo.getInt("count");

		this.setBuildDataTime(jo.getLong("buildDataTime") * CellInfo.MILLION);
	}

	@Override
	public String toJSONString(){
		return InfoUtils.toJSONString(this);
	}

	@Override
	public int compareTo(IDataSourceInfo dataSourceInfo) {
		// Negated so the source with the larger total sorts first.
		return -ComparatorUtils.compare(this.getTotalTime(), dataSourceInfo.getTotalTime());
	}

	public void addNextTime(long nextTime) {
		this.nextTime += nextTime;
	}

	@Override
	public JSONObject createHtmlJson() throws JSONException {
		try {
			return createJSON();
		} catch (Exception e) {
			throw new JSONException(e);
		}
	}
}
