package com.fr.privilege.base;

/**
 * How the templates' privileges are controlled; each kind has its id.
 */
public abstract class PrivilegeFilter {

    public abstract int getID();
}
