package com.selmevia.insight.web.transcription;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataAccessResourceFailureException;

/**
 * JDBC read/write of {@code IMAGE_TRANSCRIPTION_FULLTEXT_PROJECTION}.
 */
public class TranscriptionProjectionRepository {
    private static final Log logger = LogFactory.getLog(TranscriptionProjectionRepository.class);

    /**
     * The table name is shared with the schema initializer so the queries and the DDL cannot
     * diverge.
     */
    private static final String T = TranscriptionProjectionSchemaInitializer.TABLE;

    private static final String SELECT = "SELECT media_id, text, revision, active "
            + "FROM " + T + " WHERE media_id = ?";

    // Single-statement upsert. Revision increments on every activation; a
    // caller that wants to skip unchanged text must do so itself.
    private static final String UPSERT = "INSERT INTO " + T
            + " (media_id, text, revision, active) "
            + "VALUES (?, ?, 1, 1) "
            + "ON DUPLICATE KEY UPDATE "
            + "text = VALUES(text), "
            + "revision = revision + 1, "
            + "active = 1";

    /**
     * Served by the ix_itfp_active index.
     */
    private static final String SELECT_ACTIVE_IDS = "SELECT media_id FROM " + T
            + " WHERE active = 1";

    private final DataSource dataSource;

    public TranscriptionProjectionRepository(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Load the current projection row for a media id, or {@code null} when
     * absent.
     */
    public TranscriptionProjection load(String mediaId) {
        // Each call opens its own connection and closes it on return.
        try (Connection c = dataSource.getConnection()) {
            return load(c, mediaId);
        } catch (SQLException e) {
            throw new DataAccessResourceFailureException(
                    "Could not load transcription projection for " + mediaId, e);
        }
    }

    private TranscriptionProjection load(Connection c, String mediaId) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement(SELECT)) {
            ps.setString(1, mediaId);
            try (ResultSet rs = ps.executeQuery()) {
                // Returns null when no row exists; there is at most one row because media_id is
                // the primary key.
                if (!rs.next()) return null;
                return new TranscriptionProjection(
                        rs.getString("media_id"),
                        rs.getString("text"),
                        rs.getLong("revision"),
                        rs.getBoolean("active"));
            }
        }
    }

    /**
     * Activate or replace the projection for a media id with the given text.
     * Revision increments on each call. Returns the persisted row after the
     * upsert (re-read in the same transaction so callers see the new revision).
     */
    public TranscriptionProjection activate(String mediaId, String text) {
        Connection c = null;
        boolean priorAutoCommit = true;
        try {
            c = dataSource.getConnection();
            // The original auto-commit mode is remembered and restored in finally, so the
            // connection is not closed with auto-commit left off.
            priorAutoCommit = c.getAutoCommit();
            c.setAutoCommit(false);
            try (PreparedStatement ps = c.prepareStatement(UPSERT)) {
                ps.setString(1, mediaId);
                // Null text is stored as "" because the text column is NOT NULL.
                ps.setString(2, text == null ? "" : text);
                ps.executeUpdate();
            }
            // The row is re-read on the same connection before commit, so the revision returned is
            // the one this upsert wrote: 1 on the first call, 2 on the next.
            TranscriptionProjection stored = load(c, mediaId);
            c.commit();
            return stored;
        } catch (SQLException e) {
            if (c != null) {
                // A failing rollback is ignored so that the original SQLException is the one
                // reported.
                try { c.rollback(); } catch (SQLException ignore) { /* already broken */ }
            }
            throw new DataAccessResourceFailureException(
                    "Could not activate transcription projection for " + mediaId, e);
        } finally {
            if (c != null) {
                // Restoring auto-commit comes before close; a failure in either step does not stop
                // the other.
                try { c.setAutoCommit(priorAutoCommit); } catch (SQLException ignore) { /* swallow */ }
                try { c.close(); } catch (SQLException ignore) { /* swallow */ }
            }
        }
    }

    /**
     * IDs of every currently-active projection row.
     */
    public List<String> findActiveMediaIds() {
        List<String> ids = new ArrayList<>();
        try (Connection c = dataSource.getConnection();
             PreparedStatement ps = c.prepareStatement(SELECT_ACTIVE_IDS);
             ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                ids.add(rs.getString(1));
            }
        } catch (SQLException e) {
            // Logged, then reported to the caller so a failure is not mistaken for an empty result.
            logger.error("findActiveMediaIds failed", e);
            throw new DataAccessResourceFailureException(
                    "Could not list active transcription projection ids", e);
        }
        return ids;
    }
}
