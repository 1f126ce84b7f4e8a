package com.selmevia.security.permission;

/**
 * Names of the security roles checked through Shiro's Subject.hasRole.
 */
public final class PermissionManager {
    private static final String ROLE_SUPER_ADMIN = "superAdmin";

    private PermissionManager() {
    }

    public static String getRoleSuperAdmin() {
        return ROLE_SUPER_ADMIN;
    }
}
