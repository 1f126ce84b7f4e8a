/*
 * Maps long addresses to short random tokens kept in one table, and reads or deletes them by
 * token. saveTinyUrl looks the address up first and reuses its token; only when none is found does
 * it draw a new token and insert a row with the optional user id. Each method opens and closes its
 * own connection and turns SQLException into IllegalStateException.
 */
package com.selmevia.insight.core.dao.jdbc;

import com.selmevia.insight.core.domain.TinyUrl;

import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/** The tiny URLs (TINYURLS), cached up to maximumTinyUrlCache. */
public class JdbcTinyUrlDao extends JdbcBaseDao {
    private static final String ALPHABET = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private int maximumTinyUrlCache;

    /** Resolves the table of its domain class from the metadata. */
    public void initialize() {
        // The returned name is not kept; each query calls tableName("TinyUrl") again when it
        // builds its SQL.
        tableName("TinyUrl");
    }

    /** The token of the address: the one it already has, else a new random 8-character one. */
    public String saveTinyUrl(String mappedUrl, Integer userId) {
        try (Connection connection = requireDataSource().getConnection()) {
            try (PreparedStatement find = connection.prepareStatement("SELECT TOKEN FROM " + tableName("TinyUrl")
                    + " WHERE MAPPEDURL = ?")) {
                find.setString(1, mappedUrl);
                try (ResultSet rs = find.executeQuery()) {
                    // The lookup matches on the address alone, so a caller with a different userId
                    // still gets the existing row's token, and no row is written.
                    if (rs.next()) {
                        return rs.getString(1);
                    }
                }
            }
            StringBuilder token = new StringBuilder();
            // Each of the 8 characters is drawn on its own and uniformly by nextInt(56).
            for (int i = 0; i < 8; i++) {
                token.append(ALPHABET.charAt(RANDOM.nextInt(ALPHABET.length())));
            }
            try (PreparedStatement insert = connection.prepareStatement("INSERT INTO " + tableName("TinyUrl")
                    + " (TOKEN, MAPPEDURL, USERID) VALUES (?, ?, ?)")) {
                insert.setString(1, token.toString());
                insert.setString(2, mappedUrl);
                // setInt cannot take null, and unboxing a null userId would throw, so a missing
                // user is stored as SQL NULL.
                if (userId == null) {
                    insert.setNull(3, Types.INTEGER);
                } else {
                    insert.setInt(3, userId.intValue());
                }
                insert.executeUpdate();
            }
            return token.toString();
        } catch (SQLException e) {
            throw new IllegalStateException("could not store tiny url", e);
        }
    }

    /** The tiny URL of that token, or null. */
    public TinyUrl getTinyUrl(String token) {
        try (Connection connection = requireDataSource().getConnection();
             PreparedStatement statement = connection.prepareStatement("SELECT TOKEN, MAPPEDURL, USERID FROM "
                     + tableName("TinyUrl") + " WHERE TOKEN = ?")) {
            statement.setString(1, token);
            try (ResultSet rs = statement.executeQuery()) {
                if (!rs.next()) {
                    return null;
                }
                TinyUrl tinyUrl = new TinyUrl();
                tinyUrl.setToken(rs.getString(1));
                tinyUrl.setMappedUrl(rs.getString(2));
                // getInt returns 0 for SQL NULL, so wasNull is what tells a stored 0 apart from no
                // user.
                int userId = rs.getInt(3);
                tinyUrl.setUserId(rs.wasNull() ? null : Integer.valueOf(userId));
                return tinyUrl;
            }
        } catch (SQLException e) {
            throw new IllegalStateException("could not read tiny url " + token, e);
        }
    }

    public void deleteTinyUrl(TinyUrl tinyUrl) {
        try (Connection connection = requireDataSource().getConnection();
             PreparedStatement statement = connection.prepareStatement("DELETE FROM " + tableName("TinyUrl")
                     + " WHERE TOKEN = ?")) {
            // A null tinyUrl throws NullPointerException here, which is not wrapped; a token with
            // no row deletes nothing and raises no error.
            statement.setString(1, tinyUrl.getToken());
            statement.executeUpdate();
        } catch (SQLException e) {
            throw new IllegalStateException("could not delete tiny url", e);
        }
    }

    public int getMaximumTinyUrlCache() { return maximumTinyUrlCache; }
    public void setMaximumTinyUrlCache(int maximumTinyUrlCache) { this.maximumTinyUrlCache = maximumTinyUrlCache; }
}
