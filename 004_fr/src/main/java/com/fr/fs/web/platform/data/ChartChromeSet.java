package com.fr.fs.web.platform.data;

/**
 * 服务器设置 : ChartChrome设置 .
 *
 */

public class ChartChromeSet extends AbstractPlatformData {

}
