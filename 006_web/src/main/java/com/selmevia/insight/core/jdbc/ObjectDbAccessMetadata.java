package com.selmevia.insight.core.jdbc;

import java.util.ArrayList;
import java.util.List;

/**
 * Where a domain class is stored: its table, the bean properties that are not columns, and the
 * map tables that hold its list-valued properties. Columns carry the bean property names.
 */
public class ObjectDbAccessMetadata {
    private String tableName;
    private String idColumnName = "id";
    private List<MapDbAccessMetadata> mapMetadataBeans = new ArrayList<MapDbAccessMetadata>();
    private List<String> excludeColumnNames = new ArrayList<String>();

    public String getTableName() { return tableName; }
    public void setTableName(String tableName) { this.tableName = tableName; }

    public String getIdColumnName() { return idColumnName; }
    public void setIdColumnName(String idColumnName) { this.idColumnName = idColumnName; }

    public List<MapDbAccessMetadata> getMapMetadataBeans() { return mapMetadataBeans; }

    public void setMapMetadataBeans(List<MapDbAccessMetadata> mapMetadataBeans) {
        this.mapMetadataBeans = mapMetadataBeans == null ? new ArrayList<MapDbAccessMetadata>() : mapMetadataBeans;
    }

    public List<String> getExcludeColumnNames() { return excludeColumnNames; }

    public void setExcludeColumnNames(List<String> excludeColumnNames) {
        this.excludeColumnNames = excludeColumnNames == null ? new ArrayList<String>() : excludeColumnNames;
    }
}
