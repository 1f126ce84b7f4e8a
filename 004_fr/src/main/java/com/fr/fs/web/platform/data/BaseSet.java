package com.fr.fs.web.platform.data;

/**
 * 服务器设置 : 基本设置 .
 *
 */

public class BaseSet extends AbstractPlatformData {

}
