/*
 * Stores media groups in the group table and their ordered media ids in a separate map table,
 * which is located through `mapMetadata("MediaGroup", "mediaIds")`. Every read goes through
 * `query`, which takes a `WHERE` fragment with positional parameters, loads the group rows and
 * then loads each group's media ids ordered by the sequence column. `saveMediaGroup` inserts or
 * updates the row, then deletes and rewrites all of its media rows with sequences 1 to n.
 * `addMedia` appends one row at the current maximum plus one, and `deleteMediaGroup` removes the
 * media rows before the group row.
 */
package com.selmevia.insight.core.dao.jdbc;

import com.selmevia.insight.core.domain.MediaGroup;
import com.selmevia.insight.core.jdbc.MapDbAccessMetadata;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/** The user media groups (MEDIAGROUPS), cached up to mediaGroupsCacheMaxSize. */
public class JdbcMediaGroupsDao extends JdbcBaseDao {
    private int mediaGroupsCacheMaxSize;

    /** Resolves the table of its domain class from the metadata. */
    public void initialize() {
        // Throws at start-up when `MediaGroup` has no table metadata.
        tableName("MediaGroup");
    }

    public int getMediaGroupsCacheMaxSize() { return mediaGroupsCacheMaxSize; }
    public void setMediaGroupsCacheMaxSize(int mediaGroupsCacheMaxSize) { this.mediaGroupsCacheMaxSize = mediaGroupsCacheMaxSize; }

    /** The group with that id with its media in sequence, or null. */
    public MediaGroup getMediaGroup(int id) {
        List<MediaGroup> groups = query("ID = ? ORDER BY ID", new Object[] {Integer.valueOf(id)});
        // An id matches at most the rows carrying it; only the first is returned, or null when
        // none.
        return groups.isEmpty() ? null : groups.get(0);
    }

    /** The groups of a user, by id. */
    public List<MediaGroup> getMediaGroups(int userId) {
        return query("USERID = ? ORDER BY ID", new Object[] {Integer.valueOf(userId)});
    }

    /** The first count groups of all users, by id. */
    public List<MediaGroup> getMediaGroups(int count, boolean all) {
        // The "1 = 1" gives `query` a `WHERE` clause to append to. With all = false and count 5
        // the fragment ends "LIMIT 5"; a negative count is clamped to "LIMIT 0", which returns
        // nothing, and all = true ignores count.
        return query("1 = 1 ORDER BY ID" + (all ? "" : " LIMIT " + Math.max(count, 0)), new Object[0]);
    }

    /** The number of groups of all users. */
    public int getTotalMediaGroups() {
        try (Connection connection = requireDataSource().getConnection();
             PreparedStatement statement = connection.prepareStatement("SELECT COUNT(*) FROM " + tableName("MediaGroup"));
             ResultSet rs = statement.executeQuery()) {
            // `COUNT(*)` always returns exactly one row, so its first column is read directly.
            rs.next();
            return rs.getInt(1);
        } catch (SQLException e) {
            throw new IllegalStateException("could not count media groups", e);
        }
    }

    /**
     * The groups whose name or description holds searchText and whose owner's user name holds
     * userSearchText (each when given); password-protected ones only when includeLocked.
     */
    public List<MediaGroup> searchMediaGroups(String searchText, String userSearchText, boolean includeLocked) {
        // Starting from "1 = 1" lets each optional filter be appended with `AND` whether or not an
        // earlier one was added.
        String condition = "1 = 1";
        List<Object> parameters = new ArrayList<Object>();
        // Null, empty or whitespace-only texts add no filter. Otherwise the trimmed text is
        // wrapped in %, so "  sun " becomes "%sun%", and it is added twice because the clause has
        // two marks.
        if (searchText != null && !searchText.trim().isEmpty()) {
            condition += " AND (DISPLAYNAME LIKE ? OR DESCRIPTION LIKE ?)";
            parameters.add("%" + searchText.trim() + "%");
            parameters.add("%" + searchText.trim() + "%");
        }
        if (userSearchText != null && !userSearchText.trim().isEmpty()) {
            // The owner filter is a subquery on the user table named by the "User" metadata.
            condition += " AND USERID IN (SELECT ID FROM " + tableName("User") + " WHERE USERNAME LIKE ?)";
            parameters.add("%" + userSearchText.trim() + "%");
        }
        if (!includeLocked) {
            // A locked group is one whose password is neither null nor empty; this clause adds no
            // parameter.
            condition += " AND (PASSWORD IS NULL OR PASSWORD = '')";
        }
        // Parameters were added alongside their clauses, so the array order matches the order of
        // the marks.
        return query(condition + " ORDER BY ID", parameters.toArray());
    }

