package com.fr.fs.web.platform.data;

/**
 * 权限管理: Http管理.
 *
 */

public class ProviderHttp extends AbstractPlatformData {

}
