package com.fr.fs.web.platform.data;

/**
 * 权限管理：用户管理.
 *
 */

public class LogIn extends AbstractPlatformData {

}
