package com.fr.fs.web.platform.data;

/**
 * 服务器状态 : 内存信息 .
 *
 */

public class MemoryInfor extends AbstractPlatformData {

}
