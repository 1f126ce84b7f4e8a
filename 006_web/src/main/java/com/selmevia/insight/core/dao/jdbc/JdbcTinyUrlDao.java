package com.selmevia.insight.core.dao.jdbc;

/** The tiny URLs (TINYURLS), cached up to maximumTinyUrlCache. */
public class JdbcTinyUrlDao extends JdbcBaseDao {
    private int maximumTinyUrlCache;

    /** Resolves the table of its domain class from the metadata. */
    public void initialize() {
        tableName("TinyUrl");
    }

    public int getMaximumTinyUrlCache() { return maximumTinyUrlCache; }
    public void setMaximumTinyUrlCache(int maximumTinyUrlCache) { this.maximumTinyUrlCache = maximumTinyUrlCache; }
}
