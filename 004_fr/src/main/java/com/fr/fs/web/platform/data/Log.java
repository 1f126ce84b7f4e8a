package com.fr.fs.web.platform.data;

/**
 * 服务器设置 : 日志设置 .
 *
 */

public class Log extends AbstractPlatformData {

}
