package com.fr.fs.web.platform.data;

/**
 * 服务器状态 : 注册信息 .
 *
 */

public class RegInfor extends AbstractPlatformData {

}
