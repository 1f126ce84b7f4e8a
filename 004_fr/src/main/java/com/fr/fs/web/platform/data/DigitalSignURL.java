package com.fr.fs.web.platform.data;

/**
 * 服务器设置 : 数字签名地址 .
 *
 */

public class DigitalSignURL extends AbstractPlatformData {

}
