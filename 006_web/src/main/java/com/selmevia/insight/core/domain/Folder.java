package com.selmevia.insight.core.domain;

import java.io.Serializable;

/** A user's named folder in which the user's media groups are arranged. */
public class Folder implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private int userId;
    private String name;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
