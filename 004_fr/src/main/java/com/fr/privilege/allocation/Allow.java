package com.fr.privilege.allocation;

import com.fr.privilege.filter.AuthorityControlFilter;
import com.fr.privilege.filter.AuthorityRoleDAOManager;

/**
 * What a role is allowed under the role control in force; nothing when there is none.
 */
public class Allow {

    public static Allocation getAllocation(String roleName) {
        AuthorityControlFilter filter = AuthorityRoleDAOManager.getAuthControlFilter(false);
        AuthorityAllocation aa = filter == null ? null : AuthorityRoleDAOManager.getAuthorityAllocation(filter, roleName);
        return aa == null ? new Allocation() : aa.getAllocation();
    }
}
