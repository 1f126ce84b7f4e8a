package com.fr.privilege.session;

/**
 * What a login keeps of a user: the name and the role names.
 */
public class BasePrivilegeLoader implements java.io.Serializable {

    private final String username;
    private final String[] roles;

    public BasePrivilegeLoader(String username, String[] roles) {
        this.username = username;
        this.roles = roles == null ? new String[0] : roles;
    }

    public String getUsername() {
        return username;
    }

    public String[] getRoles() {
        return roles.clone();
    }
}
