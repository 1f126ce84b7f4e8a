package com.selmevia.insight.core.dao.jdbc;

/** The collection categories (CATEGORIES), cached up to categoryCacheMaxSize. */
public class JdbcCategoriesDao extends JdbcBaseDao {
    private int categoryCacheMaxSize;

    /** Resolves the table of its domain class from the metadata. */
    public void initialize() {
        tableName("Category");
    }

    public int getCategoryCacheMaxSize() { return categoryCacheMaxSize; }
    public void setCategoryCacheMaxSize(int categoryCacheMaxSize) { this.categoryCacheMaxSize = categoryCacheMaxSize; }
}
