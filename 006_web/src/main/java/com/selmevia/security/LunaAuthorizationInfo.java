/*
 * Holds role and permission names as two ordered sets that JAXB reads and writes as fields. Shiro
 * reads them through the AuthorizationInfo getters, which hand back the sets themselves rather
 * than copies.
 */
package com.selmevia.security;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.Permission;

/** The roles and string permissions of an account (from the store, or from the web service). */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class LunaAuthorizationInfo implements AuthorizationInfo {
    private static final long serialVersionUID = 1L;

    private Set<String> roles = new LinkedHashSet<String>();
    private Set<String> permissions = new LinkedHashSet<String>();

    public LunaAuthorizationInfo() {
    }

    /**
     * Keeps the given sets as they are, so later changes by the caller show through; passing null
     * replaces the empty defaults with null.
     */
    public LunaAuthorizationInfo(Set<String> roles, Set<String> permissions) {
        this.roles = roles;
        this.permissions = permissions;
    }

    @Override public Collection<String> getRoles() { return roles; }
    @Override public Collection<String> getStringPermissions() { return permissions; }
    /**
     * No object permissions are held; the value is null, not an empty collection.
     */
    @Override public Collection<Permission> getObjectPermissions() { return null; }
}
