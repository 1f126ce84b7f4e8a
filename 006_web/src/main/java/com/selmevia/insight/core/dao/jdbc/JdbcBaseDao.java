/*
 * Holds the datasource and the per-domain-class table metadata that the subclasses use to build
 * their SQL, and also reads and writes external media rows. A simple class name is turned into a
 * metadata key by `metadata`. `tableName` and `mapMetadata` then throw `IllegalStateException`
 * when the table is not configured, so a subclass whose `initialize` calls `tableName` fails when
 * it starts rather than on its first query. Each data method takes its own connection from
 * `requireDataSource()` in try-with-resources. Each one wraps any `SQLException` in an
 * `IllegalStateException`.
 */
package com.selmevia.insight.core.dao.jdbc;

import com.selmevia.insight.core.jdbc.MapDbAccessMetadata;
import com.selmevia.insight.core.jdbc.ObjectDbAccessMetadata;

import com.selmevia.insight.core.domain.ExternalMedia;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base of the relational DAOs: the application datasource and the table metadata of each domain
 * class, keyed "<domain class name>_Metadata".
 */
public class JdbcBaseDao {
    /**
     * The trailing dot matters: `metadata("Category")` looks up the key
     * "com.selmevia.insight.core.domain.Category_Metadata".
     */
    protected static final String DOMAIN_PACKAGE = "com.selmevia.insight.core.domain.";

    /**
     * May stay null because autowiring is optional; every data method goes through
     * `requireDataSource`, which turns that into an `IllegalStateException`.
     */
    private DataSource dataSource;
    private Map<String, ObjectDbAccessMetadata> metadataBeans = new HashMap<String, ObjectDbAccessMetadata>();
    private String objectDataTablePrefix;

    public DataSource getDataSource() { return dataSource; }

    /**
     * With `required = false` the context starts even with no `DataSource` bean; the gap only
     * shows when a data method runs.
     */
    @Autowired(required = false)
    public void setDataSource(DataSource dataSource) { this.dataSource = dataSource; }

    public Map<String, ObjectDbAccessMetadata> getMetadataBeans() { return metadataBeans; }

    public void setMetadataBeans(Map<String, ObjectDbAccessMetadata> metadataBeans) {
        // A null map is replaced by an empty one, so `metadata()` can always call `get` without a
        // null check.
        this.metadataBeans = metadataBeans == null ? new HashMap<String, ObjectDbAccessMetadata>() : metadataBeans;
    }

    public String getObjectDataTablePrefix() { return objectDataTablePrefix; }
    public void setObjectDataTablePrefix(String objectDataTablePrefix) { this.objectDataTablePrefix = objectDataTablePrefix; }

    /** The metadata of a domain class given by its simple name, or null. */
    protected ObjectDbAccessMetadata metadata(String domainClass) {
        // Returns null when the key is absent, which `tableName` and `mapMetadata` turn into
        // exceptions.
        return metadataBeans.get(DOMAIN_PACKAGE + domainClass + "_Metadata");
    }

    /** The table of a domain class given by its simple name. */
    protected String tableName(String domainClass) {
        ObjectDbAccessMetadata metadata = metadata(domainClass);
        // A metadata entry without a table name is treated like a missing entry, so no SQL is ever
        // built with "null" as its table.
        if (metadata == null || metadata.getTableName() == null) {
            throw new IllegalStateException("no table metadata for " + domainClass);
        }
        return metadata.getTableName();
    }

    /** The map table of a domain class that holds the given list-valued property. */
    protected MapDbAccessMetadata mapMetadata(String domainClass, String property) {
        ObjectDbAccessMetadata metadata = metadata(domainClass);
        if (metadata != null) {
            // The first map metadata whose data array names contain the property wins, in the
            // order `getMapMetadataBeans` returns them.
            for (MapDbAccessMetadata map : metadata.getMapMetadataBeans()) {
                if (map.getDataArrayNames().containsKey(property)) {
                    return map;
                }
            }
        }
        // Also reached when the domain class has no metadata at all.
        throw new IllegalStateException("no map table for " + domainClass + "." + property);
    }

