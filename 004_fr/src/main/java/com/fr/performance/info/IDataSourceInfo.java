package com.fr.performance.info;

import com.fr.json.JSONException;
import com.fr.json.JSONObject;

/**
 * The record of one data source, ordered by total time.
 */
public interface IDataSourceInfo extends PerformanceInfo, Comparable<IDataSourceInfo> {

    String getName();

    long getTotalTime();

    JSONObject createHtmlJson() throws JSONException;
}
