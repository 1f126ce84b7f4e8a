package com.selmevia.insight.core.dao.jdbc;

/** The user media groups (MEDIAGROUPS), cached up to mediaGroupsCacheMaxSize. */
public class JdbcMediaGroupsDao extends JdbcBaseDao {
    private int mediaGroupsCacheMaxSize;

    /** Resolves the table of its domain class from the metadata. */
    public void initialize() {
        tableName("MediaGroup");
    }

    public int getMediaGroupsCacheMaxSize() { return mediaGroupsCacheMaxSize; }
    public void setMediaGroupsCacheMaxSize(int mediaGroupsCacheMaxSize) { this.mediaGroupsCacheMaxSize = mediaGroupsCacheMaxSize; }
}
