package com.selmevia.insight.web.geojson;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * File-backed SQLite manifest for GeoJSON imports.
 * <p>
 * Stores runs and their override revisions, file checksums and issue codes,
 * target states and prior-gate flags, source and protected baselines, cleanup
 * checkpoints and a lookup cache. The database is opened with WAL journaling,
 * foreign keys enabled and a busy timeout.
 */
public final class GeoJsonImportManifest implements AutoCloseable {
    /**
     * Written to schema_version when a database is first created. A database whose stored value is
     * lower is migrated by createSchema and then stamped with this value. getSchemaVersion also
     * returns it when the table has no row.
     */
    public static final int SCHEMA_VERSION = 2;
    public static final String NULL_SOURCE_SENTINEL = "__geojson_import_sql_null_source__";

    /**
     * Shared by every static JSON helper below. It is never reconfigured after construction, so
     * all serialised lists and maps use the same default settings.
     */
    private static final ObjectMapper JSON = new ObjectMapper();
    /**
     * The single connection owned by this instance and closed by close. openRun, addRevision and
     * the runs migration switch it to manual commit for their own transaction and restore the
     * previous auto-commit mode afterwards.
     */
    private final Connection connection;

    /**
     * Stored as name() text in runs.status and parsed back with valueOf in runRecord, so renaming
     * a constant makes existing rows with the old name unreadable.
     */
    public enum RunStatus { OPEN, COMPLETED, ABANDONED }
    /**
     * Persisted by name in target_prior_sources.origin and parsed back with valueOf in
     * priorSourceRecord.
     */
    public enum Origin { INITIAL_PROFILE, SUCCESSFUL_TARGET }
    /**
     * Persisted by name in the store_name columns of both baseline tables and parsed back with
     * valueOf, so the names are part of the stored keys.
     */
    public enum StoreName { JDBC, SOLR }

    private GeoJsonImportManifest(Connection connection) {
        this.connection = connection;
    }

    public static GeoJsonImportManifest open(File databaseFile) throws SQLException {
        // Rejects null with IllegalArgumentException before any connection exists, so nothing
        // needs closing on this path.
        if (databaseFile == null) throw new IllegalArgumentException("databaseFile must not be null");
        Connection connection = null;
        try {
            // Loading the class registers the SQLite driver with DriverManager. A missing driver
            // is rethrown as SQLException, so callers handle a single exception type for every
            // open failure.
            try { Class.forName("org.sqlite.JDBC"); }
            catch (ClassNotFoundException e) { throw new SQLException("SQLite JDBC driver is unavailable", e); }
            // The URL uses the absolute path, so a relative File is resolved against the working
            // directory at the moment of opening.
            connection = DriverManager.getConnection("jdbc:sqlite:" + databaseFile.getAbsolutePath());
            // WAL mode is stored in the database file itself, while foreign_keys and busy_timeout
            // are per-connection settings, so all three are applied on every open. The timeout
            // makes a locked database wait up to 5000 ms before a call fails as busy.
            execute(connection, "PRAGMA journal_mode=WAL");
            execute(connection, "PRAGMA foreign_keys=ON");
            execute(connection, "PRAGMA busy_timeout=5000");
            createSchema(connection);
            return new GeoJsonImportManifest(connection);
        } catch (SQLException e) {
            // Closes the half-opened connection on any SQLException. A failure while closing is
            // swallowed so that the original exception is the one rethrown.
            if (connection != null) try { connection.close(); } catch (SQLException ignored) {}
            throw e;
        }
    }

