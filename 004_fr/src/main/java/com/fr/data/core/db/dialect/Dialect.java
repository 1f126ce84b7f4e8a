/*
 * Maps java.sql.Types codes to SQL type names and builds, from a Column, the column clause that
 * AddColumn puts after ADD COLUMN.
 */
package com.fr.data.core.db.dialect;

import com.fr.data.core.db.tableObject.Column;

import java.sql.Types;

/**
 * How a database writes column types and column definitions.
 */
public class Dialect {

    /**
     * Any unlisted type, such as VARCHAR or DATE, falls to VARCHAR; size counts only there, and a
     * size of zero or less gives VARCHAR(255) while size 50 gives VARCHAR(50).
     */
    public String columnType(int type, int size) {
        switch (type) {
            case Types.BIGINT:
                return "BIGINT";
            case Types.INTEGER:
                return "INTEGER";
            case Types.BOOLEAN:
            case Types.BIT:
                return "BOOLEAN";
            case Types.DOUBLE:
                return "DOUBLE";
            case Types.TIMESTAMP:
                return "TIMESTAMP";
            case Types.LONGVARCHAR:
            case Types.CLOB:
                return "CLOB";
            default:
                return "VARCHAR(" + (size > 0 ? size : 255) + ")";
        }
    }

    /**
     * name TYPE [DEFAULT value] [NOT NULL] [UNIQUE] [PRIMARY KEY]
     */
    public String columnDefinition(Column column) {
        // A column without a ColumnSize passes size 0, which the default branch turns into 255.
        StringBuilder sb = new StringBuilder(column.getName()).append(' ')
                .append(columnType(column.getType(), column.getSize() == null ? 0 : column.getSize().getSize()));
        // A Number default goes in bare, and any other default is quoted with its single quotes
        // doubled: O'Brien becomes DEFAULT 'O''Brien'.
        if (column.getDefaultValue() instanceof Number) {
            sb.append(" DEFAULT ").append(column.getDefaultValue());
        } else if (column.getDefaultValue() != null) {
            sb.append(" DEFAULT '").append(column.getDefaultValue().toString().replace("'", "''")).append('\'');
        }
        // A primary key always gets NOT NULL even if built nullable, and it never also gets
        // UNIQUE.
        if (!column.isNullable() || column.isPrimaryKey()) {
            sb.append(" NOT NULL");
        }
        if (column.isPrimaryKey()) {
            sb.append(" PRIMARY KEY");
        } else if (column.isUnique()) {
            sb.append(" UNIQUE");
        }
        return sb.toString();
    }
}
