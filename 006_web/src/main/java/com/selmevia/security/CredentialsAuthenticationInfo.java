/*
 * Extends Shiro's simple authentication info with the Authenticable it was built for. Code that
 * receives the info after sign-in can then read the account object beside its principals and
 * credentials.
 */
package com.selmevia.security;

import com.selmevia.insight.core.domain.Authenticable;

import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.subject.PrincipalCollection;

/** Authentication info that also carries the signed-in entity (user) with its credentials. */
public class CredentialsAuthenticationInfo extends SimpleAuthenticationInfo {
    private static final long serialVersionUID = 1L;

    /**
     * Set once in the constructor and never replaced.
     */
    private final Authenticable authenticable;

    public CredentialsAuthenticationInfo(Authenticable authenticable, PrincipalCollection principals,
            Object credentials) {
        super(principals, credentials);
        this.authenticable = authenticable;
    }

    public Authenticable getAauthenticable() {
        return authenticable;
    }
}
