/*
 * Holds the mobile settings as plain strings in one lazily made instance, filled from the current
 * Env the first time getInstance runs. The save actions change it through the setters and write it
 * back through the Env.
 */
package com.fr.mobile;

import com.fr.base.FRContext;

/**
 * The mobile settings: the QR code of the server (its image attachment, server name and address) and the
 * launch images for phones and pads. Kept by the Env.
 */
public class FMobileConfig {

    /**
     * Null until the first getInstance call.
     */
    private static FMobileConfig instance;

    private String qrcodeImageID4FS;
    private String qrcodeServerName;
    private String qrcodeServerUrl;
    /**
     * Attachment ids, as the launch-image action stores them from its phone and pad parameters.
     */
    private String phoneLaunchImageID;
    private String padLaunchImageID;

    /**
     * Synchronized, so two first calls can't both create and read an instance. The instance is
     * assigned before readResource fills it, but other threads wait on the same lock and only see
     * it once the fill is done.
     */
    public static synchronized FMobileConfig getInstance() {
        if (instance == null) {
            instance = new FMobileConfig();
            FRContext.getCurrentEnv().readResource(instance);
        }
        return instance;
    }

    public String getQrcodeImageID4FS() {
        return qrcodeImageID4FS;
    }

    public void setQrcodeImageID4FS(String qrcodeImageID4FS) {
        this.qrcodeImageID4FS = qrcodeImageID4FS;
    }

    public String getQrcodeServerName() {
        return qrcodeServerName;
    }

    public void setQrcodeServerName(String qrcodeServerName) {
        this.qrcodeServerName = qrcodeServerName;
    }

    public String getQrcodeServerUrl() {
        return qrcodeServerUrl;
    }

    public void setQrcodeServerUrl(String qrcodeServerUrl) {
        this.qrcodeServerUrl = qrcodeServerUrl;
    }

    public String getPhoneLaunchImageID() {
        return phoneLaunchImageID;
    }

    public void setPhoneLaunchImageID(String phoneLaunchImageID) {
        this.phoneLaunchImageID = phoneLaunchImageID;
    }

    public String getPadLaunchImageID() {
        return padLaunchImageID;
    }

    public void setPadLaunchImageID(String padLaunchImageID) {
        this.padLaunchImageID = padLaunchImageID;
    }
}
