package com.fr.data.dao;

import com.fr.data.core.db.tableObject.Column;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

/**
 * What a JDBC DAO manager works on: its database, the object classes with their tables, and the further
 * tables (without object class) that must exist.
 */
public abstract class JdbcDaoProperties {

    public abstract Connection createConnection() throws SQLException;

    public abstract ObjectTableMapper[] getObjectTableMappers();

    public abstract Map<String, Column[]> getPlainTables();
}
