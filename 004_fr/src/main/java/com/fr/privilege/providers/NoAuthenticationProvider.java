package com.fr.privilege.providers;

import com.fr.privilege.Authentication;
import com.fr.privilege.Authority;
import com.fr.privilege.authentication.FreeAuthentication;

/**
 * No user base: only the root manager logs in by name; everyone else enters as an anonymous visitor, with the
 * roles handed over by the session if any.
 */
public class NoAuthenticationProvider extends AuthenticationProvider {

    protected boolean authenticateUser(Authentication authentication) {
        return authentication instanceof FreeAuthentication;
    }

    public Authority[] listAuthorities() {
        return new Authority[0];
    }

    public int uType() {
        return -1;
    }
}
