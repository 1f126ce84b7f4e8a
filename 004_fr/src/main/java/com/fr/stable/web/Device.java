/*
 * Maps a User-Agent header to a device kind, and each kind carries whether it is mobile.
 */
package com.fr.stable.web;

/**
 * The kind of device a request comes from, told by its User-Agent.
 */
public enum Device {

    iPhone(true), iPad(true), android(true), androidPad(true), pc(false);

    private final boolean mobile;

    Device(boolean mobile) {
        this.mobile = mobile;
    }

    public boolean isMobile() {
        return mobile;
    }

    public static Device fromUserAgent(String userAgent) {
        // A null header becomes empty and so falls through to pc; matching ignores case.
        String ua = userAgent == null ? "" : userAgent.toLowerCase();
        if (ua.contains("iphone") || ua.contains("ipod")) {
            return iPhone;
        } else if (ua.contains("ipad")) {
            return iPad;
        } else if (ua.contains("android")) {
            // An Android header that contains "mobile" is taken as a phone; one without it is
            // taken as a tablet.
            return ua.contains("mobile") ? android : androidPad;
        }
        return pc;
    }
}
