package com.fr.json;

import java.util.Map;

/**
 * The program's JSON object: org.json's JSONObject, with the nested getters answering this package's types.
 * A nested org.json object read out is replaced in place by its com.fr form, so changes to it stay in this object.
 */
public class JSONObject extends org.json.JSONObject {

    public JSONObject() {
        super();
    }

    public JSONObject(String source) {
        super(source);
    }

    public JSONObject(Map<?, ?> map) {
        super(map);
    }

    /**
     * The value, a nested object or array in this package's form.
     */
    @Override
    public Object opt(String key) {
        Object value = super.opt(key);
        Object own = own(value);
        if (own != value) {
            put(key, own);
        }
        return own;
    }

    static Object own(Object value) {
        if (value instanceof org.json.JSONObject && !(value instanceof JSONObject)) {
            return toJSONObject(value);
        }
        if (value instanceof org.json.JSONArray && !(value instanceof JSONArray)) {
            return JSONArray.toJSONArray(value);
        }
        return value;
    }

    @Override
    public JSONObject getJSONObject(String key) {
        JSONObject jo = toJSONObject(get(key));
        if (jo == null) {
            throw new JSONException("JSONObject[" + quote(key) + "] is not a JSONObject.");
        }
        put(key, jo);
        return jo;
    }

    @Override
    public JSONArray getJSONArray(String key) {
        JSONArray ja = JSONArray.toJSONArray(get(key));
        if (ja == null) {
            throw new JSONException("JSONObject[" + quote(key) + "] is not a JSONArray.");
        }
        put(key, ja);
        return ja;
    }

    @Override
    public JSONArray optJSONArray(String key) {
        JSONArray ja = JSONArray.toJSONArray(opt(key));
        if (ja != null) {
            put(key, ja);
        }
        return ja;
    }

    static JSONObject toJSONObject(Object value) {
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof org.json.JSONObject) {
            org.json.JSONObject source = (org.json.JSONObject) value;
            JSONObject jo = new JSONObject();
            for (String key : source.keySet()) {
                jo.put(key, source.opt(key));
            }
            return jo;
        }
        return null;
    }
}
