/*
 * Accumulates timings for one report cell. Calculation time is set, while present, highlight,
 * hyperlink, filter and dynamic-parameter times are added up across calls. createJSON divides each
 * figure by MILLION and parseJSON multiplies it back. compareTo sorts cells by descending total
 * time.
 */
package com.fr.performance.info;

import com.fr.general.ComparatorUtils;
import com.fr.json.JSONObject;

public class CellInfo extends AbstractPerformanceInfo implements Comparable<CellInfo>{

	private String name;

	private long calculateTime;

	private long presentTime;

	private long highlightTime;

	private long hyperlinkTime;

	private long filterTime;

	private long dynamicParaTime;

	private final static String[] INFO_NAME = new String[]{

			"calculateTime",

			"presentTime"
	};

	/**
	 * Package-visible so DataSourceInfo uses the same divisor. Integer division drops the
	 * remainder: 2,500,000 becomes 2 in JSON and parses back as 2,000,000.
	 */
	final static int MILLION = 1000000;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getCalculateTime() {
		return calculateTime;
	}

	public void setCalculateTime(long calculateTime) {
		this.calculateTime = calculateTime;
	}

	public long getPresentTime() {
		return presentTime;
	}

	public void addPresentTime(long presentTime0) {
		this.presentTime += presentTime0;
	}

	public long getHighlightTime() {
		return highlightTime;
	}

	public void addHighlightTime(long highlightTime0) {
		this.highlightTime += highlightTime0;
	}

	public long getHyperlinkTime() {
		return hyperlinkTime;
	}

	public void addHyperlinkTime(long hyperlinkTime0) {
		this.hyperlinkTime += hyperlinkTime0;
	}

	@Override
	public JSONObject createJSON() throws Exception {

		JSONObject jo = new JSONObject();

		jo.put("name", name);
		jo.put("totalTime", getTotalTime());
		jo.put("calculateTime", calculateTime / MILLION);
		jo.put("present", presentTime / MILLION);
		jo.put("highLight", highlightTime / MILLION);
		jo.put("hyperlink", hyperlinkTime / MILLION);
		jo.put("filter", filterTime / MILLION);
		jo.put("dynamicPara", dynamicParaTime / MILLION);
		return jo;
	}

	/**
	 * Sums only calculate, present, highlight and hyperlink times, then divides once. For example,
	 * 1,500,000 plus 1,500,000 gives 3, although each part shows 1 on its own.
	 */
	private long getTotalTime(){

		return (calculateTime + presentTime + highlightTime + hyperlinkTime) / MILLION;
	}

	@Override
	public void parseJSON(JSONObject jo) throws Exception {

		// Except for name and calculate time, parsed values are added, so parsing into a cell that
		// already holds times increases them instead of replacing them.
		this.setName(jo.getString("name"));
		this.setCalculateTime(jo.getLong("calculateTime") * MILLION);
		this.addPresentTime(jo.getLong("present") * MILLION);
		this.addHighlightTime(jo.getLong("highLight") * MILLION);
		this.addHyperlinkTime(jo.getLong("hyperlink") * MILLION);
		this.addFilterTime(jo.getLong("filter") * MILLION);
		this.addDynamicParameterTime(jo.getLong("dynamicPara") * MILLION);
	}

	@Override
	public String toString() {
		return toJSONString();
	}

	@Override
	public String toJSONString(){
		// Delegates to InfoUtils instead of the base class's createJSON-based string.
		return InfoUtils.toJSONString(this);
	}


	@Override
	public int compareTo(CellInfo cellInfo) {
		// Negated so the cell with the larger total comes first in an ascending sort.
		return -ComparatorUtils.compare(this.getTotalTime(), cellInfo.getTotalTime());
	}

	public void addFilterTime(long filterTime) {
		this.filterTime += filterTime;
	}

	public void addDynamicParameterTime(long dynamicParaTime) {
		this.dynamicParaTime += dynamicParaTime;
	}
}
