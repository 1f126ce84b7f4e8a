package com.fr.base;

/**
 * The default name space of the server's registrations.
 */
public class DefaultNameSpace {

    private static final DefaultNameSpace INSTANCE = new DefaultNameSpace();

    private DefaultNameSpace() {
    }

    public static DefaultNameSpace getInstance() {
        return INSTANCE;
    }
}
