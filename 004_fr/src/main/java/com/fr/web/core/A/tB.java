package com.fr.web.core.A;

/**
 * The login page writer: holds the login page a module registered.
 */
public class tB {

    private static BA loginUIExecutor;

    public static void A(BA executor) {
        loginUIExecutor = executor;
    }
}
