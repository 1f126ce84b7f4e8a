package com.fr.fs.web.platform.data;

/**
 * 用户管理 : 数据库用户.
 *
 */

public class ProviderDao extends AbstractPlatformData {

}
