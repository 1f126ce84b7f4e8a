package com.selmevia.insight.core.dao.jdbc;

/** The user folders (FOLDERS). */
public class JdbcFoldersDao extends JdbcBaseDao {
}
