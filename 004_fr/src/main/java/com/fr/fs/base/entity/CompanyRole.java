package com.fr.fs.base.entity;

/**
 * A role of the company: a post in a department.
 */
public class CompanyRole {

    private long id = -1;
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

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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
