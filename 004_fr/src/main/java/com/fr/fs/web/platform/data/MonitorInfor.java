package com.fr.fs.web.platform.data;

/**
 * 服务器状态 : 监测信息 .
 *
 */

public class MonitorInfor extends AbstractPlatformData {

}
