/*
 * Holds the platform settings in one lazily created singleton. Its fields are filled from the
 * Env's stored resource the first time getInstance runs. After that, callers read and change the
 * same object through plain getters and setters. Most settings are strings and flags that keep
 * null, false or 0 unless read in. The mobile settings are JSON objects, and setMobileDevInfo
 * rebuilds the per-user device arrays so that stored device objects become FMobileDeviceInfo.
 */
package com.fr.fs;

import com.fr.base.FRContext;
import com.fr.fs.mobile.FMobileDeviceInfo;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;

/**
 * The platform's (FS) settings: login page (title, image or address), style, navigation and background,
 * default home page, authentication type, authority options, and the mobile settings (device binding and the
 * devices per user, the users allowed on mobile and their limit). Kept by the Env.
 */
public class FSConfig {

    /**
     * Created and read in once, under the class lock in getInstance; nothing in this class clears
     * it.
     */
    private static FSConfig instance;

    private String loginTitle4FS = "Report Management Platform";
    private boolean loginPageImg;
    private String loginImageID4FS;
    private String loginUrl4FS;
    private String style;
    private boolean navigation;
    private String navigationImages4FS;
    private String bgImageID4FS;
    private String homePageURL;
    private int authenticateType;
    private boolean dataConnectionAuthority;
    private boolean editReportAuthority;
    private boolean mobiledevbind;
    private JSONObject mobileDevInfo = new JSONObject();
    /**
     * Has no setter here, so callers change the returned object in place.
     */
    private JSONObject mobileUserAuth = new JSONObject();
    /**
     * Stays at -1 until a stored value or setMobileUserAuthLimit replaces it.
     */
    private int mobileUserAuthLimit = -1;

    public static synchronized FSConfig getInstance() {
        if (instance == null) {
            instance = new FSConfig();
            // The instance is stored before readResource runs. A nested getInstance call on the
            // same thread during reading therefore gets this partly filled object rather than
            // creating a second one.
            FRContext.getCurrentEnv().readResource(instance);
        }
        return instance;
    }

    public String getLoginTitle4FS() {
        return loginTitle4FS;
    }

    public void setLoginTitle4FS(String loginTitle4FS) {
        this.loginTitle4FS = loginTitle4FS;
    }

    public boolean isLoginPageImg() {
        return loginPageImg;
    }

    public void setLoginPageImg(boolean loginPageImg) {
        this.loginPageImg = loginPageImg;
    }

    public String getLoginImageID4FS() {
        return loginImageID4FS;
    }

    public void setLoginImageID4FS(String loginImageID4FS) {
        this.loginImageID4FS = loginImageID4FS;
    }

    public String getLoginUrl4FS() {
        return loginUrl4FS;
    }

    public void setLoginUrl4FS(String loginUrl4FS) {
        this.loginUrl4FS = loginUrl4FS;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * Returns the same value as isNavigation; both read the one navigation field.
     */
    public boolean hasNavigation() {
        return navigation;
    }

    public boolean isNavigation() {
        return navigation;
    }

    public void setNavigation(boolean navigation) {
        this.navigation = navigation;
    }

    public String getNavigationImages4FS() {
        return navigationImages4FS;
    }

    public void setNavigationImages4FS(String navigationImages4FS) {
        this.navigationImages4FS = navigationImages4FS;
    }

    public String getBgImageID4FS() {
        return bgImageID4FS;
    }

    public void setBgImageID4FS(String bgImageID4FS) {
        this.bgImageID4FS = bgImageID4FS;
    }

    public String getHomePageURL() {
        return homePageURL;
    }

    public void setHomePageURL(String homePageURL) {
        this.homePageURL = homePageURL;
    }

    public int getAuthenticateType() {
        return authenticateType;
    }

    public void setAuthenticateType(int authenticateType) {
        this.authenticateType = authenticateType;
    }

    public boolean isDataConnectionAuthority() {
        return dataConnectionAuthority;
    }

    public void setDataConnectionAuthority(boolean dataConnectionAuthority) {
        this.dataConnectionAuthority = dataConnectionAuthority;
    }

    public boolean isEditReportAuthority() {
        return editReportAuthority;
    }

    public void setEditReportAuthority(boolean editReportAuthority) {
        this.editReportAuthority = editReportAuthority;
    }

    public boolean isMobiledevbind() {
        return mobiledevbind;
    }

    public void setMobiledevbind(boolean mobiledevbind) {
        this.mobiledevbind = mobiledevbind;
    }

    public JSONObject getMobileDevInfo() {
        return mobileDevInfo;
    }

    /**
     * The devices per user; each user's array holds FMobileDeviceInfo, also when read back from JSON.
     */
    public void setMobileDevInfo(JSONObject mobileDevInfo) {
        // A new object is built instead of changing the argument, so the caller's JSONObject keeps
        // its own arrays.
        JSONObject devInfo = new JSONObject();
        for (String user : mobileDevInfo.keySet()) {
            JSONArray devices = new JSONArray();
            // Each user's value is read as an array, and its elements are taken through the
            // org.json types.
            org.json.JSONArray stored = mobileDevInfo.getJSONArray(user);
            for (int i = 0; i < stored.length(); i++) {
                Object device = stored.get(i);
                // Plain JSON objects become FMobileDeviceInfo through fromJSON, and any other
                // element is put back unchanged. For example, a user with two stored device
                // objects ends with an array of two FMobileDeviceInfo.
                devices.put(device instanceof org.json.JSONObject
                        ? FMobileDeviceInfo.fromJSON((org.json.JSONObject) device) : device);
            }
            devInfo.put(user, devices);
        }
        // The field is replaced only after every user is converted, so a failure part way leaves
        // the old value in place.
        this.mobileDevInfo = devInfo;
    }

    public JSONObject getMobileUserAuth() {
        return mobileUserAuth;
    }

    public int getMobileUserAuthLimit() {
        return mobileUserAuthLimit;
    }

    public void setMobileUserAuthLimit(int mobileUserAuthLimit) {
        this.mobileUserAuthLimit = mobileUserAuthLimit;
    }
}
