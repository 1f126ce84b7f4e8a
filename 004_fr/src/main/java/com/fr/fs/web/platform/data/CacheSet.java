package com.fr.fs.web.platform.data;

/**
 * 服务器设置 : 缓存设置 .
 *
 */

public class CacheSet extends AbstractPlatformData {

}
