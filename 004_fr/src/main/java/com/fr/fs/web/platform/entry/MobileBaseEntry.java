package com.fr.fs.web.platform.entry;

import com.fr.json.JSONObject;

/**
 * An entry of the platform's directory (folder, report, link) with its mobile cover. The client names an
 * entry by its type prefix followed by its id.
 */
public abstract class MobileBaseEntry {

    private long id;
    private long parentId;
    private String displayName;
    private String mobileCoverId;

    public abstract int getEntryType();

    public abstract String getTypePrefix();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getMobileCoverId() {
        return mobileCoverId;
    }

    public void setMobileCoverId(String mobileCoverId) {
        this.mobileCoverId = mobileCoverId;
    }

    public JSONObject createJSONConfig() {
        JSONObject jo = new JSONObject();
        jo.put("id", getTypePrefix() + id);
        jo.put("parentId", parentId);
        jo.put("text", displayName);
        jo.put("type", getEntryType());
        jo.put("mobileCoverId", mobileCoverId);
        return jo;
    }
}
