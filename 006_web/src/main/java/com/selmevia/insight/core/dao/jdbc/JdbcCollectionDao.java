/*
 * Reads media collections through one private `query` helper. The helper binds a single parameter,
 * maps the six `COLUMNS` into `SharedMediaCollection` objects and returns an unmodifiable list.
 * Lookups by id issue one query per id, public collections filter on the public flag, and a
 * category's collections are joined through the map table that `mapMetadata` finds for the
 * category's collectionIds property. Extended properties come from a separate table and yield the
 * first matching row or null.
 */
package com.selmevia.insight.core.dao.jdbc;

import com.selmevia.insight.core.domain.ExtendedCollectionProperties;
import com.selmevia.insight.core.domain.MediaCollection;
import com.selmevia.insight.core.domain.SharedMediaCollection;
import com.selmevia.insight.core.jdbc.MapDbAccessMetadata;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The media collections (MEDIACOLLECTIONS) and the collections of each category. */
public class JdbcCollectionDao extends JdbcBaseDao {
    /**
     * The columns are aliased c so the category join can qualify them; `query` reads them by
     * position 1 to 6.
     */
    private static final String COLUMNS = "c.ID, c.COLLECTIONNAME, c.ABBREVIATEDNAME, c.STANDARDNAME, c.PUBLICCOLLECTION,"
            + " c.SHAREDCOLLECTION";

    public void initialize() {
        // Throws at start-up when `MediaCollection` has no table metadata.
        tableName("MediaCollection");
    }

    /** The collections with these ids, in the order of the ids; unknown ids are skipped. */
    public List<MediaCollection> getMediaCollections(List<String> ids) {
        List<MediaCollection> found = new ArrayList<MediaCollection>();
        if (ids == null) {
            // A null id list returns an empty, modifiable list, unlike the unmodifiable lists
            // `query` returns.
            return found;
        }
        for (String id : ids) {
            // One query per id keeps the caller's order. For example ids [b, x, a] with x unknown
            // give [b, a], and a repeated id appears as many times as it is listed.
            List<MediaCollection> one = query("SELECT " + COLUMNS + " FROM " + tableName("MediaCollection")
                    + " c WHERE c.ID = ?", id);
            found.addAll(one);
        }
        return found;
    }

    public List<MediaCollection> getPublicMediaCollections() {
        return query("SELECT " + COLUMNS + " FROM " + tableName("MediaCollection")
                + " c WHERE c.PUBLICCOLLECTION = ? ORDER BY c.ID", Boolean.TRUE);
    }

    /** The collections of a category in their sequence. */
    public List<MediaCollection> getCollectionsByCategory(int categoryId) {
        MapDbAccessMetadata map = mapMetadata("Category", "collectionIds");
        // The map table's collectionIds column is joined to c.ID, its id column is matched against
        // the category, and rows are sorted by its collectionSequences column. All three column
        // names come from the one map metadata that holds collectionIds.
        return query("SELECT " + COLUMNS + " FROM " + tableName("MediaCollection") + " c JOIN " + map.getTableName()
                + " m ON m." + map.columnFor("collectionIds") + " = c.ID WHERE m." + map.getIdColumnName()
                + " = ? ORDER BY m." + map.columnFor("collectionSequences"), Integer.valueOf(categoryId));
    }

    private List<MediaCollection> query(String sql, Object parameter) {
        List<MediaCollection> found = new ArrayList<MediaCollection>();
        try (Connection connection = requireDataSource().getConnection();
             PreparedStatement statement = connection.prepareStatement(sql)) {
            // Each caller's SQL has exactly one parameter mark, bound here with `setObject`.
            statement.setObject(1, parameter);
            try (ResultSet rs = statement.executeQuery()) {
                while (rs.next()) {
                    // The constructor takes the id, name and public flag (columns 1, 2 and 5); the
                    // rest are set afterwards.
                    SharedMediaCollection collection = new SharedMediaCollection(rs.getString(1), rs.getString(2),
                            rs.getBoolean(5));
                    collection.setAbbreviatedName(rs.getString(3));
                    collection.setStandardName(rs.getString(4));
                    collection.setShared(rs.getBoolean(6));
                    found.add(collection);
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException("could not read media collections", e);
        }
        return Collections.unmodifiableList(found);
    }

    /** The display properties of a collection, or null when it has none. */
    public ExtendedCollectionProperties getExtendedCollectionProperties(String collectionId) {
        return extendedProperties("COLLECTIONID = ?", collectionId);
    }

    /** The properties marked as the default (USEASDEFAULT), or null. */
    public ExtendedCollectionProperties getDefaultExtendedCollectionProperties() {
        return extendedProperties("USEASDEFAULT = ?", Boolean.TRUE);
    }

    private ExtendedCollectionProperties extendedProperties(String condition, Object parameter) {
        try (Connection connection = requireDataSource().getConnection();
             PreparedStatement statement = connection.prepareStatement("SELECT THEME FROM "
                     + tableName("ExtendedCollectionProperties") + " WHERE " + condition)) {
            statement.setObject(1, parameter);
            try (ResultSet rs = statement.executeQuery()) {
                // Only the first row is used when several match, for example when more than one
                // row is marked as default.
                return rs.next() ? new ExtendedCollectionProperties(rs.getString(1)) : null;
            }
        } catch (SQLException e) {
            throw new IllegalStateException("could not read extended collection properties", e);
        }
    }
}
