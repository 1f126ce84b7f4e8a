package com.fr.web.core.db;

import com.fr.base.FRContext;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * The platform's own database: HSQLDB, in finedb/ of the Env, or at the JDBC address of the system property
 * fr.platform.db.url.
 */
public class PlatformDB {

    private static final PlatformDB DB = new PlatformDB();

    public static PlatformDB getDB() {
        return DB;
    }

    public String getURL() {
        String url = System.getProperty("fr.platform.db.url");
        if (url != null) {
            return url;
        }
        File file = new File(new File(FRContext.getCurrentEnv().getPath(), "finedb"), "db");
        return "jdbc:hsqldb:file:" + file.getPath() + ";hsqldb.write_delay=false";
    }

    public Connection createConnection() throws SQLException {
        return DriverManager.getConnection(getURL(), "SA", "");
    }
}
