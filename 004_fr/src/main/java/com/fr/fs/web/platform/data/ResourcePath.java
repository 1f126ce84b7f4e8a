package com.fr.fs.web.platform.data;

/**
 * 资源管理.
 *
 */

public class ResourcePath extends AbstractPlatformData {

}
