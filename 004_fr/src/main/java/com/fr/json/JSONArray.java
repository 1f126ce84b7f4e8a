package com.fr.json;

import java.util.Collection;

/**
 * The program's JSON array: org.json's JSONArray, with the nested getters answering this package's types.
 * Elements that implement org.json.JSONString (the performance infos) are kept as they are and written through
 * their toJSONString().
 */
public class JSONArray extends org.json.JSONArray {

    public JSONArray() {
        super();
    }

    public JSONArray(String source) {
        super(source);
    }

    public JSONArray(Collection<?> collection) {
        super(collection);
    }

    /**
     * The element, a nested object or array in this package's form.
     */
    @Override
    public Object opt(int index) {
        Object value = super.opt(index);
        Object own = JSONObject.own(value);
        if (own != value) {
            put(index, own);
        }
        return own;
    }

    @Override
    public JSONObject getJSONObject(int index) {
        JSONObject jo = JSONObject.toJSONObject(get(index));
        if (jo == null) {
            throw new JSONException("JSONArray[" + index + "] is not a JSONObject.");
        }
        put(index, jo);
        return jo;
    }

    static JSONArray toJSONArray(Object value) {
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (value instanceof org.json.JSONArray) {
            org.json.JSONArray source = (org.json.JSONArray) value;
            JSONArray ja = new JSONArray();
            for (int i = 0; i < source.length(); i++) {
                ja.put(source.opt(i));
            }
            return ja;
        }
        return null;
    }
}
