/*
 * Holds a user's account, preferences and collection access, and answers Authenticable through
 * getId, getCredentials, getCredentialsId and getMediaCollections. Each list field starts empty
 * and its setter swaps null for an empty list, so the list getters never return null and
 * getDefaultMediaCollections can read both lists without checks. The default collections are
 * derived by filtering mediaCollections by defaultCollectionIds, so both need to be set before
 * that result means anything.
 */
package com.selmevia.insight.core.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A signed-in person: account name and password, enabled flag, credentials and the media
 * collections those credentials open.
 */
public class User implements Authenticable, Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String username;
    private String password;
    /**
     * A new user starts enabled; only setEnabled(false) turns this off.
     */
    private boolean enabled = true;
    private Credentials credentials;
    /**
     * Reads 0 when never set, as a primitive int.
     */
    private int defaultGroupId;
    private List<MediaCollection> mediaCollections = new ArrayList<MediaCollection>();
    private String firstName;
    private String lastName;
    private int defaultPageSize;
    private int defaultThumbnailSize;
    private boolean minimalClientSide;
    private List<String> defaultCollectionIds = new ArrayList<String>();
    private String displayHelpfulTips;
    private List<Folder> folders = new ArrayList<Folder>();

    @Override public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    @Override public Credentials getCredentials() { return credentials; }
    public void setCredentials(Credentials credentials) { this.credentials = credentials; }
    /**
     * Gives 0 when no credentials are set, rather than failing on null.
     */
    @Override public int getCredentialsId() { return credentials == null ? 0 : credentials.getId(); }
    public List<Folder> getFolders() { return folders; }
    public void setFolders(List<Folder> folders) { this.folders = folders == null ? new ArrayList<Folder>() : folders; }
    public int getDefaultGroupId() { return defaultGroupId; }
    public void setDefaultGroupId(int defaultGroupId) { this.defaultGroupId = defaultGroupId; }
    /**
     * Returns the live list, so a caller's changes alter this user's collections.
     */
    @Override public List<MediaCollection> getMediaCollections() { return mediaCollections; }

    /**
     * Null becomes an empty list, keeping the no-null rule the default-collection filter relies
     * on.
     */
    public void setMediaCollections(List<MediaCollection> mediaCollections) {
        this.mediaCollections = mediaCollections == null
                ? new ArrayList<MediaCollection>() : mediaCollections;
    }

    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    /** Media per result page (0: the site's default). */
    public int getDefaultPageSize() { return defaultPageSize; }
    public void setDefaultPageSize(int defaultPageSize) { this.defaultPageSize = defaultPageSize; }
    /** The resolution level of thumbnails (0: the site's default). */
    public int getDefaultThumbnailSize() { return defaultThumbnailSize; }
    public void setDefaultThumbnailSize(int defaultThumbnailSize) { this.defaultThumbnailSize = defaultThumbnailSize; }
    public boolean isMinimalClientSide() { return minimalClientSide; }
    public void setMinimalClientSide(boolean minimalClientSide) { this.minimalClientSide = minimalClientSide; }
    /** The ids of the collections a session starts in. */
    public List<String> getDefaultCollectionIds() { return defaultCollectionIds; }
    public void setDefaultCollectionIds(List<String> defaultCollectionIds) {
        this.defaultCollectionIds = defaultCollectionIds == null ? new ArrayList<String>() : defaultCollectionIds;
    }
    /** One '1' or '0' per helpful tip page: whether its tip is shown. */
    public String getDisplayHelpfulTips() { return displayHelpfulTips; }
    public void setDisplayHelpfulTips(String displayHelpfulTips) { this.displayHelpfulTips = displayHelpfulTips; }

    /** The user's collections among its default collection ids; all of them when it names none. */
    public List<MediaCollection> getDefaultMediaCollections() {
        // An empty id list counts as no choice made, so every collection is returned, as the same
        // list object rather than a copy.
        if (defaultCollectionIds.isEmpty()) {
            return mediaCollections;
        }
        List<MediaCollection> defaults = new ArrayList<MediaCollection>();
        // Walks the user's collections, not the ids, so the result keeps mediaCollections' order
        // and ids with no matching collection drop out; e.g. collections A, B, C with ids [C, X,
        // A] give [A, C].
        for (MediaCollection collection : mediaCollections) {
            if (defaultCollectionIds.contains(collection.getId())) {
                defaults.add(collection);
            }
        }
        return defaults;
    }
}
