/*
 * Plain serializable bean whose seven fields each have an unchecked getter and setter, so any
 * field stays null (or userId stays 0) until whoever builds or loads the manifest sets it.
 */
package com.selmevia.insight.core.domain;

import java.io.Serializable;

/**
 * A shared search stored as a IIIF collection: the search page it came from, its query
 * (manifestData) and the collection URL it is served at.
 */
public class MediaManifest implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Held as text, unlike the int ids of groups, presentations and slides, so lookups by this id
     * compare strings.
     */
    private String id;
    /**
     * The owning user's id; being a primitive int, it reads 0 when never set.
     */
    private int userId;
    private String sourceUrl;
    /**
     * The stored query text, kept exactly as given; this bean never parses or checks it.
     */
    private String manifestData;
    private String manifestUrl;
    private String displayName;
    private String description;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }
    public String getSourceUrl() { return sourceUrl; }
    public void setSourceUrl(String sourceUrl) { this.sourceUrl = sourceUrl; }
    public String getManifestData() { return manifestData; }
    public void setManifestData(String manifestData) { this.manifestData = manifestData; }
    public String getManifestUrl() { return manifestUrl; }
    public void setManifestUrl(String manifestUrl) { this.manifestUrl = manifestUrl; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
}
