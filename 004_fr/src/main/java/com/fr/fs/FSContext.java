package com.fr.fs;

import com.fr.fs.dao.FSDAOManager;

/**
 * The platform's start-up data.
 */
public class FSContext {

    /**
     * Reads the platform's settings in and brings the platform database up to date, once.
     */
    public static void initData() {
        FSConfig.getInstance();
        FSDAOManager.getJDBCDAOManager();
    }
}
