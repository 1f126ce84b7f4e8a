/*
 * Reads company roles and their home page privileges from the platform database, opening a new
 * session from FSDAOManager on each call. Callers reach it through the shared singleton.
 */
package com.fr.fs.control;

import com.fr.fs.base.entity.CompanyRole;
import com.fr.fs.base.entity.CompanyRoleHomePagePrivilege;
import com.fr.fs.dao.FSDAOManager;

import java.util.List;

/**
 * The company roles of the platform database and their home page privileges.
 */
public class CompanyRoleControl {

    private static final CompanyRoleControl INSTANCE = new CompanyRoleControl();

    public static CompanyRoleControl getInstance() {
        return INSTANCE;
    }

    public List<CompanyRole> getAllCompanyRole() throws Exception {
        return FSDAOManager.createSession().list(CompanyRole.class);
    }

    /**
     * Returns a raw List of CompanyRoleHomePagePrivilege rows whose roleId field equals the given
     * id.
     */
    public List getAllHomePagePrivileges(long roleId) throws Exception {
        return FSDAOManager.createSession().listByFieldValue(CompanyRoleHomePagePrivilege.class, "roleId", roleId);
    }
}
