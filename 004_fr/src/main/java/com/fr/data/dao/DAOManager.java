/*
 * Reads its object-table mappings and connections from JdbcDaoProperties and creates any table the
 * database still lacks. It also hands out DAOSession objects, which call back into mapper and
 * createConnection for each query. checkTables opens one connection and picks the SQL dialect from
 * it. It then walks the object tables first and the plain tables second, and closes the connection
 * in the finally block even when a CREATE fails part way.
 */
package com.fr.data.dao;

import com.fr.data.core.db.DBUtils;
import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.DialectFactory;
import com.fr.data.core.db.tableObject.Column;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;

/**
 * Keeps objects in a JDBC database: makes the tables that are missing and opens sessions.
 */
public class DAOManager {

    private final JdbcDaoProperties properties;

    DAOManager(JdbcDaoProperties properties) {
        this.properties = properties;
    }

    public DAOSession startSession() {
        return new DAOSession(this);
    }

    /**
     * Classes are compared by identity, so a subclass of a mapped class finds no mapper. If two
     * mappers name the same class, the first in the array wins.
     */
    ObjectTableMapper mapper(Class<?> objectClass) throws DAOException {
        for (ObjectTableMapper mapper : properties.getObjectTableMappers()) {
            if (mapper.getObjectClass() == objectClass) {
                return mapper;
            }
        }
        throw new DAOException("no table for " + objectClass.getName());
    }

    Connection createConnection() throws SQLException {
        return properties.createConnection();
    }

    /**
     * Creates every table of the objects and every further table that the database does not hold yet.
     */
    public void checkTables() throws SQLException {
        Connection conn = createConnection();
        try {
            // The dialect is taken from the live connection, so the column definitions follow the
            // database actually connected.
            Dialect dialect = DialectFactory.generateDialect(conn);
            for (ObjectTableMapper mapper : properties.getObjectTableMappers()) {
                createIfMissing(conn, dialect, mapper.getTableName(), mapper.getColumns());
            }
            for (Map.Entry<String, Column[]> table : properties.getPlainTables().entrySet()) {
                createIfMissing(conn, dialect, table.getKey(), table.getValue());
            }
        } finally {
            DBUtils.closeConnection(conn);
        }
    }

    private static void createIfMissing(Connection conn, Dialect dialect, String table, Column[] columns) throws SQLException {
        DatabaseMetaData meta = conn.getMetaData();
        // The name is probed as given, upper-cased and lower-cased, because databases differ in
        // the case they store unquoted names in. Any match returns at once, so an existing table
        // is left as it is even when its columns differ from the mapping.
        for (String name : new String[]{table, table.toUpperCase(), table.toLowerCase()}) {
            try (ResultSet rs = meta.getTables(null, null, name, null)) {
                if (rs.next()) {
                    return;
                }
            }
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(table).append(" (");
        for (int i = 0; i < columns.length; i++) {
            // Column definitions are joined with commas, e.g. two columns a and b give CREATE
            // TABLE t (a-definition, b-definition).
            sql.append(i > 0 ? ", " : "").append(dialect.columnDefinition(columns[i]));
        }
        sql.append(')');
        try (Statement st = conn.createStatement()) {
            st.execute(sql.toString());
        }
    }
}
