package com.selmevia.insight.core.dao.jdbc;

/** The stored IIIF manifests (MEDIAMANIFEST), cached up to maximumManifestCache. */
public class JdbcMediaManifestDao extends JdbcBaseDao {
    private int maximumManifestCache;

    /** Resolves the table of its domain class from the metadata. */
    public void initialize() {
        tableName("MediaManifest");
    }

    public int getMaximumManifestCache() { return maximumManifestCache; }
    public void setMaximumManifestCache(int maximumManifestCache) { this.maximumManifestCache = maximumManifestCache; }
}
