package com.selmevia.security;

import org.apache.shiro.subject.SimplePrincipalCollection;

/** Principals of a run-as identity: the user name (primary) and the id of its credentials. */
public class CredentialsPrincipalCollection extends SimplePrincipalCollection {
    private static final long serialVersionUID = 1L;

    public CredentialsPrincipalCollection(String username, String realmName, Object credentialsId) {
        super(username, realmName);
        add(credentialsId, realmName);
    }
}
