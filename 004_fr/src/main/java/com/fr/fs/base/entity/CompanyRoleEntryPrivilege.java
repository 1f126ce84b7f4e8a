package com.fr.fs.base.entity;

/**
 * What a company role may do with an entry.
 */
public class CompanyRoleEntryPrivilege extends RoleEntryPrivilege {

    public CompanyRoleEntryPrivilege() {
    }

    public CompanyRoleEntryPrivilege(long roleId, int type, long entryId, int view, int authorized, int edit) {
        super(roleId, type, entryId, view, authorized, edit);
    }
}
