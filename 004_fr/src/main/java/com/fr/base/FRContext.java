package com.fr.base;

import com.fr.general.FRLogger;

import java.io.File;

/**
 * The program's context: its logger, its working environment (the folder of system property fr.env.dir,
 * by default fr_env in the temporary folder) and the company the server is set up for (system property
 * fr.company).
 */
public class FRContext {

    private static Env currentEnv;

    public static synchronized Env getCurrentEnv() {
        if (currentEnv == null) {
            currentEnv = new Env(System.getProperty("fr.env.dir",
                    new File(System.getProperty("java.io.tmpdir"), "fr_env").getPath()));
        }
        return currentEnv;
    }

    public static FRLogger getLogger() {
        return FRLogger.getLogger();
    }

    public static String getCompanyName() {
        return System.getProperty("fr.company", "");
    }
}
