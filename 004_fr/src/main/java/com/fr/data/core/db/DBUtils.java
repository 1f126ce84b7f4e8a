/*
 * Closes a JDBC connection, result set or statement, each in its own helper that skips null and
 * swallows any exception from close, so cleanup code calling them never throws.
 */
package com.fr.data.core.db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Closes JDBC objects, ignoring null and errors on close.
 */
public class DBUtils {

    public static void closeConnection(Connection conn) {
        try {
            if (conn != null) {
                conn.close();
            }
        } catch (Exception ignore) {
        }
    }

    public static void closeResultSet(ResultSet rs) {
        try {
            if (rs != null) {
                rs.close();
            }
        } catch (Exception ignore) {
        }
    }

    public static void closeStatement(Statement statement) {
        try {
            if (statement != null) {
                statement.close();
            }
        } catch (Exception ignore) {
        }
    }
}
