package com.fr.fs.base.entity;

/**
 * Whether a custom role sees a home page.
 */
public class CustomRoleHomePagePrivilege extends RoleHomePagePrivilege {
}
