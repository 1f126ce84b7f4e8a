/*
 * Reads media field definitions for a set of collections and the field values of one media.
 * getMediaFields returns one definition per field name in DISPLAYORDER. getMediaFieldValues joins
 * a media's values to the field definitions of one collection.
 */
package com.selmevia.insight.core.dao.legacy;

import com.selmevia.insight.core.dao.MediaFieldDao;
import com.selmevia.insight.core.dao.jdbc.JdbcBaseDao;
import com.selmevia.insight.core.domain.MediaField;
import com.selmevia.insight.core.domain.MediaFieldValue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The media fields of a media store in the relational database (MEDIAFIELDS). */
public class LegacyMediaFieldDao extends JdbcBaseDao implements MediaFieldDao {
    /** Resolves the table of its domain class from the metadata. */
    public void initialize() {
        // The name is not kept; each query resolves it again.
        tableName("MediaField");
    }

    @Override
    public List<MediaField> getMediaFields(List<String> collectionIds) {
        // A null or empty list, or a null data source, returns the immutable empty list without a
        // query, so callers must not add to that result.
        if (collectionIds == null || collectionIds.isEmpty() || getDataSource() == null) {
            return Collections.emptyList();
        }
        List<MediaField> fields = new ArrayList<MediaField>();
        Set<String> names = new LinkedHashSet<String>();
        try (Connection connection = requireDataSource().getConnection();
             PreparedStatement statement = connection.prepareStatement("SELECT FIELDNAME, DISPLAYNAME, W4TYPE, FACETFIELD, DISPLAYORDER FROM "
                     + tableName("MediaField") + " WHERE COLLECTIONID IN (" + placeholders(collectionIds.size()) + ") ORDER BY DISPLAYORDER")) {
            for (int i = 0; i < collectionIds.size(); i++) {
                statement.setString(i + 1, collectionIds.get(i));
            }
            try (ResultSet rs = statement.executeQuery()) {
                while (rs.next()) {
                    // Set.add returns false for a name already seen, so a field defined in several
                    // collections keeps only its first row in DISPLAYORDER: with creator at order
                    // 5 in c1 and 2 in c2, the c2 row is kept.
                    if (names.add(rs.getString(1))) {
                        MediaField field = new MediaField();
                        field.setFieldName(rs.getString(1));
                        field.setDisplayName(rs.getString(2));
                        // valueOf throws IllegalArgumentException for a W4TYPE that names no
                        // constant, and that exception passes the SQLException handler; NULL stays
                        // null. A NULL FACETFIELD reads as false and a NULL DISPLAYORDER as 0.
                        field.setW4Type(rs.getString(3) == null ? null : MediaField.W4Type.valueOf(rs.getString(3)));
                        field.setFacetField(rs.getBoolean(4));
                        field.setDisplayOrder(rs.getInt(5));
                        fields.add(field);
                    }
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException("could not read the media fields of " + collectionIds, e);
        }
        return fields;
    }

    @Override
    public List<MediaFieldValue> getMediaFieldValues(String identity, String collectionId) {
        List<MediaFieldValue> values = new ArrayList<MediaFieldValue>();
        // The collection filter sits in the join condition, so only values whose field is defined
        // for that collection are returned. A field with several values gives several entries,
        // each with its own MediaField; FACETFIELD is not read here.
        try (Connection connection = requireDataSource().getConnection();
             PreparedStatement statement = connection.prepareStatement("SELECT f.FIELDNAME, f.DISPLAYNAME, f.W4TYPE, v.VALUE, f.DISPLAYORDER"
                     + " FROM MEDIAFIELDVALUES v JOIN " + tableName("MediaField") + " f ON f.FIELDNAME = v.FIELDNAME"
                     + " AND f.COLLECTIONID = ? WHERE v.IDENTITY = ? ORDER BY f.DISPLAYORDER")) {
            statement.setString(1, collectionId);
            statement.setString(2, identity);
            try (ResultSet rs = statement.executeQuery()) {
                while (rs.next()) {
                    MediaField field = new MediaField();
                    field.setFieldName(rs.getString(1));
                    field.setDisplayName(rs.getString(2));
                    field.setW4Type(rs.getString(3) == null ? null : MediaField.W4Type.valueOf(rs.getString(3)));
                    field.setDisplayOrder(rs.getInt(5));
                    values.add(new MediaFieldValue(field, rs.getString(4)));
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException("could not read the field values of " + identity, e);
        }
        return values;
    }
}
