package com.fr.privilege.filter;

import com.fr.base.FRContext;
import com.fr.privilege.Authority;
import com.fr.privilege.PrivilegeManager;
import com.fr.privilege.allocation.Allocation;
import com.fr.privilege.allocation.AuthorityAllocation;

/**
 * Changes the role control: roles are added, changed and removed on the filter; doEnd puts the filter in
 * force and keeps the privilege settings. The boolean "store" of each change keeps the settings at once.
 */
public class AuthorityRoleDAOManager {

    /**
     * The role control in force; a new one when there is none and create is set, else null.
     */
    public static AuthorityControlFilter getAuthControlFilter(boolean create) {
        Object filter = PrivilegeManager.getInstance().getPrivilegeFilter();
        if (filter instanceof AuthorityControlFilter) {
            return (AuthorityControlFilter) filter;
        }
        return create ? new AuthorityControlFilter() : null;
    }

    /**
     * Gives the role the allocation; replace says whether a role already there takes the new one.
     */
    public static void addAuthorityRole(AuthorityControlFilter filter, Authority authority, Allocation allocation,
                                        boolean replace, boolean store) throws Exception {
        AuthorityAllocation current = filter.allocations.get(authority.getName());
        if (current == null) {
            filter.allocations.put(authority.getName(), new AuthorityAllocation(authority, allocation));
        } else if (replace) {
            current.setAllocation(allocation);
        }
        store(filter, store);
    }

    public static AuthorityAllocation getAuthorityAllocation(AuthorityControlFilter filter, String roleName) {
        return filter.allocations.get(roleName);
    }

    /**
     * Removes the role; false when the filter did not hold it.
     */
    public static boolean removeAuthorityRole(AuthorityControlFilter filter, Authority authority, boolean store) throws Exception {
        boolean removed = filter.allocations.remove(authority.getName()) != null;
        store(filter, store);
        return removed;
    }

    public static void clearAuthorityAllocation(AuthorityControlFilter filter, boolean store) throws Exception {
        filter.allocations.clear();
        store(filter, store);
    }

    public static void doEnd(AuthorityControlFilter filter) throws Exception {
        store(filter, true);
    }

    private static void store(AuthorityControlFilter filter, boolean store) throws Exception {
        if (store) {
            PrivilegeManager.getInstance().setPrivilegeFilter(filter);
            FRContext.getCurrentEnv().writeResource(PrivilegeManager.getInstance());
        }
    }
}
