package com.fr.fs.web.platform.data;

/**
 * 权限管理: LDAP用户.
 *
 */

public class ProviderLdap extends AbstractPlatformData {

}
