package com.fr.privilege.providers;

import com.fr.privilege.Authentication;
import com.fr.privilege.Authority;
import com.fr.privilege.PrivilegeManager;
import com.fr.privilege.authentication.UsernamePasswordAuthentication;

/**
 * Checks who logs in. The root manager is always checked against the privilege settings; every other user
 * by the provider's own user base.
 */
public abstract class AuthenticationProvider {

    /**
     * Marks the authentication authenticated (and root for the root manager) when it passes.
     */
    public boolean authenticate(Authentication authentication) throws Exception {
        boolean passed;
        if (authentication instanceof UsernamePasswordAuthentication
                && authentication.getPrincipal() != null
                && authentication.getPrincipal().equals(PrivilegeManager.getInstance().getRootManagerName())) {
            passed = PrivilegeManager.getInstance().isRootManager((String) authentication.getPrincipal(),
                    ((UsernamePasswordAuthentication) authentication).getCredentials());
            authentication.setRoot(passed);
        } else {
            passed = authenticateUser(authentication);
        }
        authentication.setAuthenticated(passed);
        return passed;
    }

    /**
     * Checks a user other than the root manager; sets the user's roles on the authentication.
     */
    protected abstract boolean authenticateUser(Authentication authentication) throws Exception;

    /**
     * All roles the provider knows.
     */
    public abstract Authority[] listAuthorities() throws Exception;

    /**
     * The kind of provider as the settings form shows it.
     */
    public abstract int uType();
}
