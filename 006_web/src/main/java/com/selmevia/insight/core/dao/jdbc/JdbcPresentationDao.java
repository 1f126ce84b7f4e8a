package com.selmevia.insight.core.dao.jdbc;

/** The presentations (PRESENTATIONS). */
public class JdbcPresentationDao extends JdbcBaseDao {
    /** Resolves the table of its domain class from the metadata. */
    public void initialize() {
        tableName("Presentation");
    }

}
