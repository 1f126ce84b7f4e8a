package com.fr.fs.base.entity;

/**
 * Whether a company role sees a home page.
 */
public class CompanyRoleHomePagePrivilege extends RoleHomePagePrivilege {
}
