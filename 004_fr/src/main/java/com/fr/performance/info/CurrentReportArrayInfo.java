/*
 * Snapshot of three JSON arrays for executing, completed and image entries, plus a record time.
 * They are written and read back under the keys executing, complete, image and recordTime.
 */
package com.fr.performance.info;

import com.fr.json.JSONArray;
import com.fr.json.JSONObject;

public class CurrentReportArrayInfo extends AbstractPerformanceInfo implements PerformanceInfo {

	private long recordTime;

	private JSONArray executingInfo;

	private JSONArray completeInfo;

	private JSONArray imageInfo;


	public JSONArray getExecutingInfo() {
		return executingInfo;
	}

	/**
	 * The setters keep the given array itself, so later changes made by the caller show up in this
	 * object and in its JSON.
	 */
	public void setExecutingInfo(JSONArray executingInfo) {
		this.executingInfo = executingInfo;
	}

	public JSONArray getCompleteInfo() {
		return completeInfo;
	}

	public void setCompleteInfo(JSONArray completeInfo) {
		this.completeInfo = completeInfo;
	}

	public JSONArray getImageInfo() {
		return imageInfo;
	}

	public void setImageInfo(JSONArray imageInfo) {
		this.imageInfo = imageInfo;
	}

	public long getRecordTime() {
		return recordTime;
	}

	public void setRecordTime(long recordTime) {
		this.recordTime = recordTime;
	}

	@Override
	public JSONObject createJSON() throws Exception {
		JSONObject jo = new JSONObject();
		jo.put("complete", completeInfo);
		jo.put("executing", executingInfo);
		jo.put("image", imageInfo);
		jo.put("recordTime", recordTime);
		return jo;
	}

	@Override
	public void parseJSON(JSONObject jo) throws Exception {
		// Every field is overwritten, not merged. The arrays are read with getJSONArray, while
		// recordTime uses optLong.
		this.executingInfo = jo.getJSONArray("executing");
		this.completeInfo = jo.getJSONArray("complete");
		this.imageInfo = jo.getJSONArray("image");
		this.recordTime = jo.optLong("recordTime");
	}

	@Override
	public String toJSONString(){

		return InfoUtils.toJSONString(this);
	}
}
