/*
 * Loads users, the credentials that decide which collections they may see, and address ranges that
 * grant credentials, all from JDBC tables. Users sign in through a configured list of
 * authenticators, and each one gets this object back to look up users and stored passwords.
 * Credentials are read in two steps on one connection: first the credentials row, then its rows in
 * the collection map table named by the metadata, which become parallel lists. getUser,
 * getCredentials, getDefaultCredentials and getIpRange all build credentials through that one
 * helper.
 */
package com.selmevia.insight.core.dao.jdbc;

import com.selmevia.insight.core.domain.Credentials;
import com.selmevia.insight.core.domain.IpRange;
import com.selmevia.insight.core.domain.authenticators.Authenticator;
import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.core.jdbc.MapDbAccessMetadata;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Users and their credentials (USERS, CREDENTIALS and the credential-collection map table). The
 * authenticators check sign-ins; the default credentials (id 1) are those of visitors who are
 * not signed in.
 */
public class JdbcAuthenticationDao extends JdbcBaseDao {
    /**
     * getDefaultCredentials reads the credentials row with this id.
     */
    public static final int DEFAULT_CREDENTIALS_ID = 1;

    /**
     * Untyped; authenticate casts each element to Authenticator, so any other element fails with
     * ClassCastException at sign-in.
     */
    private List<?> authenticators = new ArrayList<Object>();
    /**
     * Held only for callers through the accessors; no method of this class reads these two fields.
     */
    private int defaultPageSize;
    private int defaultThumbnailSize;

    /**
     * Resolves the User and Credentials table names up front; the results are not kept, and each
     * query resolves its table again.
     */
    public void initialize() {
        tableName("User");
        tableName("Credentials");
    }

    /** The enabled or disabled user of that name with its credentials, or null when there is none. */
    public User getUser(String username) {
        // A null name returns null without querying.
        if (username == null) {
            return null;
        }
        try (Connection connection = requireDataSource().getConnection();
             PreparedStatement statement = connection.prepareStatement("SELECT ID, USERNAME, ENABLED, CREDENTIALSID,"
                     + " FIRSTNAME, LASTNAME, DEFAULTGROUPID, DEFAULTPAGESIZE, DEFAULTTHUMBNAILSIZE, MINIMALCLIENTSIDE,"
                     + " DISPLAYHELPFULTIPS FROM " + tableName("User") + " WHERE USERNAME = ?")) {
            statement.setString(1, username);
            try (ResultSet rs = statement.executeQuery()) {
                // No row with that name gives null as well.
                if (!rs.next()) {
                    return null;
                }
                User user = new User();
                user.setId(rs.getInt(1));
                user.setUsername(rs.getString(2));
                user.setEnabled(rs.getBoolean(3));
                // Credentials are read on the same connection while this result set is still open;
                // a CREDENTIALSID with no credentials row leaves the user's credentials null.
                user.setCredentials(credentials(connection, rs.getInt(4)));
                user.setFirstName(rs.getString(5));
                user.setLastName(rs.getString(6));
                user.setDefaultGroupId(rs.getInt(7));
                user.setDefaultPageSize(rs.getInt(8));
                user.setDefaultThumbnailSize(rs.getInt(9));
                user.setMinimalClientSide(rs.getBoolean(10));
                user.setDisplayHelpfulTips(rs.getString(11));
                // Default collection ids come from a separate map table, one row per id, and are
                // appended to the user's list.
                MapDbAccessMetadata map = mapMetadata("User", "defaultCollectionIds");
                try (PreparedStatement ids = connection.prepareStatement("SELECT " + map.columnFor("defaultCollectionIds")
                        + " FROM " + map.getTableName() + " WHERE " + map.getIdColumnName() + " = ?")) {
                    ids.setInt(1, user.getId());
                    try (ResultSet found = ids.executeQuery()) {
                        while (found.next()) {
                            user.getDefaultCollectionIds().add(found.getString(1));
                        }
                    }
                }
                return user;
            }
        } catch (SQLException e) {
            throw new IllegalStateException("could not read user " + username, e);
        }
    }

