/*
 * Holds two settings for building library HTTP clients, each set and read through plain accessors
 * with no checks.
 */
package com.selmevia.insight.core.http;

/** Builds the HTTP clients that talk to the media library server. */
public class LibraryHttpClientFactory {
    /**
     * Defaults to 0 when never set.
     */
    private int connectionManagerTimeout;
    /**
     * Held as a wildcard list; the setter keeps the given list itself, with no copy or check of
     * its elements.
     */
    private java.util.List<?> messageConverters;

    public int getConnectionManagerTimeout() { return connectionManagerTimeout; }
    public void setConnectionManagerTimeout(int connectionManagerTimeout) { this.connectionManagerTimeout = connectionManagerTimeout; }
    public java.util.List<?> getMessageConverters() { return messageConverters; }
    public void setMessageConverters(java.util.List<?> messageConverters) { this.messageConverters = messageConverters; }
}
