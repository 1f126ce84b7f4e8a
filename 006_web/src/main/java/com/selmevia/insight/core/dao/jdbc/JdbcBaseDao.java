package com.selmevia.insight.core.dao.jdbc;

import com.selmevia.insight.core.jdbc.MapDbAccessMetadata;
import com.selmevia.insight.core.jdbc.ObjectDbAccessMetadata;

import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base of the relational DAOs: the application datasource and the table metadata of each domain
 * class, keyed "<domain class name>_Metadata".
 */
public class JdbcBaseDao {
    protected static final String DOMAIN_PACKAGE = "com.selmevia.insight.core.domain.";

    private DataSource dataSource;
    private Map<String, ObjectDbAccessMetadata> metadataBeans = new HashMap<String, ObjectDbAccessMetadata>();
    private String objectDataTablePrefix;

    public DataSource getDataSource() { return dataSource; }

    @Autowired(required = false)
    public void setDataSource(DataSource dataSource) { this.dataSource = dataSource; }

    public Map<String, ObjectDbAccessMetadata> getMetadataBeans() { return metadataBeans; }

    public void setMetadataBeans(Map<String, ObjectDbAccessMetadata> metadataBeans) {
        this.metadataBeans = metadataBeans == null ? new HashMap<String, ObjectDbAccessMetadata>() : metadataBeans;
    }

    public String getObjectDataTablePrefix() { return objectDataTablePrefix; }
    public void setObjectDataTablePrefix(String objectDataTablePrefix) { this.objectDataTablePrefix = objectDataTablePrefix; }

    /** The metadata of a domain class given by its simple name, or null. */
    protected ObjectDbAccessMetadata metadata(String domainClass) {
        return metadataBeans.get(DOMAIN_PACKAGE + domainClass + "_Metadata");
    }

    /** The table of a domain class given by its simple name. */
    protected String tableName(String domainClass) {
        ObjectDbAccessMetadata metadata = metadata(domainClass);
        if (metadata == null || metadata.getTableName() == null) {
            throw new IllegalStateException("no table metadata for " + domainClass);
        }
        return metadata.getTableName();
    }

    /** The map table of a domain class that holds the given list-valued property. */
    protected MapDbAccessMetadata mapMetadata(String domainClass, String property) {
        ObjectDbAccessMetadata metadata = metadata(domainClass);
        if (metadata != null) {
            for (MapDbAccessMetadata map : metadata.getMapMetadataBeans()) {
                if (map.getDataArrayNames().containsKey(property)) {
                    return map;
                }
            }
        }
        throw new IllegalStateException("no map table for " + domainClass + "." + property);
    }

    protected DataSource requireDataSource() {
        if (dataSource == null) {
            throw new IllegalStateException(getClass().getSimpleName() + " has no datasource");
        }
        return dataSource;
    }
}
