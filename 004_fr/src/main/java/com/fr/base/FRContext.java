package com.fr.base;

import com.fr.general.FRLogger;

/**
 * The program's context: its logger and the company the server is set up for (system property fr.company).
 */
public class FRContext {

    public static FRLogger getLogger() {
        return FRLogger.getLogger();
    }

    public static String getCompanyName() {
        return System.getProperty("fr.company", "");
    }
}
