package com.fr.data.core.db.dialect;

import java.sql.Connection;

/**
 * The dialect of a connection's database. The platform database (HSQLDB) and the others used here share the
 * standard column types, so one dialect serves them.
 */
public class DialectFactory {

    private static final Dialect DIALECT = new Dialect();

    public static Dialect generateDialect(Connection conn) {
        return DIALECT;
    }
}