    private static void execute(Connection connection, String sql) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(sql)) { statement.execute(); }
    }

    /**
     * Brings a database to the current schema. Each table and the index are created if absent. A
     * missing version row is then written with SCHEMA_VERSION, and a lower stored version triggers
     * the runs migration followed by a version update.
     */
    private static void createSchema(Connection connection) throws SQLException {
        // Every statement uses IF NOT EXISTS, so on an existing database they leave tables
        // untouched and do not add or change columns. Only the migration below reshapes an
        // existing table. The last entry indexes targets by media_id, state and id.
        String[] ddl = {
            "CREATE TABLE IF NOT EXISTS schema_version(version INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS runs(id INTEGER PRIMARY KEY, profile_name TEXT NOT NULL, version TEXT NOT NULL,"
            + "input_root TEXT NOT NULL, new_source TEXT NOT NULL, status TEXT NOT NULL,"
            + "immutable_profile_json TEXT NOT NULL, immutable_profile_sha256 TEXT NOT NULL,"
            + "operation_user_id INTEGER NOT NULL, approved_initial_prior_sources TEXT NOT NULL,"
            + "active_revision INTEGER NOT NULL, resolved_ids_sha256 TEXT,"
            + "cache_purge_pending INTEGER NOT NULL DEFAULT 0,"
            + "started_at TEXT NOT NULL, completed_at TEXT)",
            "CREATE TABLE IF NOT EXISTS run_revisions(run_id INTEGER NOT NULL, revision INTEGER NOT NULL,"
            + "overrides_json TEXT NOT NULL, overrides_sha256 TEXT NOT NULL,"
            + "created_at TEXT NOT NULL,PRIMARY KEY(run_id, revision))",
            "CREATE TABLE IF NOT EXISTS files(id INTEGER PRIMARY KEY, run_id INTEGER NOT NULL, relative_path TEXT NOT NULL,"
            + "sha256 TEXT NOT NULL, status TEXT NOT NULL, issue_code TEXT,UNIQUE(run_id, relative_path))",
            "CREATE TABLE IF NOT EXISTS targets(id INTEGER PRIMARY KEY, file_id INTEGER NOT NULL, media_id TEXT NOT NULL,"
            + "match_method TEXT NOT NULL, width INTEGER NOT NULL, height INTEGER NOT NULL,"
            + "expected_count INTEGER NOT NULL, state TEXT NOT NULL, prior_gate_checked INTEGER NOT NULL DEFAULT 0, last_error TEXT,"
            + "UNIQUE(file_id, media_id))",
            "CREATE TABLE IF NOT EXISTS target_prior_sources(target_id INTEGER NOT NULL, source_key TEXT NOT NULL,"
            + "origin TEXT NOT NULL, predecessor_target_id INTEGER,PRIMARY KEY(target_id, source_key))",
            "CREATE TABLE IF NOT EXISTS source_baselines(run_id INTEGER NOT NULL, revision INTEGER NOT NULL,"
            + "resolved_ids_sha256 TEXT NOT NULL,media_id TEXT NOT NULL, source_key TEXT NOT NULL,"
            + "store_name TEXT NOT NULL, row_count INTEGER NOT NULL, sorted_id_sha256 TEXT NOT NULL,"
            + "PRIMARY KEY(run_id, revision, media_id, source_key, store_name))",
            "CREATE TABLE IF NOT EXISTS target_protected_baselines(target_id INTEGER NOT NULL, store_name TEXT NOT NULL,"
            + "source_key TEXT NOT NULL, sorted_ids TEXT NOT NULL,sorted_id_sha256 TEXT NOT NULL, captured_at TEXT NOT NULL,"
            + "PRIMARY KEY(target_id, store_name, source_key))",
            "CREATE TABLE IF NOT EXISTS cleanup_checkpoints(target_id INTEGER NOT NULL, source_key TEXT NOT NULL,"
            + "eligible_ids TEXT NOT NULL, protected_ids TEXT NOT NULL,jdbc_applied INTEGER NOT NULL DEFAULT 0,"
            + "solr_applied INTEGER NOT NULL DEFAULT 0,PRIMARY KEY(target_id, source_key))",
            "CREATE TABLE IF NOT EXISTS lookup_cache(profile_name TEXT NOT NULL, relative_path TEXT NOT NULL,"
            + "file_sha256 TEXT NOT NULL, resolver_config_sha256 TEXT NOT NULL,override_value_sha256 TEXT NOT NULL,"
            + "result_json TEXT NOT NULL, updated_at TEXT NOT NULL,"
            + "PRIMARY KEY(profile_name, relative_path, file_sha256,resolver_config_sha256, override_value_sha256))",
            "CREATE INDEX IF NOT EXISTS idx_targets_media_state ON targets(media_id, state, id)"
        };
        // The tables are created before the version is read, so the SELECT below always finds
        // schema_version, even on a brand new file.
        for (String statement : ddl) execute(connection, statement);
        // A null value means the table has no row, which is how a freshly created database is
        // recognised.
        Integer version = null;
        try (PreparedStatement select = connection.prepareStatement("SELECT version FROM schema_version");
             ResultSet resultSet = select.executeQuery()) {
            // Only the first row is read; a second row would be ignored.
            if (resultSet.next()) version = resultSet.getInt(1);
        }
        // A new database gets the current version directly, because the tables above were just
        // created in their current shape and need no migration.
        if (version == null) {
            try (PreparedStatement insert = connection.prepareStatement(
                    "INSERT INTO schema_version(version) VALUES(?)")) {
                insert.setInt(1, SCHEMA_VERSION);
                insert.executeUpdate();
            }
        } else if (version < SCHEMA_VERSION) {
            // The migration runs before the version is stamped. If it throws, the stored version
            // stays old and the next open tries again. A stored version equal to or above
            // SCHEMA_VERSION skips both steps.
            migrateRunsToAllowAbandonedVersions(connection);
            // The UPDATE has no WHERE clause, so it rewrites every row of schema_version.
            try (PreparedStatement update = connection.prepareStatement("UPDATE schema_version SET version=?")) {
                update.setInt(1, SCHEMA_VERSION);
                update.executeUpdate();
            }
        }
    }

    /**
     * Rebuilds the runs table in one transaction: the old table is renamed,
     * the current table is created, every row is copied across verbatim and
     * the old table is dropped.
     */
    private static void migrateRunsToAllowAbandonedVersions(Connection connection) throws SQLException {
        // Remembered so that the finally block returns the connection to the mode the caller had,
        // whether the migration commits or fails.
        boolean previousAutoCommit = connection.getAutoCommit();
        connection.setAutoCommit(false);
        try {
            // Renaming keeps all existing rows in place while a fresh runs table is created under
            // the original name.
            execute(connection, "ALTER TABLE runs RENAME TO runs_v1_migration");
            execute(connection,
                    "CREATE TABLE runs(id INTEGER PRIMARY KEY, profile_name TEXT NOT NULL, version TEXT NOT NULL,"
                    + "input_root TEXT NOT NULL, new_source TEXT NOT NULL, status TEXT NOT NULL,"
                    + "immutable_profile_json TEXT NOT NULL, immutable_profile_sha256 TEXT NOT NULL,"
                    + "operation_user_id INTEGER NOT NULL, approved_initial_prior_sources TEXT NOT NULL,"
                    + "active_revision INTEGER NOT NULL, resolved_ids_sha256 TEXT,"
                    + "cache_purge_pending INTEGER NOT NULL DEFAULT 0,"
                    + "started_at TEXT NOT NULL, completed_at TEXT)");
            // INSERT ... SELECT * copies by column position, not by name. Both definitions must
            // therefore keep the same number and order of columns, or the copy fails or puts
            // values in the wrong columns.
            execute(connection, "INSERT INTO runs SELECT * FROM runs_v1_migration");
            execute(connection, "DROP TABLE runs_v1_migration");
            // The commit comes only after the old table is dropped. Any failure before it rolls
            // back, which restores the original runs table.
            connection.commit();
        } catch (SQLException e) {
            // A failure during rollback is swallowed so that the SQLException that caused it
            // propagates.
            try { connection.rollback(); } catch (SQLException ignored) {}
            throw e;
        } finally {
            connection.setAutoCommit(previousAutoCommit);
        }
    }

    /**
     * Reports the stored schema version, or SCHEMA_VERSION when the table is empty.
     */
    public int getSchemaVersion() throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT version FROM schema_version");
             ResultSet resultSet = statement.executeQuery()) {
            return resultSet.next() ? resultSet.getInt(1) : SCHEMA_VERSION;
        }
    }
    public String getJournalMode() throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement("PRAGMA journal_mode");
             ResultSet resultSet = statement.executeQuery()) { return resultSet.next() ? resultSet.getString(1) : null; }
    }
    public boolean isForeignKeysEnabled() throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement("PRAGMA foreign_keys");
             ResultSet resultSet = statement.executeQuery()) { return resultSet.next() && resultSet.getInt(1) == 1; }
    }
    public int getBusyTimeoutMillis() throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement("PRAGMA busy_timeout");
             ResultSet resultSet = statement.executeQuery()) { return resultSet.next() ? resultSet.getInt(1) : 0; }
    }

    /**
     * Creates a run for a profile and version, or returns the one that is still OPEN. A pair with
     * any COMPLETED row is refused with IllegalStateException, even if an OPEN row also exists. A
     * pair with only ABANDONED rows falls through and gets a new row, so one pair can have several
     * rows in runs.
     */
    public RunRecord openRun(RunStart start) throws SQLException {
        // Profile name and version are checked here because the lookups below depend on them. The
        // other required fields are checked while the insert is being bound.
        if (start == null || blank(start.getProfileName()) || blank(start.getVersion()))
            throw new IllegalArgumentException("profileName and version must not be blank");
        if (hasCompletedRun(start.getProfileName(), start.getVersion())) throw new IllegalStateException("completed run version is immutable");
        // An existing OPEN run is returned as stored. The other fields of start, such as inputRoot
        // or the approved sources, are not compared with it.
        RunRecord existing = getOpenRun(start.getProfileName(), start.getVersion());
        if (existing != null) return existing;
        boolean autoCommit = connection.getAutoCommit();
        // The run row and its first revision row are written in one transaction, so a reader never
        // sees a run without revision 1.
        connection.setAutoCommit(false);
        try {
            // One timestamp is used for both started_at and the revision's created_at.
            String now = now();
            try (PreparedStatement insert = connection.prepareStatement(
                    "INSERT INTO runs(profile_name, version, input_root, new_source, status, "
                            + "immutable_profile_json, immutable_profile_sha256, operation_user_id, "
                            + "approved_initial_prior_sources, active_revision, cache_purge_pending, started_at) "
                            + "VALUES(?,?,?,?,?,?,?,?,?,?,?,?)")) {
                insert.setString(1, start.getProfileName());
                insert.setString(2, start.getVersion());
                // required throws IllegalArgumentException for blank text before executeUpdate
                // runs, so no row is written. That exception is not caught below, but the finally
                // block still restores auto-commit.
                insert.setString(3, required(start.getInputRoot(), "inputRoot"));
                insert.setString(4, required(start.getNewSource(), "newSource"));
                insert.setString(5, RunStatus.OPEN.name());
                insert.setString(6, required(start.getImmutableProfileJson(), "immutableProfileJson"));
                insert.setString(7, required(start.getImmutableProfileSha256(), "immutableProfileSha256"));
                insert.setLong(8, start.getOperationUserId());
                // Stored as a JSON array of strings. RunStart has already turned a null list into
                // an empty one, which is written as an empty array.
                insert.setString(9, jsonArray(start.getApprovedInitialPriorSources()));
                // The active revision starts at 1 to match the revision row inserted after this
                // statement.
                insert.setInt(10, 1);
                insert.setInt(11, 0);
                insert.setString(12, now);
                insert.executeUpdate();
            }
            // The generated id is found again through getRun, which returns the highest id for the
            // pair. That is the row just inserted, since any older rows for the pair were created
            // earlier.
            long runId = runId(start.getProfileName(), start.getVersion());
            // Revision 1 holds an empty override object together with its hash, so active_revision
            // always names an existing revision row.
            insertRevision(runId, 1, "{}", sha256("{}"), now);
            connection.commit();
            // The row is read back after commit, so the returned record carries the generated id
            // and the stored defaults.
            return getRunById(runId);
        } catch (SQLException e) { rollback(); throw e; }
        finally { connection.setAutoCommit(autoCommit); }
    }
    /**
     * Returns the newest row for the pair whatever its status, or null if there is none.
     */
    public RunRecord getRun(String profileName, String version) throws SQLException {
        RunRecord result;
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT * FROM runs WHERE profile_name=? AND version=? ORDER BY id DESC LIMIT 1")) {
            statement.setString(1, profileName); statement.setString(2, version);
            try (ResultSet resultSet = statement.executeQuery()) { result = resultSet.next() ? runRecord(resultSet) : null; }
        }
        return result;
    }
    /**
     * Like getRun, but only OPEN rows count. openRun uses it to make repeated calls return the
     * same run.
     */
    private RunRecord getOpenRun(String profileName, String version) throws SQLException {
        RunRecord result;
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT * FROM runs WHERE profile_name=? AND version=? AND status=? ORDER BY id DESC LIMIT 1")) {
            statement.setString(1, profileName); statement.setString(2, version);
            statement.setString(3, RunStatus.OPEN.name());
            try (ResultSet resultSet = statement.executeQuery()) {
                result = resultSet.next() ? runRecord(resultSet) : null;
            }
        }
        return result;
    }
    /**
     * True if any row for the pair is COMPLETED. LIMIT 1 stops the search at the first match.
     */
    private boolean hasCompletedRun(String profileName, String version) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT 1 FROM runs WHERE profile_name=? AND version=? AND status=? LIMIT 1")) {
            statement.setString(1, profileName); statement.setString(2, version);
            statement.setString(3, RunStatus.COMPLETED.name());
            try (ResultSet resultSet = statement.executeQuery()) { return resultSet.next(); }
        }
    }

    /** Marks an OPEN run as ABANDONED; runs in any other state are left unchanged. */
    public void abandonRun(long runId) throws SQLException {
        // The status test in the WHERE clause makes the update a no-op for runs that are not OPEN
        // and for unknown ids; no error is raised in either case.
        try (PreparedStatement statement = connection.prepareStatement(
                "UPDATE runs SET status=? WHERE id=? AND status=?")) {
            statement.setString(1, RunStatus.ABANDONED.name());
            statement.setLong(2, runId);
            statement.setString(3, RunStatus.OPEN.name());
            statement.executeUpdate();
        }
    }
    /**
     * Looks up a run by primary key and returns null when the id is unknown.
     */
    public RunRecord getRunById(long runId) throws SQLException {
        RunRecord result;
        try (PreparedStatement statement = connection.prepareStatement("SELECT * FROM runs WHERE id=?")) {
            statement.setLong(1, runId);
            try (ResultSet resultSet = statement.executeQuery()) { result = resultSet.next() ? runRecord(resultSet) : null; }
        }
        return result;
    }
    /**
     * Sets COMPLETED, stamps completed_at with the current time and stores the purge flag. The
     * WHERE clause matches on id alone, so the status changes from any earlier state. After this,
     * openRun refuses the same profile and version.
     */
    public void markRunCompleted(long runId, boolean cachePurgePending) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(
                "UPDATE runs SET status=?, completed_at=?, cache_purge_pending=? WHERE id=?")) {
            statement.setString(1, RunStatus.COMPLETED.name()); statement.setString(2, now());
            statement.setInt(3, cachePurgePending ? 1 : 0); statement.setLong(4, runId); statement.executeUpdate();
        }
    }
    /**
     * Clears only the purge flag, whatever the run's status. An unknown id updates nothing.
     */
    public void markCachePurgeDone(long runId) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement("UPDATE runs SET cache_purge_pending=0 WHERE id=?")) {
            statement.setLong(1, runId); statement.executeUpdate();
        }
    }
    /**
     * Returns true only when exactly one OPEN run was changed. It returns false for an unknown id
     * or for a run that is COMPLETED or ABANDONED.
     */
    public boolean setOperationUserId(long runId, long operationUserId) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(
                "UPDATE runs SET operation_user_id=? WHERE id=? AND status=?")) {
            statement.setLong(1, operationUserId); statement.setLong(2, runId);
            statement.setString(3, RunStatus.OPEN.name()); return statement.executeUpdate() == 1;
        }
    }
    /**
     * Passing null stores SQL NULL, which clears the value. addRevision clears it in the same way
     * whenever a new revision becomes active.
     */
    public void setResolvedIdsSha256(long runId, String sha256OrNull) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement("UPDATE runs SET resolved_ids_sha256=? WHERE id=?")) {
            setNullableString(statement, 1, sha256OrNull); statement.setLong(2, runId); statement.executeUpdate();
        }
    }

    /**
     * Adds the next override revision to a run and makes it active, in one transaction. Overrides
     * are normalised and serialised before the transaction starts, so invalid paths or null values
     * throw IllegalArgumentException without touching the database.
     */
    public RevisionRecord addRevision(long runId, Map<String, String> overrides) throws SQLException {
        TreeMap<String, String> normalized = canonicalOverrides(overrides);
        // The TreeMap sorts its keys, so equal override sets give the same JSON and hash whatever
        // the input order. For example, {b=2, a=1} is written as {"a":"1","b":"2"}.
        String json = jsonObject(normalized);
        String sha256 = sha256(json);
        boolean autoCommit = connection.getAutoCommit();
        connection.setAutoCommit(false);
        try {
            // The new number is read inside the transaction: an active revision of 3 gives
            // revision 4. An unknown run id throws SQLException here, which triggers the rollback.
            int next = activeRevision(runId) + 1;
            // If that revision number already exists for the run, the primary key rejects the
            // insert and the whole call rolls back.
            insertRevision(runId, next, json, sha256, now());
            try (PreparedStatement update = connection.prepareStatement(
                    "UPDATE runs SET active_revision=?, resolved_ids_sha256=NULL WHERE id=?")) {
                update.setInt(1, next); update.setLong(2, runId); update.executeUpdate();
            }
            // The new revision is read back only after commit, so the returned record reflects
            // what was stored.
            connection.commit(); return getRevision(runId, next);
        } catch (SQLException e) { rollback(); throw e; }
        finally { connection.setAutoCommit(autoCommit); }
    }
    /**
     * Returns null when the run has no such revision.
     */
    public RevisionRecord getRevision(long runId, int revision) throws SQLException {
        RevisionRecord result;
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT * FROM run_revisions WHERE run_id=? AND revision=?")) {
            statement.setLong(1, runId); statement.setInt(2, revision);
            try (ResultSet resultSet = statement.executeQuery()) { result = resultSet.next() ? revisionRecord(resultSet) : null; }
        }
        return result;
    }
    /**
     * Returned in ascending revision order, so revision 1 comes first and the active one is
     * normally last.
     */
    public List<RevisionRecord> listRevisions(long runId) throws SQLException {
        List<RevisionRecord> result = new ArrayList<RevisionRecord>();
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT * FROM run_revisions WHERE run_id=? ORDER BY revision ASC")) {
            statement.setLong(1, runId);
            try (ResultSet resultSet = statement.executeQuery()) { while (resultSet.next()) result.add(revisionRecord(resultSet)); }
        }
        return immutable(result);
    }

    /**
     * Records a file's checksum, status and optional issue code for a run. It updates the row for
     * the run and path first and inserts only when nothing matched. Calling it again for the same
     * path therefore overwrites that row and keeps its id.
     */
    public FileRecord upsertFile(long runId, String relativePath, String sha256, GeoJsonImportModel.FileStatus status,
                                 String issueCode) throws SQLException {
        // Blank path or checksum and a null status are rejected before any SQL runs. A null issue
        // code is allowed and stored as SQL NULL.
        required(relativePath, "relativePath"); required(sha256, "sha256");
        if (status == null) throw new IllegalArgumentException("status must not be null");
        try (PreparedStatement update = connection.prepareStatement(
                "UPDATE files SET sha256=?, status=?, issue_code=? WHERE run_id=? AND relative_path=?")) {
            update.setString(1, sha256); update.setString(2, status.name());
            setNullableString(update, 3, issueCode); update.setLong(4, runId); update.setString(5, relativePath);
            // Zero updated rows means the run has no entry for this path yet. The UNIQUE(run_id,
            // relative_path) constraint makes the insert the only row for it.
            if (update.executeUpdate() == 0) {
                try (PreparedStatement insert = connection.prepareStatement(
                        "INSERT INTO files(run_id, relative_path, sha256, status, issue_code) VALUES(?,?,?,?,?)")) {
                    insert.setLong(1, runId); insert.setString(2, relativePath); insert.setString(3, sha256);
                    insert.setString(4, status.name()); setNullableString(insert, 5, issueCode); insert.executeUpdate();
                }
            }
        }
        // Re-reading the row gives the caller the generated id, which targets use as their file
        // id.
        return getFile(runId, relativePath);
    }
    /**
     * Looks up by run and path and returns null when no row exists.
     */
    public FileRecord getFile(long runId, String relativePath) throws SQLException {
        FileRecord result;
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT * FROM files WHERE run_id=? AND relative_path=?")) {
            statement.setLong(1, runId); statement.setString(2, relativePath);
            try (ResultSet resultSet = statement.executeQuery()) { result = resultSet.next() ? fileRecord(resultSet) : null; }
        }
        return result;
    }
    /**
     * Ordered by id, which follows the order in which the files were first recorded.
     */
    public List<FileRecord> listFiles(long runId) throws SQLException {
        List<FileRecord> result = new ArrayList<FileRecord>();
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT * FROM files WHERE run_id=? ORDER BY id ASC")) {
            statement.setLong(1, runId);
            try (ResultSet resultSet = statement.executeQuery()) { while (resultSet.next()) result.add(fileRecord(resultSet)); }
        }
        return immutable(result);
    }
    /**
     * Searches every run of the profile, whatever its status or version, so the result can include
     * files recorded by earlier or abandoned runs with identical content.
     */
    public List<FileRecord> findFilesByChecksum(String profileName, String sha256) throws SQLException {
        List<FileRecord> result = new ArrayList<FileRecord>();
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT f.* FROM files f INNER JOIN runs r ON f.run_id=r.id WHERE r.profile_name=? AND f.sha256=? "
                        + "ORDER BY f.id ASC")) {
            statement.setString(1, profileName); statement.setString(2, sha256);
            try (ResultSet resultSet = statement.executeQuery()) { while (resultSet.next()) result.add(fileRecord(resultSet)); }
        }
        return immutable(result);
    }

    /**
     * Records one media target for a file using update then insert, keyed by file id and media id.
     */
    public TargetRecord upsertTarget(long fileId, String mediaId, GeoJsonImportModel.MatchMethod matchMethod,
                                     int width, int height, int expectedCount, GeoJsonImportModel.TargetState state)
            throws SQLException {
        required(mediaId, "mediaId");
        // Both enums must be present because their names are stored in NOT NULL columns.
        if (matchMethod == null || state == null) throw new IllegalArgumentException("matchMethod and state must not be null");
        // The update leaves prior_gate_checked and last_error untouched, so calling this again
        // keeps them. A newly inserted row gets prior_gate_checked 0 and a null last_error from
        // the column defaults.
        try (PreparedStatement update = connection.prepareStatement(
                "UPDATE targets SET match_method=?, width=?, height=?, expected_count=?, state=? "
                        + "WHERE file_id=? AND media_id=?")) {
            update.setString(1, matchMethod.name()); update.setInt(2, width); update.setInt(3, height);
            update.setInt(4, expectedCount); update.setString(5, state.name()); update.setLong(6, fileId);
            update.setString(7, mediaId);
            if (update.executeUpdate() == 0) {
                try (PreparedStatement insert = connection.prepareStatement(
                        "INSERT INTO targets(file_id, media_id, match_method, width, height, expected_count, state) "
                                + "VALUES(?,?,?,?,?,?,?)")) {
                    insert.setLong(1, fileId); insert.setString(2, mediaId); insert.setString(3, matchMethod.name());
                    insert.setInt(4, width); insert.setInt(5, height); insert.setInt(6, expectedCount);
                    insert.setString(7, state.name()); insert.executeUpdate();
                }
            }
        }
        // The row is read back by its unique file and media pair so the caller gets the target id.
        return targetForFileAndMedia(fileId, mediaId);
    }
    /**
     * Looks up a target by primary key and returns null when the id is unknown.
     */
    public TargetRecord getTarget(long targetId) throws SQLException {
        TargetRecord result;
        try (PreparedStatement statement = connection.prepareStatement("SELECT * FROM targets WHERE id=?")) {
            statement.setLong(1, targetId);
            try (ResultSet resultSet = statement.executeQuery()) { result = resultSet.next() ? targetRecord(resultSet) : null; }
        }
        return result;
    }
    /**
     * Ordered by id, so targets come back in the order they were first recorded for the file.
     */
    public List<TargetRecord> listTargets(long fileId) throws SQLException {
        List<TargetRecord> result = new ArrayList<TargetRecord>();
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT * FROM targets WHERE file_id=? ORDER BY id ASC")) {
            statement.setLong(1, fileId);
            try (ResultSet resultSet = statement.executeQuery()) { while (resultSet.next()) result.add(targetRecord(resultSet)); }
        }
        return immutable(result);
    }
    /**
     * Sets the state without checking which state came before. A null error clears any earlier
     * error text, so a later successful state does not keep a stale message.
     */
    public void updateTargetState(long targetId, GeoJsonImportModel.TargetState newState, String lastErrorOrNull)
            throws SQLException {
        if (newState == null) throw new IllegalArgumentException("newState must not be null");
        try (PreparedStatement statement = connection.prepareStatement(
                "UPDATE targets SET state=?, last_error=? WHERE id=?")) {
            statement.setString(1, newState.name()); setNullableString(statement, 2, lastErrorOrNull);
            statement.setLong(3, targetId); statement.executeUpdate();
        }
    }
    /**
     * Stores the flag as 1 or 0. An unknown target id updates nothing.
     */
    public void setPriorGateChecked(long targetId, boolean checked) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(
                "UPDATE targets SET prior_gate_checked=? WHERE id=?")) {
            statement.setInt(1, checked ? 1 : 0); statement.setLong(2, targetId); statement.executeUpdate();
        }
    }
    /**
     * Adds one prior source to a target with a plain insert. Recording the same target and source
     * key twice breaks the table's primary key and throws SQLException.
     */
    public void addTargetPriorSource(long targetId, String sourceKey, Origin origin, Long predecessorTargetIdOrNull)
            throws SQLException {
        required(sourceKey, "sourceKey");
        if (origin == null) throw new IllegalArgumentException("origin must not be null");
        try (PreparedStatement insert = connection.prepareStatement(
                "INSERT INTO target_prior_sources(target_id, source_key, origin, predecessor_target_id) "
                        + "VALUES(?,?,?,?)")) {
            insert.setLong(1, targetId); insert.setString(2, sourceKey); insert.setString(3, origin.name());
            // A null predecessor is written as SQL NULL so that priorSourceRecord can return it as
            // null rather than 0.
            if (predecessorTargetIdOrNull == null) insert.setNull(4, Types.INTEGER);
            else insert.setLong(4, predecessorTargetIdOrNull);
            insert.executeUpdate();
        }
    }
    /**
     * Ordered by source key, so the order is stable whatever the insert order was.
     */
    public List<PriorSourceRecord> listTargetPriorSources(long targetId) throws SQLException {
        List<PriorSourceRecord> result = new ArrayList<PriorSourceRecord>();
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT * FROM target_prior_sources WHERE target_id=? ORDER BY source_key ASC")) {
            statement.setLong(1, targetId);
            try (ResultSet resultSet = statement.executeQuery()) { while (resultSet.next()) result.add(priorSourceRecord(resultSet)); }
        }
        return immutable(result);
    }

    /**
     * Convenience overload that derives both summary values from the raw ids. rowCount counts
     * every entry, duplicates included, while the hash covers only the sorted distinct ids. For
     * example, [b, a, b] gives rowCount 3 and the hash of "a" and "b" joined by a newline.
     */
    public void recordSourceBaseline(long runId, int revision, String resolvedIdsSha256, String mediaId,
                                     String sourceKey, StoreName storeName, List<String> rawIds) throws SQLException {
        // Checked here because rawIds.size() and hashIds below would otherwise fail with
        // NullPointerException.
        if (storeName == null || rawIds == null) throw new IllegalArgumentException("storeName and rawIds must not be null");
        recordSourceBaseline(runId, revision, resolvedIdsSha256, mediaId, sourceKey, storeName,
                rawIds.size(), hashIds(rawIds));
    }
    /**
     * Stores a source baseline keyed by run, revision, media, source and store. The same source
     * under a new revision makes a separate row, so baselines from earlier revisions stay
     * readable.
     */
    public void recordSourceBaseline(long runId, int revision, String resolvedIdsSha256, String mediaId,
                                     String sourceKey, StoreName storeName, int rowCount, String sortedIdSha256)
            throws SQLException {
        required(resolvedIdsSha256, "resolvedIdsSha256"); required(mediaId, "mediaId");
        required(sourceKey, "sourceKey"); required(sortedIdSha256, "sortedIdSha256");
        if (storeName == null) throw new IllegalArgumentException("storeName must not be null");
        // Zero rows is allowed; only a negative count is refused.
        if (rowCount < 0) throw new IllegalArgumentException("rowCount must not be negative");
        // The update replaces the resolved-ids hash, count and id hash of an existing row. The
        // insert runs only when no row has this five-part key.
        try (PreparedStatement update = connection.prepareStatement(
                "UPDATE source_baselines SET resolved_ids_sha256=?, row_count=?, sorted_id_sha256=? "
                        + "WHERE run_id=? AND revision=? AND media_id=? AND source_key=? AND store_name=?")) {
            update.setString(1, resolvedIdsSha256); update.setInt(2, rowCount); update.setString(3, sortedIdSha256);
            update.setLong(4, runId); update.setInt(5, revision); update.setString(6, mediaId);
            update.setString(7, sourceKey); update.setString(8, storeName.name());
            if (update.executeUpdate() == 0) {
                try (PreparedStatement insert = connection.prepareStatement(
                        "INSERT INTO source_baselines(run_id, revision, resolved_ids_sha256, media_id, source_key, store_name, row_count, sorted_id_sha256) VALUES(?,?,?,?,?,?,?,?)")) {
                    insert.setLong(1, runId); insert.setInt(2, revision); insert.setString(3, resolvedIdsSha256);
                    insert.setString(4, mediaId); insert.setString(5, sourceKey); insert.setString(6, storeName.name());
                    insert.setInt(7, rowCount); insert.setString(8, sortedIdSha256); insert.executeUpdate();
                }
            }
        }
    }
    /**
     * Returns null when no row matches. A null storeName binds SQL NULL, and store_name=NULL is
     * never true in SQL, so that case also returns null.
     */
    public SourceBaselineRecord getSourceBaseline(long runId, int revision, String mediaId, String sourceKey, StoreName storeName)
            throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT * FROM source_baselines WHERE run_id=? AND revision=? AND media_id=? AND source_key=? AND store_name=?")) {
            statement.setLong(1, runId); statement.setInt(2, revision); statement.setString(3, mediaId);
            statement.setString(4, sourceKey); statement.setString(5, storeName == null ? null : storeName.name());
            try (ResultSet resultSet = statement.executeQuery()) {
                return resultSet.next() ? sourceBaselineRecord(resultSet) : null;
            }
        }
    }
    /**
     * Ordered by media, source key and store, so two listings of the same revision can be compared
     * entry by entry.
     */
    public List<SourceBaselineRecord> listSourceBaselines(long runId, int revision) throws SQLException {
        List<SourceBaselineRecord> result = new ArrayList<SourceBaselineRecord>();
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT * FROM source_baselines WHERE run_id=? AND revision=? ORDER BY media_id ASC, source_key ASC, store_name ASC")) {
            statement.setLong(1, runId); statement.setInt(2, revision);
            try (ResultSet resultSet = statement.executeQuery()) { while (resultSet.next()) result.add(sourceBaselineRecord(resultSet)); }
        }
        return immutable(result);
    }

    /**
     * Captures, for one target, store and source key, the ids recorded as the protected baseline,
     * using update then insert.
     */
    public void recordProtectedBaseline(long targetId, StoreName storeName, String sourceKey, List<String> rawIds)
            throws SQLException {
        if (storeName == null || rawIds == null) throw new IllegalArgumentException("storeName and rawIds must not be null");
        required(sourceKey, "sourceKey");
        // Duplicates and input order are dropped before storing. hashIds sorts and removes
        // duplicates the same way, so the stored hash is the hash of exactly the stored list.
        List<String> sorted = sortedUnique(rawIds);
        String json = jsonArray(sorted);
        String hash = hashIds(rawIds);
        try (PreparedStatement update = connection.prepareStatement(
                "UPDATE target_protected_baselines SET sorted_ids=?, sorted_id_sha256=?, captured_at=? WHERE target_id=? AND store_name=? AND source_key=?")) {
            // captured_at is refreshed on every update, so it shows when the baseline was last
            // recorded, not when it was first recorded.
            update.setString(1, json); update.setString(2, hash); update.setString(3, now());
            update.setLong(4, targetId); update.setString(5, storeName.name()); update.setString(6, sourceKey);
            if (update.executeUpdate() == 0) {
                try (PreparedStatement insert = connection.prepareStatement(
                        "INSERT INTO target_protected_baselines(target_id, store_name, source_key, sorted_ids, sorted_id_sha256, captured_at) VALUES(?,?,?,?,?,?)")) {
                    insert.setLong(1, targetId); insert.setString(2, storeName.name()); insert.setString(3, sourceKey);
                    insert.setString(4, json); insert.setString(5, hash); insert.setString(6, now());
                    insert.executeUpdate();
                }
            }
        }
    }
    /**
     * Returns null when nothing matches. As with source baselines, a null storeName binds SQL NULL
     * and so matches no row.
     */
    public ProtectedBaselineRecord getProtectedBaseline(long targetId, StoreName storeName, String sourceKey)
            throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT * FROM target_protected_baselines WHERE target_id=? AND store_name=? AND source_key=?")) {
            statement.setLong(1, targetId); statement.setString(2, storeName == null ? null : storeName.name());
            statement.setString(3, sourceKey);
            try (ResultSet resultSet = statement.executeQuery()) { return resultSet.next() ? protectedBaselineRecord(resultSet) : null; }
        }
    }
    /**
     * Ordered by store name, then source key.
     */
    public List<ProtectedBaselineRecord> listProtectedBaselines(long targetId) throws SQLException {
        List<ProtectedBaselineRecord> result = new ArrayList<ProtectedBaselineRecord>();
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT * FROM target_protected_baselines WHERE target_id=? ORDER BY store_name ASC, source_key ASC")) {
            statement.setLong(1, targetId);
            try (ResultSet resultSet = statement.executeQuery()) { while (resultSet.next()) result.add(protectedBaselineRecord(resultSet)); }
        }
        return immutable(result);
    }

    /**
     * Stores the eligible and protected id lists for a target and source key exactly in the order
     * given. Unlike the baselines, these lists are neither sorted nor stripped of duplicates.
     */
    public void recordCleanupCheckpoint(long targetId, String sourceKey, List<String> eligibleIds, List<String> protectedIds)
            throws SQLException {
        required(sourceKey, "sourceKey");
        if (eligibleIds == null || protectedIds == null) throw new IllegalArgumentException("eligibleIds and protectedIds must not be null");
        String eligible = jsonArray(eligibleIds);
        String protectedJson = jsonArray(protectedIds);
        // Re-recording a checkpoint resets both applied flags to 0, so the new lists must be
        // applied to both stores again.
        try (PreparedStatement update = connection.prepareStatement(
                "UPDATE cleanup_checkpoints SET eligible_ids=?, protected_ids=?, jdbc_applied=0, solr_applied=0 WHERE target_id=? AND source_key=?")) {
            update.setString(1, eligible); update.setString(2, protectedJson); update.setLong(3, targetId);
            update.setString(4, sourceKey);
            if (update.executeUpdate() == 0) {
                try (PreparedStatement insert = connection.prepareStatement(
                        "INSERT INTO cleanup_checkpoints(target_id, source_key, eligible_ids, protected_ids) VALUES(?,?,?,?)")) {
                    insert.setLong(1, targetId); insert.setString(2, sourceKey); insert.setString(3, eligible);
                    insert.setString(4, protectedJson); insert.executeUpdate();
                }
            }
        }
    }
    /**
     * Call after recordCleanupCheckpoint. With no checkpoint row for the pair, the update changes
     * nothing and raises no error.
     */
    public void markCleanupJdbcApplied(long targetId, String sourceKey) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(
                "UPDATE cleanup_checkpoints SET jdbc_applied=1 WHERE target_id=? AND source_key=?")) {
            statement.setLong(1, targetId); statement.setString(2, sourceKey); statement.executeUpdate();
        }
    }
    /**
     * Marks the Solr side of the same checkpoint. Like the JDBC flag, it has no effect if no
     * checkpoint row exists for the pair.
     */
    public void markCleanupSolrApplied(long targetId, String sourceKey) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(
                "UPDATE cleanup_checkpoints SET solr_applied=1 WHERE target_id=? AND source_key=?")) {
            statement.setLong(1, targetId); statement.setString(2, sourceKey); statement.executeUpdate();
        }
    }
    /**
     * Returns null when no checkpoint exists for the target and source key.
     */
    public CleanupCheckpointRecord getCleanupCheckpoint(long targetId, String sourceKey) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT * FROM cleanup_checkpoints WHERE target_id=? AND source_key=?")) {
            statement.setLong(1, targetId); statement.setString(2, sourceKey);
            try (ResultSet resultSet = statement.executeQuery()) { return resultSet.next() ? cleanupCheckpointRecord(resultSet) : null; }
        }
    }

    /**
     * Caches a lookup result under profile, path and three hashes. Changing any part of the key
     * creates a separate entry, and entries under older keys remain in the table.
     */
    public void putLookupCacheEntry(String profileName, String relativePath, String fileSha256,
                                    String resolverConfigSha256, String overrideValueSha256, String resultJson)
            throws SQLException {
        required(profileName, "profileName"); required(relativePath, "relativePath");
        required(fileSha256, "fileSha256"); required(resolverConfigSha256, "resolverConfigSha256");
        required(overrideValueSha256, "overrideValueSha256"); required(resultJson, "resultJson");
        // On a hit only the result and updated_at change. Otherwise a new row is inserted with the
        // current time.
        try (PreparedStatement update = connection.prepareStatement(
                "UPDATE lookup_cache SET result_json=?, updated_at=? WHERE profile_name=? AND relative_path=? AND file_sha256=? AND resolver_config_sha256=? AND override_value_sha256=?")) {
            update.setString(1, resultJson); update.setString(2, now()); update.setString(3, profileName);
            update.setString(4, relativePath); update.setString(5, fileSha256);
            update.setString(6, resolverConfigSha256); update.setString(7, overrideValueSha256);
            if (update.executeUpdate() == 0) {
                try (PreparedStatement insert = connection.prepareStatement(
                        "INSERT INTO lookup_cache(profile_name, relative_path, file_sha256, resolver_config_sha256, override_value_sha256, result_json, updated_at) VALUES(?,?,?,?,?,?,?)")) {
                    insert.setString(1, profileName); insert.setString(2, relativePath); insert.setString(3, fileSha256);
                    insert.setString(4, resolverConfigSha256); insert.setString(5, overrideValueSha256);
                    insert.setString(6, resultJson); insert.setString(7, now()); insert.executeUpdate();
                }
            }
        }
    }
    /**
     * Returns the stored result JSON, or null on a miss. Inputs are not validated here, so a null
     * argument simply finds nothing.
     */
    public String getLookupCacheEntry(String profileName, String relativePath, String fileSha256,
                                      String resolverConfigSha256, String overrideValueSha256) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT result_json FROM lookup_cache WHERE profile_name=? AND relative_path=? AND file_sha256=? AND resolver_config_sha256=? AND override_value_sha256=?")) {
            statement.setString(1, profileName); statement.setString(2, relativePath); statement.setString(3, fileSha256);
            statement.setString(4, resolverConfigSha256); statement.setString(5, overrideValueSha256);
            try (ResultSet resultSet = statement.executeQuery()) { return resultSet.next() ? resultSet.getString(1) : null; }
        }
    }

    /**
     * Closes the shared connection. The manifest cannot be used after this.
     */
    @Override public void close() throws SQLException { connection.close(); }

    /**
     * Used by openRun inside its transaction. It treats a missing row as a failed insert and
     * throws SQLException, which makes openRun roll back.
     */
    private long runId(String profileName, String version) throws SQLException {
        RunRecord run = getRun(profileName, version);
        if (run == null) throw new SQLException("run insert did not create a row");
        return run.getId();
    }
    /**
     * Reads the run's current revision number and throws SQLException for an unknown run, which
     * addRevision relies on to roll back.
     */
    private int activeRevision(long runId) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement("SELECT active_revision FROM runs WHERE id=?")) {
            statement.setLong(1, runId);
            try (ResultSet resultSet = statement.executeQuery()) {
                if (!resultSet.next()) throw new SQLException("run not found: " + runId);
                return resultSet.getInt(1);
            }
        }
    }
    /**
     * Has no transaction of its own, so it commits or rolls back with the calling openRun or
     * addRevision.
     */
    private void insertRevision(long runId, int revision, String json, String sha, String createdAt) throws SQLException {
        try (PreparedStatement insert = connection.prepareStatement(
                "INSERT INTO run_revisions(run_id, revision, overrides_json, overrides_sha256, created_at) VALUES(?,?,?,?,?)")) {
            insert.setLong(1, runId); insert.setInt(2, revision); insert.setString(3, json);
            insert.setString(4, sha); insert.setString(5, createdAt); insert.executeUpdate();
        }
    }
    /**
     * The UNIQUE(file_id, media_id) constraint means at most one row can match.
     */
    private TargetRecord targetForFileAndMedia(long fileId, String mediaId) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT * FROM targets WHERE file_id=? AND media_id=?")) {
            statement.setLong(1, fileId); statement.setString(2, mediaId);
            try (ResultSet resultSet = statement.executeQuery()) { return resultSet.next() ? targetRecord(resultSet) : null; }
        }
    }

    /**
     * Maps one runs row to a record. An unknown status string makes valueOf throw
     * IllegalArgumentException, and an unreadable approved-sources value makes jsonStrings throw
     * SQLException.
     */
    private static RunRecord runRecord(ResultSet resultSet) throws SQLException {
        return new RunRecord(resultSet.getLong("id"), resultSet.getString("profile_name"), resultSet.getString("version"),
                resultSet.getString("input_root"), resultSet.getString("new_source"),
                RunStatus.valueOf(resultSet.getString("status")), resultSet.getString("immutable_profile_json"),
                resultSet.getString("immutable_profile_sha256"), resultSet.getLong("operation_user_id"),
                jsonStrings(resultSet.getString("approved_initial_prior_sources")), resultSet.getInt("active_revision"),
                resultSet.getString("resolved_ids_sha256"), resultSet.getInt("cache_purge_pending") != 0,
                resultSet.getString("started_at"), resultSet.getString("completed_at"));
    }
    /**
     * Copies the revision columns unchanged; the overrides stay as their stored JSON text.
     */
    private static RevisionRecord revisionRecord(ResultSet resultSet) throws SQLException {
        return new RevisionRecord(resultSet.getLong("run_id"), resultSet.getInt("revision"),
                resultSet.getString("overrides_json"), resultSet.getString("overrides_sha256"),
                resultSet.getString("created_at"));
    }
    /**
     * Parses the status with the import model's FileStatus.valueOf, so the stored names must match
     * that enum's constants.
     */
    private static FileRecord fileRecord(ResultSet resultSet) throws SQLException {
        return new FileRecord(resultSet.getLong("id"), resultSet.getLong("run_id"), resultSet.getString("relative_path"),
                resultSet.getString("sha256"), GeoJsonImportModel.FileStatus.valueOf(resultSet.getString("status")),
                resultSet.getString("issue_code"));
    }
    /**
     * Match method and state are parsed by enum name, and the stored 0 or 1 gate flag becomes a
     * boolean.
     */
    private static TargetRecord targetRecord(ResultSet resultSet) throws SQLException {
        return new TargetRecord(resultSet.getLong("id"), resultSet.getLong("file_id"), resultSet.getString("media_id"),
                GeoJsonImportModel.MatchMethod.valueOf(resultSet.getString("match_method")), resultSet.getInt("width"),
                resultSet.getInt("height"), resultSet.getInt("expected_count"),
                GeoJsonImportModel.TargetState.valueOf(resultSet.getString("state")),
                resultSet.getInt("prior_gate_checked") != 0, resultSet.getString("last_error"));
    }
    /**
     * getLong returns 0 for SQL NULL, so wasNull is the only way to tell a missing predecessor
     * from id 0. It must be called right after that getLong and before any other column is read.
     */
    private static PriorSourceRecord priorSourceRecord(ResultSet resultSet) throws SQLException {
        long predecessor = resultSet.getLong("predecessor_target_id");
        boolean wasNull = resultSet.wasNull();
        return new PriorSourceRecord(resultSet.getLong("target_id"), resultSet.getString("source_key"),
                Origin.valueOf(resultSet.getString("origin")), wasNull ? null : predecessor);
    }
    /**
     * Maps a baseline row. The store name is parsed with StoreName.valueOf.
     */
    private static SourceBaselineRecord sourceBaselineRecord(ResultSet resultSet) throws SQLException {
        return new SourceBaselineRecord(resultSet.getLong("run_id"), resultSet.getInt("revision"),
                resultSet.getString("resolved_ids_sha256"), resultSet.getString("media_id"),
                resultSet.getString("source_key"), StoreName.valueOf(resultSet.getString("store_name")),
                resultSet.getInt("row_count"), resultSet.getString("sorted_id_sha256"));
    }
    /**
     * Rebuilds the protected id list from its stored JSON array; jsonStrings throws SQLException
     * if that text is not a string array.
     */
    private static ProtectedBaselineRecord protectedBaselineRecord(ResultSet resultSet) throws SQLException {
        return new ProtectedBaselineRecord(resultSet.getLong("target_id"),
                StoreName.valueOf(resultSet.getString("store_name")), resultSet.getString("source_key"),
                jsonStrings(resultSet.getString("sorted_ids")), resultSet.getString("sorted_id_sha256"),
                resultSet.getString("captured_at"));
    }
    /**
     * Both id lists are parsed from JSON, and the 0 or 1 applied columns become booleans.
     */
    private static CleanupCheckpointRecord cleanupCheckpointRecord(ResultSet resultSet) throws SQLException {
        return new CleanupCheckpointRecord(resultSet.getLong("target_id"), resultSet.getString("source_key"),
                jsonStrings(resultSet.getString("eligible_ids")), jsonStrings(resultSet.getString("protected_ids")),
                resultSet.getInt("jdbc_applied") != 0, resultSet.getInt("solr_applied") != 0);
    }

    /**
     * Normalises every override path and rejects null values. It returns a key-sorted map so the
     * serialised JSON is deterministic.
     */
    private static TreeMap<String, String> canonicalOverrides(Map<String, String> raw) {
        TreeMap<String, String> out = new TreeMap<String, String>();
        if (raw == null) throw new IllegalArgumentException("overrides must not be null");
        for (Map.Entry<String, String> entry : raw.entrySet()) {
            String path = normalizeRelativePath(entry.getKey());
            if (entry.getValue() == null) throw new IllegalArgumentException("override value must not be null");
            // put returns the earlier value when two keys normalise to the same path. For example,
            // a\b and a//b both become a/b, and the second one throws.
            if (out.put(path, entry.getValue()) != null)
                throw new IllegalArgumentException("duplicate override path after normalization: " + path);
        }
        return out;
    }
    /**
     * Turns an override path into a slash-separated relative path, or throws
     * IllegalArgumentException for a blank, absolute or upward-escaping path.
     */
    private static String normalizeRelativePath(String path) {
        required(path, "override path");
        String normalized = path.replace('\\', '/').replaceAll("/+", "/");
        // The second test matches a drive letter followed by a colon and then either nothing or a
        // slash, such as C: or C:/data. A backslash form like C:\data has already become C:/data
        // at this point.
        if (normalized.startsWith("/") || normalized.matches("^[A-Za-z]:($|/.*)"))
            throw new IllegalArgumentException("override path is absolute: " + path);
        // Splitting with -1 keeps trailing empty segments. Any segment that is exactly .. is
        // rejected, as in a/../b, while . and names such as ..x pass through.
        for (String segment : normalized.split("/", -1))
            if ("..".equals(segment)) throw new IllegalArgumentException("override path contains .. segment: " + path);
        return normalized;
    }
    /**
     * Any Jackson failure is rethrown as IllegalArgumentException, because it comes from the
     * caller's data and not from the database.
     */
    private static String jsonObject(Map<String, String> value) {
        try { return JSON.writeValueAsString(value); }
        catch (Exception e) { throw new IllegalArgumentException("cannot serialize JSON", e); }
    }
    /**
     * A null list is refused here, so a JSON null is never written into a NOT NULL column.
     */
    private static String jsonArray(List<String> value) {
        if (value == null) throw new IllegalArgumentException("list must not be null");
        try { return JSON.writeValueAsString(value); }
        catch (Exception e) { throw new IllegalArgumentException("cannot serialize JSON", e); }
    }
    /**
     * A stored value that is not a JSON string array is reported as SQLException, because it means
     * the persisted data is unreadable. The parsed list is returned unmodifiable.
     */
    private static List<String> jsonStrings(String json) throws SQLException {
        try {
            List<String> value = JSON.readValue(json, new TypeReference<List<String>>() {});
            return immutable(value);
        } catch (Exception e) { throw new SQLException("invalid persisted JSON array", e); }
    }
    /**
     * A TreeSet drops duplicates and sorts by String.compareTo, which compares UTF-16 code units.
     * A null id throws before anything is written.
     */
    private static List<String> sortedUnique(List<String> values) {
        TreeSet<String> set = new TreeSet<String>();
        for (String value : values) {
            if (value == null) throw new IllegalArgumentException("ID list must not contain null");
            set.add(value);
        }
        return new ArrayList<String>(set);
    }
    /**
     * The result does not depend on order or duplicates. [b, a, b] and [a, b] both hash the text
     * a, newline, b, with no trailing newline.
     */
    private static String hashIds(List<String> values) {
        List<String> sorted = sortedUnique(values);
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < sorted.size(); i++) {
            if (i > 0) joined.append('\n');
            joined.append(sorted.get(i));
        }
        return sha256(joined.toString());
    }
    /**
     * Returns the SHA-256 of the UTF-8 bytes as 64 lowercase hex characters.
     */
    private static String sha256(String value) {
        try {
            byte[] bytes = MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder out = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking with 0xff turns a signed byte into 0 to 255; for example, byte -1
                // becomes 255, which gives ff.
                String hex = Integer.toHexString(b & 0xff);
                // Values below 16 produce one hex digit, so a leading zero is added; 10 gives a,
                // which becomes 0a.
                if (hex.length() == 1) out.append('0');
                out.append(hex);
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) { throw new IllegalStateException("SHA-256 is unavailable", e); }
    }
    /**
     * A failed rollback is swallowed so that the caller's catch block can rethrow the original
     * SQLException.
     */
    private void rollback() { try { connection.rollback(); } catch (SQLException ignored) {} }
    /**
     * Binds SQL NULL with VARCHAR type for null, which lets optional text columns such as
     * issue_code be cleared.
     */
    private static void setNullableString(PreparedStatement statement, int index, String value) throws SQLException {
        if (value == null) statement.setNull(index, Types.VARCHAR);
        else statement.setString(index, value);
    }
    /**
     * Whitespace-only text counts as blank. The value is returned unchanged so the check can sit
     * inline in a setString call.
     */
    private static String required(String value, String name) {
        if (value == null || value.trim().length() == 0)
            throw new IllegalArgumentException(name + " must not be blank");
        return value;
    }
    /**
     * Uses the same blank test as required, but returns a boolean instead of throwing.
     */
    private static boolean blank(String value) { return value == null || value.trim().length() == 0; }
    /**
     * Instant.toString gives ISO-8601 text in UTC ending in Z; all timestamp columns store this
     * form.
     */
    private static String now() { return Instant.now().toString(); }
    /**
     * Copies before wrapping, so later changes to the source list do not show through the returned
     * view.
     */
    private static <T> List<T> immutable(List<T> source) {
        return Collections.unmodifiableList(new ArrayList<T>(source));
    }

    /**
     * Input for openRun. Apart from replacing a null approved-sources list, no field is validated
     * here; openRun performs the blank checks.
     */
    public static final class RunStart {
        private final String profileName;
        private final String version;
        private final String inputRoot;
        private final String newSource;
        private final String immutableProfileJson;
        private final String immutableProfileSha256;
        private final long operationUserId;
        private final List<String> approvedInitialPriorSources;
        public RunStart(String profileName, String version, String inputRoot, String newSource,
                        String immutableProfileJson, String immutableProfileSha256, long operationUserId,
                        List<String> approvedInitialPriorSources) {
            this.profileName = profileName; this.version = version; this.inputRoot = inputRoot;
            this.newSource = newSource; this.immutableProfileJson = immutableProfileJson;
            this.immutableProfileSha256 = immutableProfileSha256; this.operationUserId = operationUserId;
            // A null list becomes an empty list, so openRun always has an array to serialise.
            this.approvedInitialPriorSources = immutable(approvedInitialPriorSources == null
                    ? Collections.<String>emptyList() : approvedInitialPriorSources);
        }
        public String getProfileName() { return profileName; }
        public String getVersion() { return version; }
        public String getInputRoot() { return inputRoot; }
        public String getNewSource() { return newSource; }
        public String getImmutableProfileJson() { return immutableProfileJson; }
        public String getImmutableProfileSha256() { return immutableProfileSha256; }
        public long getOperationUserId() { return operationUserId; }
        public List<String> getApprovedInitialPriorSources() { return approvedInitialPriorSources; }
    }
    /**
     * Read-only copy of one runs row. The private constructor means only this manifest builds
     * instances, from query results.
     */
    public static final class RunRecord {
        private final long id; private final String profileName; private final String version; private final String inputRoot;
        private final String newSource; private final RunStatus status; private final String immutableProfileJson;
        private final String immutableProfileSha256; private final long operationUserId; private final List<String> approvedInitialPriorSources;
        private final int activeRevision; private final String resolvedIdsSha256; private final boolean cachePurgePending;
        private final String startedAt; private final String completedAt;
        private RunRecord(long id, String profileName, String version, String inputRoot, String newSource,
                          RunStatus status, String immutableProfileJson, String immutableProfileSha256,
                          long operationUserId, List<String> approvedInitialPriorSources, int activeRevision,
                          String resolvedIdsSha256, boolean cachePurgePending, String startedAt, String completedAt) {
            this.id = id; this.profileName = profileName; this.version = version; this.inputRoot = inputRoot;
            this.newSource = newSource; this.status = status; this.immutableProfileJson = immutableProfileJson;
            this.immutableProfileSha256 = immutableProfileSha256; this.operationUserId = operationUserId;
            // The list is copied and wrapped again, so the record does not share a list with its
            // caller.
            this.approvedInitialPriorSources = immutable(approvedInitialPriorSources); this.activeRevision = activeRevision;
            this.resolvedIdsSha256 = resolvedIdsSha256; this.cachePurgePending = cachePurgePending;
            this.startedAt = startedAt; this.completedAt = completedAt;
        }
        public long getId() { return id; } public String getProfileName() { return profileName; }
        public String getVersion() { return version; } public String getInputRoot() { return inputRoot; }
        public String getNewSource() { return newSource; } public RunStatus getStatus() { return status; }
        public String getImmutableProfileJson() { return immutableProfileJson; }
        public String getImmutableProfileSha256() { return immutableProfileSha256; }
        public long getOperationUserId() { return operationUserId; }
        public List<String> getApprovedInitialPriorSources() { return approvedInitialPriorSources; }
        public int getActiveRevision() { return activeRevision; } public String getResolvedIdsSha256() { return resolvedIdsSha256; }
        public boolean isCachePurgePending() { return cachePurgePending; } public String getStartedAt() { return startedAt; }
        public String getCompletedAt() { return completedAt; }
    }
    /**
     * One override revision of a run, with the overrides kept as their canonical JSON text and
     * hash.
     */
    public static final class RevisionRecord {
        private final long runId; private final int revision; private final String overridesJson; private final String overridesSha256; private final String createdAt;
        private RevisionRecord(long runId, int revision, String overridesJson, String overridesSha256, String createdAt) {
            this.runId = runId; this.revision = revision; this.overridesJson = overridesJson; this.overridesSha256 = overridesSha256; this.createdAt = createdAt;
        }
        public long getRunId() { return runId; } public int getRevision() { return revision; }
        public String getOverridesJson() { return overridesJson; } public String getOverridesSha256() { return overridesSha256; }
        public String getCreatedAt() { return createdAt; }
    }
    /**
     * One files row; status is the import model's FileStatus, and issueCode may be null.
     */
    public static final class FileRecord {
        private final long id; private final long runId; private final String relativePath; private final String sha256;
        private final GeoJsonImportModel.FileStatus status; private final String issueCode;
        private FileRecord(long id, long runId, String relativePath, String sha256, GeoJsonImportModel.FileStatus status, String issueCode) {
            this.id = id; this.runId = runId; this.relativePath = relativePath; this.sha256 = sha256; this.status = status; this.issueCode = issueCode;
        }
        public long getId() { return id; } public long getRunId() { return runId; } public String getRelativePath() { return relativePath; }
        public String getSha256() { return sha256; } public GeoJsonImportModel.FileStatus getStatus() { return status; }
        public String getIssueCode() { return issueCode; }
    }
    /**
     * One targets row, including the prior-gate flag and the last error text, which may be null.
     */
    public static final class TargetRecord {
        private final long id; private final long fileId; private final String mediaId; private final GeoJsonImportModel.MatchMethod matchMethod;
        private final int width; private final int height; private final int expectedCount; private final GeoJsonImportModel.TargetState state;
        private final boolean priorGateChecked; private final String lastError;
        private TargetRecord(long id, long fileId, String mediaId, GeoJsonImportModel.MatchMethod matchMethod,
                             int width, int height, int expectedCount, GeoJsonImportModel.TargetState state,
                             boolean priorGateChecked, String lastError) {
            this.id = id; this.fileId = fileId; this.mediaId = mediaId; this.matchMethod = matchMethod;
            this.width = width; this.height = height; this.expectedCount = expectedCount; this.state = state;
            this.priorGateChecked = priorGateChecked; this.lastError = lastError;
        }
        public long getId() { return id; } public long getFileId() { return fileId; } public String getMediaId() { return mediaId; }
        public GeoJsonImportModel.MatchMethod getMatchMethod() { return matchMethod; } public int getWidth() { return width; }
        public int getHeight() { return height; } public int getExpectedCount() { return expectedCount; }
        public GeoJsonImportModel.TargetState getState() { return state; } public boolean isPriorGateChecked() { return priorGateChecked; }
        public String getLastError() { return lastError; }
    }
    /**
     * One prior source of a target; predecessorTargetId is null when the column holds SQL NULL.
     */
    public static final class PriorSourceRecord {
        private final long targetId; private final String sourceKey; private final Origin origin; private final Long predecessorTargetId;
        private PriorSourceRecord(long targetId, String sourceKey, Origin origin, Long predecessorTargetId) {
            this.targetId = targetId; this.sourceKey = sourceKey; this.origin = origin; this.predecessorTargetId = predecessorTargetId;
        }
        public long getTargetId() { return targetId; } public String getSourceKey() { return sourceKey; }
        public Origin getOrigin() { return origin; } public Long getPredecessorTargetId() { return predecessorTargetId; }
    }
    /**
     * One source baseline row: the row count and sorted-id hash for a media, source and store
     * under one revision.
     */
    public static final class SourceBaselineRecord {
        private final long runId; private final int revision; private final String resolvedIdsSha256; private final String mediaId;
        private final String sourceKey; private final StoreName storeName; private final int rowCount; private final String sortedIdSha256;
        private SourceBaselineRecord(long runId, int revision, String resolvedIdsSha256, String mediaId, String sourceKey,
                                     StoreName storeName, int rowCount, String sortedIdSha256) {
            this.runId = runId; this.revision = revision; this.resolvedIdsSha256 = resolvedIdsSha256; this.mediaId = mediaId;
            this.sourceKey = sourceKey; this.storeName = storeName; this.rowCount = rowCount; this.sortedIdSha256 = sortedIdSha256;
        }
        public long getRunId() { return runId; } public int getRevision() { return revision; }
        public String getResolvedIdsSha256() { return resolvedIdsSha256; } public String getMediaId() { return mediaId; }
        public String getSourceKey() { return sourceKey; } public StoreName getStoreName() { return storeName; }
        public int getRowCount() { return rowCount; } public String getSortedIdSha256() { return sortedIdSha256; }
    }
    /**
     * One protected baseline; sortedIds holds the distinct ids in ascending order, as recorded.
     */
    public static final class ProtectedBaselineRecord {
        private final long targetId; private final StoreName storeName; private final String sourceKey; private final List<String> sortedIds;
        private final String sortedIdSha256; private final String capturedAt;
        private ProtectedBaselineRecord(long targetId, StoreName storeName, String sourceKey, List<String> sortedIds,
                                        String sortedIdSha256, String capturedAt) {
            this.targetId = targetId; this.storeName = storeName; this.sourceKey = sourceKey;
            this.sortedIds = immutable(sortedIds); this.sortedIdSha256 = sortedIdSha256; this.capturedAt = capturedAt;
        }
        public long getTargetId() { return targetId; } public StoreName getStoreName() { return storeName; }
        public String getSourceKey() { return sourceKey; } public List<String> getSortedIds() { return sortedIds; }
        public String getSortedIdSha256() { return sortedIdSha256; } public String getCapturedAt() { return capturedAt; }
    }
    /**
     * One cleanup checkpoint, with both id lists in the stored order and a separate applied flag
     * for each store.
     */
    public static final class CleanupCheckpointRecord {
        private final long targetId; private final String sourceKey; private final List<String> eligibleIds;
        private final List<String> protectedIds; private final boolean jdbcApplied; private final boolean solrApplied;
        private CleanupCheckpointRecord(long targetId, String sourceKey, List<String> eligibleIds, List<String> protectedIds,
                                        boolean jdbcApplied, boolean solrApplied) {
            this.targetId = targetId; this.sourceKey = sourceKey; this.eligibleIds = immutable(eligibleIds);
            this.protectedIds = immutable(protectedIds); this.jdbcApplied = jdbcApplied; this.solrApplied = solrApplied;
        }
        public long getTargetId() { return targetId; } public String getSourceKey() { return sourceKey; }
        public List<String> getEligibleIds() { return eligibleIds; } public List<String> getProtectedIds() { return protectedIds; }
        public boolean isJdbcApplied() { return jdbcApplied; } public boolean isSolrApplied() { return solrApplied; }
    }
}
