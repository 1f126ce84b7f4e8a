package com.fr.fs.base.entity;

/**
 * What a custom role may do with an entry.
 */
public class CustomRoleEntryPrivilege extends RoleEntryPrivilege {

    public CustomRoleEntryPrivilege() {
    }

    public CustomRoleEntryPrivilege(long roleId, int type, long entryId, int view, int authorized, int edit) {
        super(roleId, type, entryId, view, authorized, edit);
    }
}
