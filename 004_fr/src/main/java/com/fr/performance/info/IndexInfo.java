/*
 * Per-workbook summary of a time, memory, export time, export memory, submit time and verify time.
 * In JSON these are stored under one-letter keys: n for the book name, then t, m, e, r, s and v
 * for the six numbers in that order.
 */
package com.fr.performance.info;

import com.fr.json.JSONObject;

public class IndexInfo extends AbstractPerformanceInfo implements PerformanceInfo {

	private String bookName;

	private long time;

	private long memory;

	private long exportTime;

	private long exportMemory;

	private long submitTime;

	private long verifyTime;

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String name) {
		this.bookName = name;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public long getMemory() {
		return memory;
	}

	public void setMemory(long memory) {
		this.memory = memory;
	}

	public long getExportTime() {
		return exportTime;
	}

	public void setExportTime(long exportTime) {
		this.exportTime = exportTime;
	}

	public long getExportMemory() {
		return exportMemory;
	}

	public void setExportMemory(long exportSize) {
		this.exportMemory = exportSize;
	}

	public long getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(long submitTime) {
		this.submitTime = submitTime;
	}

	public long getVerifyTime() {
		return verifyTime;
	}

	public void setVerifyTime(long verifyTime) {
		this.verifyTime = verifyTime;
	}

	@Override
	public JSONObject createJSON() throws Exception {
		JSONObject jo = new JSONObject();
		jo.put("n", bookName);
		jo.put("t", time);
		jo.put("m", memory);
		jo.put("e", exportTime);
		jo.put("r", exportMemory);
		jo.put("s", submitTime);
		jo.put("v", verifyTime);
		return jo;
	}

	@Override
	public void parseJSON(JSONObject jo) throws Exception {

		// Only the book name is read with a required accessor. Every numeric field goes through
		// getLong, so a record missing any of t, m, e, r, s or v still parses with 0 for that
		// field.
		this.bookName = jo.getString("n");
		this.time = getLong(jo, "t");
		this.memory = getLong(jo, "m");
		this.exportTime = getLong(jo, "e");
		this.exportMemory = getLong(jo, "r");
		this.submitTime = getLong(jo, "s");
		this.verifyTime = getLong(jo, "v");

	}

	@Override
	public String toJSONString(){
		return InfoUtils.toJSONString(this);
	}

	private long getLong(JSONObject jo, String key){
		// Checks for the key first, so an absent key yields 0 without calling optLong.
		if(jo.has(key)){
			return jo.optLong(key, 0L);
		}else{
			return 0L;
		}
	}
}
