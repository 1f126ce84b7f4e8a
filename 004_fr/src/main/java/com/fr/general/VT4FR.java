package com.fr.general;

/**
 * The licensed features and the licence check. This build holds no way to verify a licence, so no licence
 * counts as available and every licensed feature stays off.
 */
public enum VT4FR {

    FS_BI;

    /**
     * Whether the licence bytes are a valid licence: never without a licence.
     */
    public static boolean isLicAvailable(byte[] licence) {
        return false;
    }

    /**
     * Whether the licence in force supports the feature.
     */
    public boolean support() {
        return isLicAvailable(com.fr.stable.StableUtils.getBytes());
    }
}