    /** Stores the group (a new one when its id is 0 or less, which then gets its id) with its media in its order. */
    public void saveMediaGroup(MediaGroup group) {
        // Resolved before any connection is opened, so missing map metadata throws before anything
        // is written.
        MapDbAccessMetadata map = mapMetadata("MediaGroup", "mediaIds");
        try (Connection connection = requireDataSource().getConnection()) {
            // An id of 0 or below means a new row; its generated key is stored on the group so
            // that the media rows below use the new id.
            if (group.getId() <= 0) {
                try (PreparedStatement statement = connection.prepareStatement("INSERT INTO " + tableName("MediaGroup")
                        + " (USERID, DISPLAYNAME, DESCRIPTION, PUBLICLYVIEWABLE, PASSWORD) VALUES (?, ?, ?, ?, ?)",
                        Statement.RETURN_GENERATED_KEYS)) {
                    fill(statement, group);
                    statement.executeUpdate();
                    try (ResultSet keys = statement.getGeneratedKeys()) {
                        keys.next();
                        group.setId(keys.getInt(1));
                    }
                }
            } else {
                try (PreparedStatement statement = connection.prepareStatement("UPDATE " + tableName("MediaGroup")
                        + " SET USERID = ?, DISPLAYNAME = ?, DESCRIPTION = ?, PUBLICLYVIEWABLE = ?, PASSWORD = ? WHERE ID = ?")) {
                    fill(statement, group);
                    // `fill` binds marks 1 to 5 for both statements; only the update adds the id,
                    // as mark 6.
                    statement.setInt(6, group.getId());
                    statement.executeUpdate();
                }
            }
            // The media list is fully replaced: old rows are deleted, then each id is written with
            // sequence i + 1. For example [m7, m3] gives (id, m7, 1) and (id, m3, 2). An empty
            // list leaves the group with no media, and `getMediaIds()` must not be null.
            deleteMedia(connection, map, group.getId());
            try (PreparedStatement statement = connection.prepareStatement("INSERT INTO " + map.getTableName() + " ("
                    + map.getIdColumnName() + ", " + map.columnFor("mediaIds") + ", " + map.columnFor("mediaSequences")
                    + ") VALUES (?, ?, ?)")) {
                // The one prepared statement is rebound and executed once per media id.
                for (int i = 0; i < group.getMediaIds().size(); i++) {
                    statement.setInt(1, group.getId());
                    statement.setString(2, group.getMediaIds().get(i));
                    statement.setInt(3, i + 1);
                    statement.executeUpdate();
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException("could not save media group " + group.getId(), e);
        }
    }

    /** Removes the group and its media list. */
    public void deleteMediaGroup(int groupId) {
        MapDbAccessMetadata map = mapMetadata("MediaGroup", "mediaIds");
        try (Connection connection = requireDataSource().getConnection();
             PreparedStatement statement = connection.prepareStatement("DELETE FROM " + tableName("MediaGroup") + " WHERE ID = ?")) {
            // The media rows go first, then the group row.
            deleteMedia(connection, map, groupId);
            statement.setInt(1, groupId);
            statement.executeUpdate();
        } catch (SQLException e) {
            throw new IllegalStateException("could not delete media group " + groupId, e);
        }
    }

    /**
     * The mark order 1 to 5 matches the column lists of both the insert and the update in
     * `saveMediaGroup`.
     */
    private static void fill(PreparedStatement statement, MediaGroup group) throws SQLException {
        statement.setInt(1, group.getUserId());
        statement.setString(2, group.getDisplayName());
        statement.setString(3, group.getDescription());
        statement.setBoolean(4, group.isPubliclyViewable());
        statement.setString(5, group.getPassword());
    }

    /**
     * Runs on the caller's connection rather than opening its own.
     */
    private static void deleteMedia(Connection connection, MapDbAccessMetadata map, int groupId) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement("DELETE FROM " + map.getTableName()
                + " WHERE " + map.getIdColumnName() + " = ?")) {
            statement.setInt(1, groupId);
            statement.executeUpdate();
        }
    }