    /** Stores the user's settings (and its stored password form when it has one) and its default collections. */
    public void saveUser(User user) {
        try (Connection connection = requireDataSource().getConnection()) {
            // COALESCE keeps the stored password when user.getPassword() is null, so saving
            // settings without a new password does not clear it.
            try (PreparedStatement statement = connection.prepareStatement("UPDATE " + tableName("User")
                    + " SET FIRSTNAME = ?, LASTNAME = ?, DEFAULTGROUPID = ?, DEFAULTPAGESIZE = ?, DEFAULTTHUMBNAILSIZE = ?,"
                    + " MINIMALCLIENTSIDE = ?, DISPLAYHELPFULTIPS = ?, PASSWORD = COALESCE(?, PASSWORD) WHERE ID = ?")) {
                statement.setString(1, user.getFirstName());
                statement.setString(2, user.getLastName());
                statement.setInt(3, user.getDefaultGroupId());
                statement.setInt(4, user.getDefaultPageSize());
                statement.setInt(5, user.getDefaultThumbnailSize());
                statement.setBoolean(6, user.isMinimalClientSide());
                statement.setString(7, user.getDisplayHelpfulTips());
                statement.setString(8, user.getPassword());
                statement.setInt(9, user.getId());
                statement.executeUpdate();
            }
            // Default collections are replaced as a whole: all of the user's rows are deleted,
            // then one is inserted per id in the list, so an empty list leaves none.
            MapDbAccessMetadata map = mapMetadata("User", "defaultCollectionIds");
            try (PreparedStatement delete = connection.prepareStatement("DELETE FROM " + map.getTableName() + " WHERE "
                    + map.getIdColumnName() + " = ?")) {
                delete.setInt(1, user.getId());
                delete.executeUpdate();
            }
            try (PreparedStatement insert = connection.prepareStatement("INSERT INTO " + map.getTableName() + " ("
                    + map.getIdColumnName() + ", " + map.columnFor("defaultCollectionIds") + ") VALUES (?, ?)")) {
                for (String collectionId : user.getDefaultCollectionIds()) {
                    insert.setInt(1, user.getId());
                    insert.setString(2, collectionId);
                    insert.executeUpdate();
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException("could not store user " + user.getUsername(), e);
        }
    }

    /** Every user's name by id. */
    public java.util.Map<Integer, String> getAllUsers() {
        // A LinkedHashMap keeps the ascending id order of the query.
        java.util.Map<Integer, String> users = new java.util.LinkedHashMap<Integer, String>();
        try (Connection connection = requireDataSource().getConnection();
             PreparedStatement statement = connection.prepareStatement("SELECT ID, USERNAME FROM "
                     + tableName("User") + " ORDER BY ID");
             ResultSet rs = statement.executeQuery()) {
            while (rs.next()) {
                users.put(rs.getInt(1), rs.getString(2));
            }
        } catch (SQLException e) {
            throw new IllegalStateException("could not read the users", e);
        }
        return users;
    }

    public Credentials getDefaultCredentials() {
        try (Connection connection = requireDataSource().getConnection()) {
            return credentials(connection, DEFAULT_CREDENTIALS_ID);
        } catch (SQLException e) {
            throw new IllegalStateException("could not read the default credentials", e);
        }
    }

    /**
     * Returns null when no credentials row has this id, before the collection lookup runs.
     */
    private Credentials credentials(Connection connection, int id) throws SQLException {
        Credentials credentials;
        try (PreparedStatement statement = connection.prepareStatement("SELECT ID, NAME, PUBLICCONTENTALLOWED, "
                + "FULLYRESTRICTED, EXPORTALLOWED, UPLOADALLOWED, SUPPORTEDUPLOADFORMATS FROM "
                + tableName("Credentials") + " WHERE ID = ?")) {
            statement.setInt(1, id);
            try (ResultSet rs = statement.executeQuery()) {
                if (!rs.next()) {
                    return null;
                }
                credentials = new Credentials();
                credentials.setId(rs.getInt(1));
                credentials.setName(rs.getString(2));
                credentials.setPublicContentAllowed(rs.getBoolean(3));
                credentials.setFullyRestricted(rs.getBoolean(4));
                credentials.setExportAllowed(rs.getBoolean(5));
                credentials.setUploadAllowed(rs.getBoolean(6));
                credentials.setSupportedUploadFormats(rs.getString(7));
            }
        }
        MapDbAccessMetadata map = mapMetadata("Credentials", "authorizedCollectionIds");
        ArrayList<String> collectionIds = new ArrayList<String>();
        ArrayList<Boolean> annotationEnabled = new ArrayList<Boolean>();
        ArrayList<Integer> maxResolutions = new ArrayList<Integer>();
        ArrayList<Integer> maxExportResolutions = new ArrayList<Integer>();
        try (PreparedStatement statement = connection.prepareStatement("SELECT " + map.columnFor("authorizedCollectionIds")
                + ", " + map.columnFor("annotationEnabled") + ", " + map.columnFor("maxResolutions")
                + ", " + map.columnFor("maxExportResolutions")
                + " FROM " + map.getTableName() + " WHERE " + map.getIdColumnName() + " = ?")) {
            statement.setInt(1, id);
            try (ResultSet rs = statement.executeQuery()) {
                // The four lists are parallel: index i in each list describes the i-th collection
                // row of these credentials.
                while (rs.next()) {
                    collectionIds.add(rs.getString(1));
                    String enabled = rs.getString(2);
                    // The flag is on for "1", or for "true" or "Y" in any case; null or any other
                    // text turns it off.
                    annotationEnabled.add(Boolean.valueOf("1".equals(enabled) || "true".equalsIgnoreCase(enabled)
                            || "Y".equalsIgnoreCase(enabled)));
                    int maxResolution = rs.getInt(3);
                    // getInt returns 0 for NULL, so wasNull separates a missing value from a
                    // stored 0: a NULL max resolution becomes 4, and a NULL max export resolution
                    // becomes -1.
                    maxResolutions.add(rs.wasNull() ? Integer.valueOf(4) : Integer.valueOf(maxResolution));
                    int maxExportResolution = rs.getInt(4);
                    maxExportResolutions.add(rs.wasNull() ? Integer.valueOf(-1) : Integer.valueOf(maxExportResolution));
                }
            }
        }
        credentials.setAuthorizedCollectionIds(collectionIds);
        credentials.setAnnotationEnabled(annotationEnabled);
        credentials.setMaxResolutions(maxResolutions);
        credentials.setMaxExportResolutions(maxExportResolutions);
        return credentials;
    }

    /**
     * The user the first authenticator that knows these credentials signs in (in list order), or
     * null when none does. A disabled user is never signed in.
     */
    public User authenticate(String username, String password) {
        // Authenticators are tried in list order, and the first non-null user ends the search. A
        // disabled user found this way is refused outright, not passed on to later authenticators.
        for (Object authenticator : authenticators) {
            User user = ((Authenticator) authenticator).authenticate(username, password, this);
            if (user != null) {
                return user.isEnabled() ? user : null;
            }
        }
        return null;
    }

    /** The stored password form of a user (salted, or an SHA-256 hex digest), or null. */
    public String getPasswordDigest(String username) {
        // Null when no user has that name; with several rows, the first is used.
        return string("SELECT PASSWORD FROM " + tableName("User") + " WHERE USERNAME = ?", username);
    }

    /** The credentials of that id with their collections, or null. */
    public Credentials getCredentials(int id) {
        try (Connection connection = requireDataSource().getConnection()) {
            return credentials(connection, id);
        } catch (SQLException e) {
            throw new IllegalStateException("could not read credentials " + id, e);
        }
    }

    /** The first address range holding the address, with its credentials, or null. */
    public IpRange getIpRange(String address) {
        // Every range is read in id order and tested with contains. Credentials are loaded only
        // for the first match, so when ranges overlap the lowest id wins.
        try (Connection connection = requireDataSource().getConnection();
             PreparedStatement statement = connection.prepareStatement("SELECT ID, LOWADDRESS, HIGHADDRESS, CREDENTIALSID FROM "
                     + tableName("IpRange") + " ORDER BY ID");
             ResultSet rs = statement.executeQuery()) {
            while (rs.next()) {
                IpRange range = new IpRange();
                range.setId(rs.getInt(1));
                range.setLowAddress(rs.getString(2));
                range.setHighAddress(rs.getString(3));
                if (range.contains(address)) {
                    range.setCredentials(credentials(connection, rs.getInt(4)));
                    return range;
                }
            }
            return null;
        } catch (SQLException e) {
            throw new IllegalStateException("could not read the address ranges", e);
        }
    }

    private String string(String sql, Object parameter) {
        List<String> values = strings(sql, parameter);
        // The first value, or null when the query found no rows.
        return values.isEmpty() ? null : values.get(0);
    }

    private List<String> strings(String sql, Object parameter) {
        List<String> values = new ArrayList<String>();
        try (Connection connection = requireDataSource().getConnection();
             PreparedStatement statement = connection.prepareStatement(sql)) {
            // The single parameter is bound as an object, so one helper serves any parameter type.
            statement.setObject(1, parameter);
            try (ResultSet rs = statement.executeQuery()) {
                while (rs.next()) {
                    values.add(rs.getString(1));
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException("could not read sign-in data", e);
        }
        return values;
    }

    public List<?> getAuthenticators() { return authenticators; }
    public void setAuthenticators(List<?> authenticators) { this.authenticators = authenticators; }
    public int getDefaultPageSize() { return defaultPageSize; }
    public void setDefaultPageSize(int defaultPageSize) { this.defaultPageSize = defaultPageSize; }
    public int getDefaultThumbnailSize() { return defaultThumbnailSize; }
    public void setDefaultThumbnailSize(int defaultThumbnailSize) { this.defaultThumbnailSize = defaultThumbnailSize; }
}
