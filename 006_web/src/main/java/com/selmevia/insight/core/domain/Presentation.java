package com.selmevia.insight.core.domain;

import java.io.Serializable;

/** A user's slide show: named, ordered slides of media, public or password-protected like a group. */
public class Presentation implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private int userId;
    private String username;
    private String displayName;
    private String description;
    private boolean publiclyViewable;
    /** SHA-256 hex digest of the password others must give to see the presentation; null when none is needed. */
    private String password;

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
}
