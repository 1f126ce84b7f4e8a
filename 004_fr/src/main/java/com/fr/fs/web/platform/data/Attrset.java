package com.fr.fs.web.platform.data;

/**
 * 服务器设置 : 属性设置 .
 *
 */

public class Attrset extends AbstractPlatformData {

}
