/*
 * Record of one export: time, memory, workbook name and export type. These are written to JSON
 * under time, memory, name and type, and records are ordered by ascending export time.
 */
package com.fr.performance.info;

import com.fr.json.JSONObject;

public class ExportInfo extends AbstractPerformanceInfo implements IExportInfo {

	private long exportTime;

	private long memory;

	private String workBookName;

	private String type;

	@Override
	public long getExportTime() {
		return exportTime;
	}

	@Override
	public void setExportTime(long exportTime) {
		this.exportTime = exportTime;
	}

	@Override
	public long getMemory() {

		return memory;
	}

	@Override
	public void setMemory(long memory) {
		this.memory = memory;
	}

	@Override
	public String getWorkBookName() {
		return workBookName;
	}

	@Override
	public void setWorkBookName(String workBookName){
		this.workBookName = workBookName;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}

	@Override
	public JSONObject createJSON() throws Exception {
		JSONObject jo = new JSONObject();
		jo.put("name", workBookName);
		jo.put("time", exportTime);
		jo.put("memory", memory);
		jo.put("type", type);
		return jo;
	}

	@Override
	public void parseJSON(JSONObject jo) throws Exception {

		// Every key is read with an opt accessor instead of a get accessor.
		this.exportTime = jo.optLong("time");
		this.memory = jo.optLong("memory");
		this.workBookName = jo.optString("name");
		this.type = jo.optString("type");
	}

	@Override
	public String toJSONString(){
		return InfoUtils.toJSONString(this);
	}

	@Override
	public int compareTo(IExportInfo o) {
		// Uses explicit branches instead of subtraction, so no overflow can occur. For example, 5
		// against 8 gives -1 and 8 against 5 gives 1.
		if(exportTime == o.getExportTime()){
			return 0;
		}else if(exportTime > o.getExportTime()){
			return 1;
		}
		return -1;
	}
}
