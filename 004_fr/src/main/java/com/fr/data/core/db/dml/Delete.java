/*
 * Runs a parameterized DELETE on one table with the Where's conditions and returns the number of
 * rows removed.
 */
package com.fr.data.core.db.dml;

import com.fr.data.core.db.dialect.Dialect;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * DELETE FROM table WHERE ....
 */
public class Delete {

    private final Table table;
    private final Where where;

    public Delete(Table table, Where where, Dialect dialect) {
        this.table = table;
        // A null Where becomes an empty one whose toSQL is "", so every row of the table is
        // deleted.
        this.where = where == null ? new Where() : where;
    }

    public int execute(Connection conn) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement("DELETE FROM " + table.getName() + where.toSQL())) {
            where.bind(ps, 1);
            return ps.executeUpdate();
        }
    }
}
