package com.fr.fs.web.platform.data;

/**
 * 权限管理: 记录集用户.
 *
 */

public class ProvideruType extends AbstractPlatformData {

}
