/*
 * Immutable record of one export: all four fields are final and set only by the constructor, and
 * nothing changes them afterwards.
 */
package com.selmevia.insight.core.domain;

import java.io.Serializable;

/** The last high-resolution export of a user or an address: when, at which resolution, from where. */
public class UserActivity implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int userId;
    private final String address;
    private final int resolution;
    /**
     * A millisecond count taken as passed in; toString prints it as a raw number, not as a date.
     */
    private final long lastExportTimeMilli;

    public UserActivity(int userId, String address, int resolution, long lastExportTimeMilli) {
        this.userId = userId;
        this.address = address;
        this.resolution = resolution;
        this.lastExportTimeMilli = lastExportTimeMilli;
    }

    public int getUserId() { return userId; }
    public String getAddress() { return address; }
    public int getResolution() { return resolution; }
    public long getLastExportTimeMilli() { return lastExportTimeMilli; }

    /**
     * Joins all four fields into one line, e.g. user 7 at host: resolution 3 at 1500.
     */
    @Override
    public String toString() {
        return "user " + userId + " at " + address + ": resolution " + resolution + " at " + lastExportTimeMilli;
    }
}
