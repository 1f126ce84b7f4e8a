/*
 * Reads media rows of one table and searches them with SQL built at run time. getMedia maps the
 * row of one identity onto a LunaMedia. findMedia appends WHERE conditions and, in the same order,
 * the strings for their placeholders to one list; bind sets those strings from index 1, and the
 * same clause and list drive both the page query and the optional count on one connection.
 */
package com.selmevia.insight.core.dao.legacy;

import com.selmevia.insight.core.dao.MediaDao;
import com.selmevia.insight.core.dao.jdbc.JdbcBaseDao;
import com.selmevia.insight.core.domain.LunaMedia;
import com.selmevia.insight.core.domain.search.FieldSearchValue;
import com.selmevia.insight.core.domain.search.SearchFieldValue;
import com.selmevia.insight.core.domain.search.SearchValue;
import com.selmevia.insight.core.domain.search.W4SearchFieldValue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** The media of a media store in the relational database (LUNAMEDIA; columns carry the property names). */
public class LegacyMediaDao extends JdbcBaseDao implements MediaDao {

    /**
     * Returns null when no row has the identity; numeric columns that are NULL come back as 0.
     * URLSIZE3 goes to setUrlSize3, while sizes 0, 1, 2 and 4 go through setUrl with their index.
     */
    @Override
    public LunaMedia getMedia(String identity) {
        try (Connection connection = requireDataSource().getConnection();
             PreparedStatement statement = connection.prepareStatement("SELECT MEDIAID, IDENTITY, DISPLAYTITLE, "
                     + "DESCRIPTION, MEDIATYPE, MAXWIDTH, MAXHEIGHT, URLSOURCE, URLREFMEDIA, URLSIZE3, URLSIZE0, URLSIZE1, URLSIZE2, URLSIZE4 FROM "
                     + tableName("LunaMedia") + " WHERE IDENTITY = ?")) {
            statement.setString(1, identity);
            try (ResultSet rs = statement.executeQuery()) {
                if (!rs.next()) {
                    return null;
                }
                LunaMedia media = new LunaMedia();
                media.setMediaId(rs.getInt(1));
                media.setIdentity(rs.getString(2));
                media.setDisplayTitle(rs.getString(3));
                media.setDescription(rs.getString(4));
                media.setMediaType(rs.getString(5));
                media.setMaxWidth(rs.getInt(6));
                media.setMaxHeight(rs.getInt(7));
                media.setUrlSource(rs.getString(8));
                media.setUrlRefMedia(rs.getString(9));
                media.setUrlSize3(rs.getString(10));
                media.setUrl(0, rs.getString(11));
                media.setUrl(1, rs.getString(12));
                media.setUrl(2, rs.getString(13));
                media.setUrl(4, rs.getString(14));
                return media;
            }
        } catch (SQLException e) {
            throw new IllegalStateException("could not read media " + identity, e);
        }
    }

    @Override
    public List<String> findMedia(List<String> collectionIds, List<String> mediaIds, List<String> terms, int offset,
            int limit, int[] total) {
        // An empty field list adds no field group, so this matches on ids, collections and terms
        // only.
        return findMedia(collectionIds, mediaIds, terms, new ArrayList<FieldSearchValue>(), offset, limit, total);
    }

