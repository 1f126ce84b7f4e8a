package com.fr.privilege.authentication;

import com.fr.privilege.Authentication;
import com.fr.privilege.Authority;

/**
 * An authentication without user name: an anonymous visitor, or roles handed over with the session.
 */
public class FreeAuthentication extends Authentication {

    public FreeAuthentication() {
    }

    public FreeAuthentication(Authority[] authorities) {
        setAuthorities(authorities);
    }

    public Object getPrincipal() {
        return null;
    }
}
