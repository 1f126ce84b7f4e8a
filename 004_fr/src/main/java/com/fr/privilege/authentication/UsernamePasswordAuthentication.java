/*
 * A login attempt that carries a user name as the principal and a password as the credentials,
 * both fixed at construction.
 */
package com.fr.privilege.authentication;

import com.fr.privilege.Authentication;

/**
 * A user name with its password.
 */
public class UsernamePasswordAuthentication extends Authentication {

    private final String username;
    /**
     * Marked transient, so the password is left out when the object is serialized.
     */
    private final transient String password;

    public UsernamePasswordAuthentication(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public Object getPrincipal() {
        return username;
    }

    public String getCredentials() {
        return password;
    }
}
