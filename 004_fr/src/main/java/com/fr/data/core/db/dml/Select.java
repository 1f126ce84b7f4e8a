/*
 * Prepares SELECT * on a table with the Where's conditions already bound; the caller owns the
 * returned statement and must execute and close it.
 */
package com.fr.data.core.db.dml;

import com.fr.data.core.db.dialect.Dialect;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * SELECT * FROM table [WHERE ...].
 */
public class Select {

    private final Table table;
    private final Where where;

    public Select(Table table, Dialect dialect) {
        this(table, null, dialect);
    }

    public Select(Table table, Where where, Dialect dialect) {
        this.table = table;
        // A null Where means no WHERE clause, so every row is selected.
        this.where = where == null ? new Where() : where;
    }

    public PreparedStatement createPreparedStatement(Connection conn) throws SQLException {
        PreparedStatement ps = conn.prepareStatement("SELECT * FROM " + table.getName() + where.toSQL());
        where.bind(ps, 1);
        return ps;
    }
}
