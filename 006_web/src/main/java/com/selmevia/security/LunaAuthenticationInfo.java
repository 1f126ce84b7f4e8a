/*
 * Holds the web service's answer as plain fields that JAXB fills directly, using field access and
 * the no-argument constructor. It builds Shiro's view on demand: each getPrincipals call makes a
 * new collection with the user name as its one principal.
 */
package com.selmevia.security;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.subject.SimplePrincipalCollection;

/**
 * The authentication web service's answer for a sign-in: the account name it vouches for (empty
 * when refused) and the password it was checked with.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class LunaAuthenticationInfo implements AuthenticationInfo {
    private static final long serialVersionUID = 1L;

    private String username;
    private String password;
    private String realmName;

    public LunaAuthenticationInfo() {
    }

    public LunaAuthenticationInfo(String username, String password, String realmName) {
        this.username = username;
        this.password = password;
        this.realmName = realmName;
    }

    public String getUsername() { return username; }

    @Override
    public PrincipalCollection getPrincipals() {
        // A null realm name becomes the empty string; a refused sign-in yields the empty user name
        // as principal.
        return new SimplePrincipalCollection(username, realmName == null ? "" : realmName);
    }

    @Override
    public Object getCredentials() {
        // A new char array is made on each call, or null when no password is held; "abc" gives
        // {'a', 'b', 'c'}.
        return password == null ? null : password.toCharArray();
    }
}
