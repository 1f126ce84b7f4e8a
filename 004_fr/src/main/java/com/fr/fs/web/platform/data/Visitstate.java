package com.fr.fs.web.platform.data;

/**
 * 服务器状态 : 访问状态 .
 *
 */

public class Visitstate extends AbstractPlatformData {

}
