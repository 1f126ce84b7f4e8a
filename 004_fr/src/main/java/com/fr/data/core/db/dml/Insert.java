/*
 * Builds and runs an INSERT of one row from the columns added so far, with every value bound as a
 * parameter; add all columns before execute.
 */
package com.fr.data.core.db.dml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * INSERT INTO table (columns) VALUES (parameters).
 */
public class Insert {

    private final Table table;
    private final ColumnValues columns = new ColumnValues();

    public Insert(Table table) {
        this.table = table;
    }

    public void addColumn(String name, int type, Object value) {
        columns.add(name, type, value);
    }

    public int execute(Connection conn) throws SQLException {
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(table.getName()).append(" (");
        StringBuilder marks = new StringBuilder();
        // Names and ? marks are written in the order ColumnValues binds values, so value i lands
        // on column i: columns a, b give (a, b) VALUES (?, ?).
        for (int i = 0; i < columns.names.size(); i++) {
            sql.append(i > 0 ? ", " : "").append(columns.names.get(i));
            marks.append(i > 0 ? ", ?" : "?");
        }
        sql.append(") VALUES (").append(marks).append(')');
        try (PreparedStatement ps = conn.prepareStatement(sql.toString())) {
            // The statement is closed by try-with-resources after executeUpdate, whose row count
            // is returned.
            columns.bind(ps, 1);
            return ps.executeUpdate();
        }
    }
}
