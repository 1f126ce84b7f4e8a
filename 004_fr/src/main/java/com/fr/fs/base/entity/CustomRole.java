package com.fr.fs.base.entity;

/**
 * A role defined by name.
 */
public class CustomRole {

    private long id = -1;
    private String rolename;
    private String description;

    public CustomRole() {
    }

    public CustomRole(String rolename, String description) {
        this.rolename = rolename;
        this.description = description;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRolename() {
        return rolename;
    }

    public String getDescription() {
        return description;
    }
}
