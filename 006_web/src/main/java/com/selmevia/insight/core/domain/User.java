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
    private boolean enabled = true;
    private Credentials credentials;
    private int defaultGroupId;
    private List<MediaCollection> mediaCollections = new ArrayList<MediaCollection>();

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
    @Override public int getCredentialsId() { return credentials == null ? 0 : credentials.getId(); }
    public int getDefaultGroupId() { return defaultGroupId; }
    public void setDefaultGroupId(int defaultGroupId) { this.defaultGroupId = defaultGroupId; }
    @Override public List<MediaCollection> getMediaCollections() { return mediaCollections; }

    public void setMediaCollections(List<MediaCollection> mediaCollections) {
        this.mediaCollections = mediaCollections == null
                ? new ArrayList<MediaCollection>() : mediaCollections;
    }
}