    /** The statement parameter marks "?,?,..." for that many values. */
    protected static String placeholders(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // With count 3 this builds "?,?,?"; a count of 0 or below gives an empty string.
            builder.append(i == 0 ? "?" : ",?");
        }
        return builder.toString();
    }

    /** The LIKE pattern of values starting with the prefix (its backslashes, % and _ escaped); a null prefix matches all. */
    protected static String likePrefix(String prefix) {
        // Backslashes are escaped first so the backslashes added for % and _ are not doubled
        // again: "a_b%" becomes "a\_b\%%", and null becomes just "%".
        return (prefix == null ? "" : prefix.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_")) + "%";
    }

    protected DataSource requireDataSource() {
        if (dataSource == null) {
            throw new IllegalStateException(getClass().getSimpleName() + " has no datasource");
        }
        return dataSource;
    }

    /**
     * Thirteen columns whose order must match the twelve strings bound in `saveExternalMedia`, its
     * `setInt` at position 13, and the result positions 1 to 13 read in `getExternalMedia`.
     */
    private static final String EXTERNAL_COLUMNS = "DISPLAYTITLE, DESCRIPTION, MEDIATYPE, URLSIZE0, URLSIZE1, URLSIZE2,"
            + " URLSIZE3, URLSIZE4, OBJECTID, OBJECTOWNERID, ORIGINATINGURL, COPYRIGHT, GROUPID";

    /** Stores media found at an online source (EXTERNALMEDIA), giving it its id and identity "DEFAULT~0~0~{id}". */
    public void saveExternalMedia(ExternalMedia media) {
        // `RETURN_GENERATED_KEYS` lets the database-assigned `MEDIAID` be read back after the
        // insert.
        try (Connection connection = requireDataSource().getConnection();
             PreparedStatement statement = connection.prepareStatement("INSERT INTO " + tableName("ExternalMedia")
                     + " (" + EXTERNAL_COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                     Statement.RETURN_GENERATED_KEYS)) {
            // The twelve string columns in `EXTERNAL_COLUMNS` order; element i is bound to
            // parameter i + 1.
            String[] values = {media.getDisplayTitle(), media.getDescription(), media.getMediaType(), media.getUrlSize0(),
                media.getUrlSize1(), media.getUrlSize2(), media.getUrlSize3(), media.getUrlSize4(), media.getObjectId(),
                media.getObjectOwnerId(), media.getOriginatingUrl(), media.getCopyright()};
            for (int i = 0; i < values.length; i++) {
                statement.setString(i + 1, values[i]);
            }
            // `GROUPID`, the thirteenth column, is the only int and goes after the strings.
            statement.setInt(values.length + 1, media.getGroupId());
            statement.executeUpdate();
            try (ResultSet keys = statement.getGeneratedKeys()) {
                keys.next();
                media.setMediaId(keys.getInt(1));
                // With generated id 42 the identity becomes "DEFAULT~0~0~42", the same form
                // `getExternalMedia` rebuilds from the id.
                media.setIdentity("DEFAULT~0~0~" + media.getMediaId());
            }
        } catch (SQLException e) {
            throw new IllegalStateException("could not store external media", e);
        }
    }

    /** The ids of the external media of that owner, in id order. */
    public List<Integer> getExternalMediaIdsByOwner(String ownerId) {
        List<Integer> ids = new ArrayList<Integer>();
        try (Connection connection = requireDataSource().getConnection();
             PreparedStatement statement = connection.prepareStatement("SELECT MEDIAID FROM "
                     + tableName("ExternalMedia") + " WHERE OBJECTOWNERID = ? ORDER BY MEDIAID")) {
            statement.setString(1, ownerId);
            try (ResultSet rs = statement.executeQuery()) {
                while (rs.next()) {
                    // Yields an empty list when the owner has no media.
                    ids.add(rs.getInt(1));
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException("could not read the external media of " + ownerId, e);
        }
        return ids;
    }

    /** The stored external media of that id, or null. */
    public ExternalMedia getExternalMedia(int mediaId) {
        try (Connection connection = requireDataSource().getConnection();
             PreparedStatement statement = connection.prepareStatement("SELECT " + EXTERNAL_COLUMNS + " FROM "
                     + tableName("ExternalMedia") + " WHERE MEDIAID = ?")) {
            statement.setInt(1, mediaId);
            try (ResultSet rs = statement.executeQuery()) {
                if (!rs.next()) {
                    // An unknown id gives null, not an exception.
                    return null;
                }
                ExternalMedia media = new ExternalMedia();
                media.setMediaId(mediaId);
                // The identity is not a stored column; it is derived from the id exactly as in
                // `saveExternalMedia`.
                media.setIdentity("DEFAULT~0~0~" + mediaId);
                media.setDisplayTitle(rs.getString(1));
                media.setDescription(rs.getString(2));
                media.setMediaType(rs.getString(3));
                media.setUrlSize0(rs.getString(4));
                media.setUrlSize1(rs.getString(5));
                media.setUrlSize2(rs.getString(6));
                media.setUrlSize3(rs.getString(7));
                media.setUrlSize4(rs.getString(8));
                media.setObjectId(rs.getString(9));
                media.setObjectOwnerId(rs.getString(10));
                media.setOriginatingUrl(rs.getString(11));
                media.setCopyright(rs.getString(12));
                // `getInt` returns 0 when `GROUPID` is SQL NULL.
                media.setGroupId(rs.getInt(13));
                return media;
            }
        } catch (SQLException e) {
            throw new IllegalStateException("could not read external media " + mediaId, e);
        }
    }
}
