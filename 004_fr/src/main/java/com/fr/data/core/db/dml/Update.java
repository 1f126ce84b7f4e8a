/*
 * Builds and runs an UPDATE that sets the added columns on the rows matching the Where, binding
 * all values as parameters and returning the number of rows changed.
 */
package com.fr.data.core.db.dml;

import com.fr.data.core.db.dialect.Dialect;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * UPDATE table SET columns WHERE ....
 */
public class Update {

    private final Table table;
    private final Where where;
    private final ColumnValues columns = new ColumnValues();

    public Update(Table table, Where where, Dialect dialect) {
        this.table = table;
        // With a null Where the update has no condition and changes every row.
        this.where = where == null ? new Where() : where;
    }

    public void addColumn(String name, int type, Object value) {
        columns.add(name, type, value);
    }

    public int execute(Connection conn) throws SQLException {
        StringBuilder sql = new StringBuilder("UPDATE ").append(table.getName()).append(" SET ");
        for (int i = 0; i < columns.names.size(); i++) {
            sql.append(i > 0 ? ", " : "").append(columns.names.get(i)).append(" = ?");
        }
        // The WHERE clause follows the SET list, so its parameters come after the SET ones.
        sql.append(where.toSQL());
        try (PreparedStatement ps = conn.prepareStatement(sql.toString())) {
            where.bind(ps, columns.bind(ps, 1));
            return ps.executeUpdate();
        }
    }
}