    /** Appends the media to the group's media (after its last one). */
    public void addMedia(int groupId, String mediaId) {
        MapDbAccessMetadata map = mapMetadata("MediaGroup", "mediaIds");
        try (Connection connection = requireDataSource().getConnection();
             PreparedStatement statement = connection.prepareStatement("INSERT INTO " + map.getTableName() + " ("
                     + map.getIdColumnName() + ", " + map.columnFor("mediaIds") + ", " + map.columnFor("mediaSequences")
                     + ") SELECT ?, ?, COALESCE(MAX(" + map.columnFor("mediaSequences") + "), 0) + 1 FROM "
                     + map.getTableName() + " WHERE " + map.getIdColumnName() + " = ?")) {
            statement.setInt(1, groupId);
            statement.setString(2, mediaId);
            // The group id is bound twice: as the inserted id (mark 1) and in the subquery filter
            // (mark 3).
            statement.setInt(3, groupId);
            statement.executeUpdate();
        } catch (SQLException e) {
            throw new IllegalStateException("could not add media to group " + groupId, e);
        }
    }

    private List<MediaGroup> query(String condition, Object[] parameters) {
        MapDbAccessMetadata map = mapMetadata("MediaGroup", "mediaIds");
        List<MediaGroup> groups = new ArrayList<MediaGroup>();
        try (Connection connection = requireDataSource().getConnection();
             PreparedStatement statement = connection.prepareStatement("SELECT ID, USERID, DISPLAYNAME, DESCRIPTION, "
                     + "PUBLICLYVIEWABLE, PASSWORD FROM " + tableName("MediaGroup") + " WHERE " + condition);
             PreparedStatement media = connection.prepareStatement("SELECT " + map.columnFor("mediaIds") + " FROM "
                     + map.getTableName() + " WHERE " + map.getIdColumnName() + " = ? ORDER BY "
                     + map.columnFor("mediaSequences"))) {
            // Parameters are bound positionally from mark 1, in the order the caller supplies
            // them.
            for (int i = 0; i < parameters.length; i++) {
                statement.setObject(i + 1, parameters[i]);
            }
            try (ResultSet rs = statement.executeQuery()) {
                while (rs.next()) {
                    MediaGroup group = new MediaGroup();
                    group.setId(rs.getInt(1));
                    group.setUserId(rs.getInt(2));
                    group.setDisplayName(rs.getString(3));
                    group.setDescription(rs.getString(4));
                    group.setPubliclyViewable(rs.getBoolean(5));
                    group.setPassword(rs.getString(6));
                    groups.add(group);
                }
            }
            // All group rows are collected and their result set closed before the media statement
            // runs, so only one result set is open at a time; the media statement is rebound with
            // each group's id.
            for (MediaGroup group : groups) {
                media.setInt(1, group.getId());
                ArrayList<String> ids = new ArrayList<String>();
                try (ResultSet rs = media.executeQuery()) {
                    while (rs.next()) {
                        ids.add(rs.getString(1));
                    }
                }
                // The ids come ordered by the sequence column; a group without media gets an empty
                // list.
                group.setMediaIds(ids);
            }
        } catch (SQLException e) {
            throw new IllegalStateException("could not read media groups", e);
        }
        return groups;
    }
}
