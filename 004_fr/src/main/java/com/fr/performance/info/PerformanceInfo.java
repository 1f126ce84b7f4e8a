package com.fr.performance.info;

import com.fr.json.JSONException;
import com.fr.json.JSONObject;

import java.io.Serializable;

/**
 * A performance record that writes itself as JSON and reads itself back. As an org.json JSONString it is
 * written in its own form when it stands inside a JSON array or object.
 */
public interface PerformanceInfo extends org.json.JSONString, Serializable {

    JSONObject createJSON() throws Exception;

    void parseJSON(JSONObject jo) throws Exception;

    JSONObject createDisplayJson() throws JSONException;

    String toJSONString();
}
