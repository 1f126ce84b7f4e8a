/*
 * Base for info objects that derives display JSON and a JSON string from the subclass's
 * createJSON. A failure becomes a JSONException for display and "{}" for the string. parseJSON
 * does nothing unless a subclass overrides it.
 */
package com.fr.performance.info;

import com.fr.json.JSONException;
import com.fr.json.JSONObject;

public abstract class AbstractPerformanceInfo implements PerformanceInfo {

	@Override
	public JSONObject createDisplayJson() throws JSONException {
		try {
			return createJSON();
		}catch (Exception e){
			throw new JSONException(e);
		}
	}

	@Override
	public void parseJSON(JSONObject jo) throws Exception {

	}

	@Override
	public String toJSONString(){
		try {
			return createJSON().toString();
		} catch (Exception e) {
			return "{}";
		}
	}
}
