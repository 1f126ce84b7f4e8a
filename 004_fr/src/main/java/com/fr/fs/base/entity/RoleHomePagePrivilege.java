package com.fr.fs.base.entity;

/**
 * Whether a role sees a home page (view 1 yes, 0 no).
 */
public abstract class RoleHomePagePrivilege {

    private long id = -1;
    private long roleId;
    private long homePageId;
    private int view;

    public long getId() {
        return id;
    }

    public long getRoleId() {
        return roleId;
    }

    public long getHomePageId() {
        return homePageId;
    }

    public int getView() {
        return view;
    }
}
