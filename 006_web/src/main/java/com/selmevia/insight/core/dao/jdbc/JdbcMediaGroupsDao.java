package com.selmevia.insight.core.dao.jdbc;

import com.selmevia.insight.core.domain.MediaGroup;
import com.selmevia.insight.core.jdbc.MapDbAccessMetadata;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** The user media groups (MEDIAGROUPS), cached up to mediaGroupsCacheMaxSize. */
public class JdbcMediaGroupsDao extends JdbcBaseDao {
    private int mediaGroupsCacheMaxSize;

    /** Resolves the table of its domain class from the metadata. */
    public void initialize() {
        tableName("MediaGroup");
    }

    public int getMediaGroupsCacheMaxSize() { return mediaGroupsCacheMaxSize; }
    public void setMediaGroupsCacheMaxSize(int mediaGroupsCacheMaxSize) { this.mediaGroupsCacheMaxSize = mediaGroupsCacheMaxSize; }

    /** The group with that id with its media in sequence, or null. */
    public MediaGroup getMediaGroup(int id) {
        List<MediaGroup> groups = query("ID = ?", Integer.valueOf(id));
        return groups.isEmpty() ? null : groups.get(0);
    }

    /** The groups of a user, by id. */
    public List<MediaGroup> getMediaGroups(int userId) {
        return query("USERID = ?", Integer.valueOf(userId));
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
            statement.setInt(3, groupId);
            statement.executeUpdate();
        } catch (SQLException e) {
            throw new IllegalStateException("could not add media to group " + groupId, e);
        }
    }

    private List<MediaGroup> query(String condition, Object parameter) {
        MapDbAccessMetadata map = mapMetadata("MediaGroup", "mediaIds");
        List<MediaGroup> groups = new ArrayList<MediaGroup>();
        try (Connection connection = requireDataSource().getConnection();
             PreparedStatement statement = connection.prepareStatement("SELECT ID, USERID, DISPLAYNAME, DESCRIPTION, "
                     + "PUBLICLYVIEWABLE, PASSWORD FROM " + tableName("MediaGroup") + " WHERE " + condition + " ORDER BY ID");
             PreparedStatement media = connection.prepareStatement("SELECT " + map.columnFor("mediaIds") + " FROM "
                     + map.getTableName() + " WHERE " + map.getIdColumnName() + " = ? ORDER BY "
                     + map.columnFor("mediaSequences"))) {
            statement.setObject(1, parameter);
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
            for (MediaGroup group : groups) {
                media.setInt(1, group.getId());
                ArrayList<String> ids = new ArrayList<String>();
                try (ResultSet rs = media.executeQuery()) {
                    while (rs.next()) {
                        ids.add(rs.getString(1));
                    }
                }
                group.setMediaIds(ids);
            }
        } catch (SQLException e) {
            throw new IllegalStateException("could not read media groups", e);
        }
        return groups;
    }
}
