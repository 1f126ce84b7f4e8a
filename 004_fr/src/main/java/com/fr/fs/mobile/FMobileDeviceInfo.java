package com.fr.fs.mobile;

import com.fr.json.JSONObject;

import org.json.JSONString;

/**
 * A mobile device of a user (mac address, name) and whether the manager let it in.
 */
public class FMobileDeviceInfo implements JSONString {

    private final String macAddress;
    private final String devName;
    private boolean passed;

    public FMobileDeviceInfo(String macAddress, String devName, boolean passed) {
        this.macAddress = macAddress;
        this.devName = devName;
        this.passed = passed;
    }

    /**
     * The device from its JSON form {macaddress, devname, passed}.
     */
    public static FMobileDeviceInfo fromJSON(org.json.JSONObject jo) {
        return new FMobileDeviceInfo(jo.optString("macaddress", null), jo.optString("devname", null), jo.optBoolean("passed"));
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getDevName() {
        return devName;
    }

    public boolean isPassed() {
        return passed;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public String toJSONString() {
        JSONObject jo = new JSONObject();
        jo.put("macaddress", macAddress);
        jo.put("devname", devName);
        jo.put("passed", passed);
        return jo.toString();
    }

    public String toString() {
        return toJSONString();
    }
}
