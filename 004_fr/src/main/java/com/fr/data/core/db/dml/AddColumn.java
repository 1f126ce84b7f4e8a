/*
 * Builds an ALTER TABLE ... ADD COLUMN statement from a table name and the dialect's column
 * definition; createPreparedStatement only prepares it, so the caller must execute and close the
 * returned statement.
 */
package com.fr.data.core.db.dml;

import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.tableObject.Column;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * ALTER TABLE table ADD COLUMN definition.
 */
public class AddColumn {

    private final Table table;
    private final Column column;
    private final Dialect dialect;

    public AddColumn(Table table, Column column, Dialect dialect) {
        this.table = table;
        this.column = column;
        this.dialect = dialect;
    }

    public PreparedStatement createPreparedStatement(Connection conn) throws SQLException {
        return conn.prepareStatement("ALTER TABLE " + table.getName() + " ADD COLUMN " + dialect.columnDefinition(column));
    }
}
