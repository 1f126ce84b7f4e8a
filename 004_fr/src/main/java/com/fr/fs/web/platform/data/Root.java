package com.fr.fs.web.platform.data;

/**
 * 服务器配置：根目录设置.
 *
 */

public class Root extends AbstractPlatformData {

}