    @Override
    public List<String> findMedia(List<String> collectionIds, List<String> mediaIds, List<String> terms,
            List<FieldSearchValue> fieldValues, int offset, int limit, int[] total) {
        // 1=1 lets every later condition start with AND.
        StringBuilder where = new StringBuilder(" WHERE 1=1");
        List<String> values = new ArrayList<String>();
        // Non-empty mediaIds take precedence, and collectionIds is then not read; otherwise
        // collectionIds must not be null. With collections c1 and c2 the clause is AND (1=0 OR
        // IDENTITY LIKE ? OR IDENTITY LIKE ?), bound to likePrefix of "c1~" and "c2~"; with no
        // collections, 1=0 alone matches nothing.
        if (mediaIds != null && !mediaIds.isEmpty()) {
            where.append(" AND IDENTITY IN (").append(placeholders(mediaIds.size())).append(")");
            values.addAll(mediaIds);
        } else {
            where.append(" AND (1=0");
            for (String collectionId : collectionIds) {
                where.append(" OR IDENTITY LIKE ?");
                values.add(likePrefix(collectionId.concat("~")));
            }
            where.append(")");
        }
        // Every term must appear in the title or the description, so each added term narrows the
        // result; terms must not be null.
        for (String term : terms) {
            where.append(" AND (DISPLAYTITLE LIKE ? OR DESCRIPTION LIKE ?)");
            values.add("%" + term + "%");
            values.add("%" + term + "%");
        }
        // Field values form one parenthesized group: the first opens AND ((, each later one closes
        // the part before it with ) OR ( or ) AND ( according to its own condition, and the group
        // is closed after the loop. The first value's condition is never read. SQL binds AND
        // tighter than OR, so A, then B with AND, then C with OR gives ((A) AND (B) OR (C)),
        // meaning (A and B) or C.
        for (int f = 0; f < fieldValues.size(); f++) {
            FieldSearchValue fieldValue = fieldValues.get(f);
            String field = fieldValue.getField();
            // Only the first search value is read, and the list must not be empty.
            String value = fieldValue.getSearchValues().get(0).getValue();
            where.append(f == 0 ? " AND ((" : fieldValue.getCondition() == SearchFieldValue.Condition.OR ? ") OR (" : ") AND (");
            // A value containing RANGE splits into the text before it and the text after it, which
            // become the inclusive BETWEEN bounds.
            int range = value.indexOf(SearchValue.RANGE);
            // This is checked first, so a W4 value is matched whole against the fields of its W4
            // type even when it contains RANGE.
            if (fieldValue instanceof W4SearchFieldValue) {
                where.append("IDENTITY IN (SELECT IDENTITY FROM MEDIAFIELDVALUES WHERE FIELDNAME IN")
                        .append(" (SELECT FIELDNAME FROM MEDIAFIELDS WHERE W4TYPE = ?) AND VALUE = ?)");
                values.add(((W4SearchFieldValue) fieldValue).getW4Type().toString());
                values.add(value);
            } else if ("simpleSearchField".equals(field) || "fullTextSearchField".equals(field)) {
                where.append("DISPLAYTITLE LIKE ? OR DESCRIPTION LIKE ?");
                values.add("%" + value + "%");
                values.add("%" + value + "%");
            } else if (range >= 0) {
                where.append("IDENTITY IN (SELECT IDENTITY FROM MEDIAFIELDVALUES WHERE ")
                        .append("defaultDateField".equals(field)
                                ? "FIELDNAME IN (SELECT FIELDNAME FROM MEDIAFIELDS WHERE W4TYPE = 'WHEN')" : "FIELDNAME = ?")
                        .append(" AND VALUE BETWEEN ? AND ?)");
                // defaultDateField has no field-name placeholder, so its name must not be added;
                // the strings must stay in placeholder order: name, low, high.
                if (!"defaultDateField".equals(field)) {
                    values.add(field);
                }
                values.add(value.substring(0, range));
                values.add(value.substring(range + SearchValue.RANGE.length()));
            } else {
                // EQUALS matches the whole stored value; any other operator matches it as a
                // substring.
                boolean whole = fieldValue.getOperator() == SearchFieldValue.Operator.EQUALS;
                where.append("IDENTITY IN (SELECT IDENTITY FROM MEDIAFIELDVALUES WHERE FIELDNAME = ? AND VALUE ")
                        .append(whole ? "= ?)" : "LIKE ?)");
                values.add(field);
                values.add(whole ? value : "%" + value + "%");
            }
        }
        if (!fieldValues.isEmpty()) {
            where.append("))");
        }
        String table = tableName("LunaMedia");
        List<String> found = new ArrayList<String>();
        try (Connection connection = requireDataSource().getConnection()) {
            // Ordering by IDENTITY keeps pages consistent across calls with different offsets.
            try (PreparedStatement statement = connection.prepareStatement("SELECT IDENTITY FROM " + table + where
                    + " ORDER BY IDENTITY LIMIT ? OFFSET ?")) {
                // bind returns the next free index: with 3 bound strings, limit goes to 4 and the
                // offset, raised to 0 if negative, to 5.
                int i = bind(statement, values);
                statement.setInt(i, limit);
                statement.setInt(i + 1, Math.max(0, offset));
                try (ResultSet rs = statement.executeQuery()) {
                    while (rs.next()) {
                        found.add(rs.getString(1));
                    }
                }
            }
            // The count uses the same clause and strings without LIMIT and OFFSET, so total[0]
            // holds the number of all matches, not of this page.
            if (total != null) {
                try (PreparedStatement statement = connection.prepareStatement("SELECT COUNT(*) FROM " + table + where)) {
                    bind(statement, values);
                    try (ResultSet rs = statement.executeQuery()) {
                        total[0] = rs.next() ? rs.getInt(1) : 0;
                    }
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException("could not search media", e);
        }
        return found;
    }

    /**
     * Binds every string in list order, starting at index 1, and returns the index after the last
     * one.
     */
    private static int bind(PreparedStatement statement, List<String> values) throws SQLException {
        int i = 1;
        for (String value : values) {
            statement.setString(i++, value);
        }
        return i;
    }
}
