package com.fr.privilege;

/**
 * Who asks to log in, and what the authentication provider found: whether it is authenticated, whether it is
 * the root manager, and its roles.
 */
public abstract class Authentication implements java.io.Serializable {

    private boolean authenticated;
    private boolean root;
    private Authority[] authorities = new Authority[0];

    public abstract Object getPrincipal();

    public boolean isAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public boolean isRoot() {
        return root;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    public Authority[] getAuthorities() {
        return authorities;
    }

    public void setAuthorities(Authority[] authorities) {
        this.authorities = authorities == null ? new Authority[0] : authorities;
    }
}
