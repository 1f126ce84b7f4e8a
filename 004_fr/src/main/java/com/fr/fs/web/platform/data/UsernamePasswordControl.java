package com.fr.fs.web.platform.data;

/**
 * 登陆用户名密码控制模式.
 *
 */

public class UsernamePasswordControl extends AbstractPlatformData {

}
