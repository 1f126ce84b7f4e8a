package com.fr.fs.web.platform.data;

/**
 * 服务器设置 : 邮件设置 .
 *
 */

public class MailSet extends AbstractPlatformData {

}
