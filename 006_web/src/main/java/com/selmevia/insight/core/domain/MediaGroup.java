package com.selmevia.insight.core.domain;

import java.io.Serializable;
import java.util.ArrayList;

/** A user's named set of media (a "group"), in the user's order. */
public class MediaGroup implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private int userId;
    private String username;
    private String displayName;
    private String description;
    private boolean publiclyViewable;
    /** SHA-256 hex digest of the password others must give to see the group; null when none is needed. */
    private String password;
    private ArrayList<String> mediaIds = new ArrayList<String>();

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public boolean isPubliclyViewable() { return publiclyViewable; }
    public void setPubliclyViewable(boolean publiclyViewable) { this.publiclyViewable = publiclyViewable; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public boolean isPasswordProtected() { return password != null && !password.isEmpty(); }
    public ArrayList<String> getMediaIds() { return mediaIds; }
    public void setMediaIds(ArrayList<String> mediaIds) {
        this.mediaIds = mediaIds == null ? new ArrayList<String>() : mediaIds;
    }

    /** The group's media in the given order. */
    public void setSortedMediaIds(ArrayList<String> mediaIds) { setMediaIds(mediaIds); }

    /** Moves the media wmid to the place of the media pmid (before it); at the end when pmid is not in the group. */
    public void moveMedia(String wmid, String pmid) {
        if (wmid == null || wmid.equals(pmid) || !mediaIds.remove(wmid)) {
            return;
        }
        int index = pmid == null ? -1 : mediaIds.indexOf(pmid);
        mediaIds.add(index < 0 ? mediaIds.size() : index, wmid);
    }
}
