package com.fr.fs.base.entity;

import com.fr.data.dao.DAOBean;

/**
 * What a role may do with an entry of the platform's directory (by type and id): view, authorize others,
 * edit (1 yes, 0 no).
 */
public abstract class RoleEntryPrivilege extends DAOBean {

    private long roleId;
    private int type;
    private long entryId;
    private int view;
    private int authorized;
    private int edit;

    protected RoleEntryPrivilege() {
    }

    protected RoleEntryPrivilege(long roleId, int type, long entryId, int view, int authorized, int edit) {
        this.roleId = roleId;
        this.type = type;
        this.entryId = entryId;
        this.view = view;
        this.authorized = authorized;
        this.edit = edit;
    }

    public long getRoleId() {
        return roleId;
    }

    public int getType() {
        return type;
    }

    public long getEntryId() {
        return entryId;
    }

    public int getView() {
        return view;
    }

    public int getAuthorized() {
        return authorized;
    }

    public int getEdit() {
        return edit;
    }
}
