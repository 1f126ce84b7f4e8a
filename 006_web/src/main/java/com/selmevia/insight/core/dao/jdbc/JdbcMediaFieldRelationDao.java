package com.selmevia.insight.core.dao.jdbc;

/** The relations between media fields (MEDIAFIELDRELATIONS). */
public class JdbcMediaFieldRelationDao extends JdbcBaseDao {
    /** Resolves the table of its domain class from the metadata. */
    public void initialize() {
        tableName("MediaFieldRelation");
    }

}
