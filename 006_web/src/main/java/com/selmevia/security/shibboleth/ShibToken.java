package com.selmevia.security.shibboleth;

import org.apache.shiro.authc.HostAuthenticationToken;

/**
 * A sign-in asserted by the Shibboleth identity provider (the user name from its headers); it
 * carries no password, so its credentials are the asserted name itself.
 */
public class ShibToken implements HostAuthenticationToken {
    private static final long serialVersionUID = 1L;

    private final String username;
    private final String host;

    public ShibToken(String username, String host) {
        this.username = username;
        this.host = host;
    }

    @Override public Object getPrincipal() { return username; }
    @Override public Object getCredentials() { return username; }
    @Override public String getHost() { return host; }
}
