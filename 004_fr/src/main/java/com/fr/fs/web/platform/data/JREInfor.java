package com.fr.fs.web.platform.data;

/**
 * 服务器状态 : JRE信息 .
 *
 */

public class JREInfor extends AbstractPlatformData {

}
