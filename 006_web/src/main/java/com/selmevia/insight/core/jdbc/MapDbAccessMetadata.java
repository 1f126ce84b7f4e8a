package com.selmevia.insight.core.jdbc;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map table holding list-valued properties of a domain object: one row per element, keyed by
 * the owner's id column; dataArrayNames maps each bean property to its column.
 */
public class MapDbAccessMetadata {
    private String tableName;
    private String idColumnName;
    private Map<String, String> dataArrayNames = new LinkedHashMap<String, String>();

    public String getTableName() { return tableName; }
    public void setTableName(String tableName) { this.tableName = tableName; }
    public String getIdColumnName() { return idColumnName; }
    public void setIdColumnName(String idColumnName) { this.idColumnName = idColumnName; }
    public Map<String, String> getDataArrayNames() { return dataArrayNames; }

    public void setDataArrayNames(Map<String, String> dataArrayNames) {
        this.dataArrayNames = dataArrayNames == null ? new LinkedHashMap<String, String>() : dataArrayNames;
    }

    /** The column of a list-valued property, or the property name itself when none is mapped. */
    public String columnFor(String property) {
        String column = dataArrayNames.get(property);
        return column == null ? property : column;
    }
}
