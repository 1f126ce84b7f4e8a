package com.fr.privilege.base;

import com.fr.privilege.PrivilegeManager;

/**
 * The template privilege control in force.
 */
public class PrivilegeFilterRegister {

    /**
     * Puts no template privilege control in force.
     */
    public static void removePrivilegeFilter() {
        PrivilegeManager.getInstance().setPrivilegeFilter(null);
    }
}
