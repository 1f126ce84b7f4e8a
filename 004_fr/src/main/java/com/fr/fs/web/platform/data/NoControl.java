package com.fr.fs.web.platform.data;

/**
 * 无控制模式.
 *
 */

public class NoControl extends AbstractPlatformData {

}
