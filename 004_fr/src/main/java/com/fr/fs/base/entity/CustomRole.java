/*
 * Stored as a row of rolename, description and the inherited id. Loading uses the empty
 * constructor and fills the getter-only fields by reflection.
 */
package com.fr.fs.base.entity;

import com.fr.data.dao.DAOBean;

/**
 * A role defined by name.
 */
public class CustomRole extends DAOBean {

    private String rolename;
    private String description;

    public CustomRole() {
    }

    public CustomRole(String rolename, String description) {
        this.rolename = rolename;
        this.description = description;
    }

    public String getRolename() {
        return rolename;
    }

    public String getDescription() {
        return description;
    }
}
