package com.fr.stable;

/**
 * The product's name and version.
 */
public class ProductConsts {

    public static final String APP_NAME = "Report Platform";
    public static final String VERSION = "8.0";
    public static final String RELEASE_VERSION = "8.0.0";
}
