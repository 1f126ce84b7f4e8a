package com.selmevia.insight.core.dao.jdbc;

/** The application configuration rows (APPLICATIONCONFIGURATION). */
public class JdbcApplicationConfigurationDao extends JdbcBaseDao {
    /** Resolves the table of its domain class from the metadata. */
    public void initialize() {
        tableName("ApplicationConfiguration");
    }

}
