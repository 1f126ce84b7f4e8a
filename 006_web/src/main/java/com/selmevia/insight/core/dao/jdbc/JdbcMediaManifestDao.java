/*
 * Saves and loads manifest records. `saveManifest` builds the record in memory with a fresh random
 * id, derives its URL from that id, inserts the seven columns and returns the object.
 * `getManifest` maps the same seven columns back, or returns null for an unknown id. The cache
 * size is only stored and returned here.
 */
package com.selmevia.insight.core.dao.jdbc;

import com.selmevia.insight.core.domain.MediaManifest;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

/** The stored IIIF manifests (MEDIAMANIFEST), cached up to maximumManifestCache. */
public class JdbcMediaManifestDao extends JdbcBaseDao {
    private int maximumManifestCache;

    /** Resolves the table of its domain class from the metadata. */
    public void initialize() {
        // Throws at start-up when `MediaManifest` has no table metadata.
        tableName("MediaManifest");
    }

    /** Stores a shared search under a new id; its collection URL is iiifBaseUrl + "collection/s/" + id. */
    public MediaManifest saveManifest(String iiifBaseUrl, String sourceUrl, int userId, String manifestData,
            String displayName, String description) {
        MediaManifest manifest = new MediaManifest();
        // A random UUID with its four hyphens removed, giving a 32-character id.
        manifest.setId(UUID.randomUUID().toString().replace("-", ""));
        manifest.setUserId(userId);
        manifest.setSourceUrl(sourceUrl);
        manifest.setManifestData(manifestData);
        manifest.setDisplayName(displayName);
        manifest.setDescription(description);
        // The base is concatenated as is, so "/iiif/" with id abc gives "/iiif/collection/s/abc",
        // while a base without a trailing slash would give "/iiifcollection/s/abc".
        manifest.setManifestUrl(iiifBaseUrl + "collection/s/" + manifest.getId());
        try (Connection connection = requireDataSource().getConnection();
             PreparedStatement statement = connection.prepareStatement("INSERT INTO " + tableName("MediaManifest")
                     + " (ID, USERID, SOURCEURL, MANIFESTDATA, MANIFESTURL, DISPLAYNAME, DESCRIPTION)"
                     + " VALUES (?, ?, ?, ?, ?, ?, ?)")) {
            // The bound values mirror the fields just set, in the column order of the insert.
            statement.setString(1, manifest.getId());
            statement.setInt(2, userId);
            statement.setString(3, sourceUrl);
            statement.setString(4, manifestData);
            statement.setString(5, manifest.getManifestUrl());
            statement.setString(6, displayName);
            statement.setString(7, description);
            statement.executeUpdate();
            // The returned object carries the generated id and URL, which the caller cannot get
            // any other way; if the insert fails, the exception is thrown instead and nothing is
            // returned.
            return manifest;
        } catch (SQLException e) {
            throw new IllegalStateException("could not store manifest", e);
        }
    }

    /** The stored manifest of that id, or null. */
    public MediaManifest getManifest(String id) {
        try (Connection connection = requireDataSource().getConnection();
             PreparedStatement statement = connection.prepareStatement("SELECT ID, USERID, SOURCEURL, MANIFESTDATA,"
                     + " MANIFESTURL, DISPLAYNAME, DESCRIPTION FROM " + tableName("MediaManifest") + " WHERE ID = ?")) {
            statement.setString(1, id);
            try (ResultSet rs = statement.executeQuery()) {
                if (!rs.next()) {
                    // An unknown id gives null rather than an exception.
                    return null;
                }
                MediaManifest manifest = new MediaManifest();
                manifest.setId(rs.getString(1));
                manifest.setUserId(rs.getInt(2));
                manifest.setSourceUrl(rs.getString(3));
                manifest.setManifestData(rs.getString(4));
                manifest.setManifestUrl(rs.getString(5));
                manifest.setDisplayName(rs.getString(6));
                manifest.setDescription(rs.getString(7));
                return manifest;
            }
        } catch (SQLException e) {
            throw new IllegalStateException("could not read manifest " + id, e);
        }
    }

    public int getMaximumManifestCache() { return maximumManifestCache; }
    public void setMaximumManifestCache(int maximumManifestCache) { this.maximumManifestCache = maximumManifestCache; }
}
