/*
 * Stored as a row of postId, departmentId, description and the inherited id. DAOSession loads rows
 * through the empty constructor and sets these getter-only fields by reflection.
 */
package com.fr.fs.base.entity;

import com.fr.data.dao.DAOBean;

/**
 * A role of the company: a post in a department.
 */
public class CompanyRole extends DAOBean {

    private long postId;
    private long departmentId;
    private String description;

    public CompanyRole() {
    }

    public CompanyRole(long postId, long departmentId, String description) {
        this.postId = postId;
        this.departmentId = departmentId;
        this.description = description;
    }

    public long getPostId() {
        return postId;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public String getDescription() {
        return description;
    }
}
