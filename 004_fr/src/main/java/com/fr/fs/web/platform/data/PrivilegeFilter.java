package com.fr.fs.web.platform.data;

/**
 * 权限管理: 全局管理.
 *
 */

public class PrivilegeFilter extends AbstractPlatformData {

}
