/*
 * Reads custom roles and their home page privileges from the platform database, opening a new
 * session from FSDAOManager on each call. Callers reach it through the shared singleton.
 */
package com.fr.fs.control;

import com.fr.fs.base.entity.CustomRole;
import com.fr.fs.base.entity.CustomRoleHomePagePrivilege;
import com.fr.fs.dao.FSDAOManager;

import java.util.List;

/**
 * The custom roles of the platform database and their home page privileges.
 */
public class CustomRoleControl {

    private static final CustomRoleControl INSTANCE = new CustomRoleControl();

    public static CustomRoleControl getInstance() {
        return INSTANCE;
    }

    public List<CustomRole> getAllCustomRole() throws Exception {
        return FSDAOManager.createSession().list(CustomRole.class);
    }

    /**
     * Returns a raw List of CustomRoleHomePagePrivilege rows whose roleId field equals the given
     * id.
     */
    public List getAllHomePagePrivileges(long roleId) throws Exception {
        return FSDAOManager.createSession().listByFieldValue(CustomRoleHomePagePrivilege.class, "roleId", roleId);
    }
}
