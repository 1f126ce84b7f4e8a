/*
 * Records one submission time and converts it to and from a JSON object holding a single time
 * field, which parseJSON requires because it reads the field with getLong.
 */
package com.fr.performance.info;

import com.fr.json.JSONObject;

public class SubmitInfo extends AbstractPerformanceInfo implements ISubmitInfo {

    private long submitTime;

    public long getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
    }

    public JSONObject createJSON() throws Exception {
        JSONObject json = new JSONObject();
        json.put("time", submitTime);
        return json;
    }

    public void parseJSON(JSONObject json) throws Exception {
        submitTime = json.getLong("time");
    }

    public String toJSONString() {
        return InfoUtils.toJSONString(this);
    }

}
