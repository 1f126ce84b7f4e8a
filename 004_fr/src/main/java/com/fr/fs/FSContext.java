package com.fr.fs;

/**
 * The platform's start-up data.
 */
public class FSContext {

    /**
     * Reads the platform's settings in, once.
     */
    public static void initData() {
        FSConfig.getInstance();
    }
}
