package com.fr.fs.web.platform.data;

/**
 * 权限管理: 模块管理 .
 *
 */

public class Control extends AbstractPlatformData {

}
