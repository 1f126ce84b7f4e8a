package com.fr.fs.base.entity;

import com.fr.data.dao.DAOBean;

/**
 * Whether a role sees a home page (view 1 yes, 0 no).
 */
public abstract class RoleHomePagePrivilege extends DAOBean {

    private long roleId;
    private long homePageId;
    private int view;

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
