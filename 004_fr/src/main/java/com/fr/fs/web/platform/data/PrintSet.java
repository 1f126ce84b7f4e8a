package com.fr.fs.web.platform.data;

/**
 * 服务器设置 : 打印设置 .
 *
 */

public class PrintSet extends AbstractPlatformData {

}
