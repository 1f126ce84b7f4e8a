/*
 * Removes the annotations of one media ID and one exact source from the database and from Solr, in
 * two phases. planCleanup reads the target IDs and sets aside every ID that has a history row
 * whose creator type is 'Person' or null, giving an immutable CleanupPlan. applyJdbcCleanup reads
 * the targets again inside one transaction, checks each chunk for protection again, and deletes
 * history rows and then annotation rows, rolling back and throwing ReauditRequired on any
 * conflict. applySolrCleanup deletes the plan's eligible IDs from Solr. All ID lists go to SQL as
 * bound parameters, in chunks of at most 250.
 */
package com.selmevia.insight.web.geojson;

import com.selmevia.insight.core.dao.lucene.SolrServerAnnotationDAO;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import javax.sql.DataSource;

public final class GeoJsonAnnotationCleanupStore
{
    /**
     * Caps the number of placeholders in one IN list; for example 600 IDs become chunks of 250,
     * 250 and 100.
     */
    public static final int DEFAULT_CHUNK_SIZE = 250;

    /**
     * The %s receives an index hint for MariaDB and an empty string for SQLite.
     */
    private static final String TARGET_ANNOTATION_IDS_TEMPLATE =
        "SELECT ID FROM ANNOTATIONS%s WHERE MEDIAID = ? AND SOURCE = ?";

    /**
     * An ID counts as protected when at least one of its history rows has creator type 'Person' or
     * no creator type; the first %s takes the index hint, the second the placeholder list.
     */
    private static final String PROTECTED_HISTORY_TEMPLATE =
        "SELECT DISTINCT ANNOTATIONID FROM ANNOTATIONHISTORY%s WHERE ANNOTATIONID IN (%s) AND ( CREATORTYPE = 'Person' OR CREATORTYPE IS NULL )";

    /**
     * Delete statements carry no index hint, so the same text serves both dialects.
     */
    private static final String DELETE_HISTORY_TEMPLATE =
        "DELETE FROM ANNOTATIONHISTORY WHERE ANNOTATIONID IN (%s)";

    private static final String DELETE_ANNOTATIONS_TEMPLATE =
        "DELETE FROM ANNOTATIONS WHERE ID IN (%s)";

    private final DataSource m_DataSource;
    private final SolrServerAnnotationDAO m_SolrAnnotationDAO;

    /**
     * Chosen by dialect() from the JDBC URL; any URL that does not start with "jdbc:sqlite:" is
     * treated as MARIADB.
     */
    public static enum SqlDialect
    {
        SQLITE,
        MARIADB
    }

    /**
     * Snapshot passed from planCleanup to both apply methods; its ID lists are sorted, free of
     * duplicates and unmodifiable, so a repeated input ID appears once.
     */
    public static final class CleanupPlan
    {
        private final String m_MediaId;
        private final String m_ExactSource;
        private final List<String> m_EligibleAnnotationIds;
        private final List<String> m_ProtectedAnnotationIds;

        /**
         * Throws IllegalArgumentException for a null or empty media ID or source, for a null list,
         * or for a list holding null.
         */
        public CleanupPlan(
            final String mediaId,
            final String exactSource,
            final List<String> eligibleAnnotationIds,
            final List<String> protectedAnnotationIds)
        {
            requireText(mediaId, "mediaId");
            requireText(exactSource, "exactSource");

            m_MediaId = mediaId;
            m_ExactSource = exactSource;
            m_EligibleAnnotationIds = sortedImmutable(
                eligibleAnnotationIds,
                "eligibleAnnotationIds");
            m_ProtectedAnnotationIds = sortedImmutable(
                protectedAnnotationIds,
                "protectedAnnotationIds");
        }

        public String getMediaId()
        {
            return m_MediaId;
        }

        public String getExactSource()
        {
            return m_ExactSource;
        }

        public List<String> getEligibleAnnotationIds()
        {
            return m_EligibleAnnotationIds;
        }

        public List<String> getProtectedAnnotationIds()
        {
            return m_ProtectedAnnotationIds;
        }
    }

    /**
     * Checked exception from applyJdbcCleanup when a planned eligible ID has gained protecting
     * history since planning; the transaction is already rolled back when it reaches the caller.
     */
    public static final class ReauditRequired extends Exception
    {
        private static final long serialVersionUID = 1L;

        private final String m_MediaId;
        private final String m_ExactSource;
        private final List<String> m_ConflictingAnnotationIds;

        public ReauditRequired(
            final String mediaId,
            final String exactSource,
            final List<String> conflictingAnnotationIds)
        {
            // The conflicting IDs are kept sorted and deduplicated in the field, not in the
            // message.
            super("cleanup requires re-audit for " + mediaId + " / " + exactSource);

            m_MediaId = mediaId;
            m_ExactSource = exactSource;
            m_ConflictingAnnotationIds = sortedImmutable(
                conflictingAnnotationIds,
                "conflictingAnnotationIds");
        }

        public String getMediaId()
        {
            return m_MediaId;
        }

        public String getExactSource()
        {
            return m_ExactSource;
        }

        public List<String> getConflictingAnnotationIds()
        {
            return m_ConflictingAnnotationIds;
        }
    }

    public GeoJsonAnnotationCleanupStore(
        final DataSource dataSource,
        final SolrServerAnnotationDAO solrAnnotationDAO)
    {
        if (dataSource == null)
        {
            throw new IllegalArgumentException("dataSource must not be null");
        }

        if (solrAnnotationDAO == null)
        {
            throw new IllegalArgumentException("solrAnnotationDao must not be null");
        }

        m_DataSource = dataSource;
        m_SolrAnnotationDAO = solrAnnotationDAO;
    }

    /**
     * For MARIADB this yields "SELECT ID FROM ANNOTATIONS FORCE INDEX (MEDIA_ID_INDEX) WHERE
     * MEDIAID = ? AND SOURCE = ?"; for SQLITE the same text without the hint.
     */
    static String targetAnnotationIdsSql(final SqlDialect dialect)
    {
        validateDialect(dialect);

        String hint = dialect == SqlDialect.MARIADB
            ? " FORCE INDEX (MEDIA_ID_INDEX)"
            : "";

        return String.format(TARGET_ANNOTATION_IDS_TEMPLATE, hint);
    }

    /**
     * With idCount 3 the IN list becomes "(?, ?, ?)"; a count of zero or less throws, since an
     * empty IN list would not be valid SQL.
     */
    static String protectedHistorySql(
        final SqlDialect dialect,
        final int idCount)
    {
        validateDialect(dialect);
        validateIdCount(idCount);

        String hint = dialect == SqlDialect.MARIADB
            ? " FORCE INDEX (ANNOHIST_ID_IDX)"
            : "";

        return String.format(
            PROTECTED_HISTORY_TEMPLATE,
            hint,
            placeholders(idCount));
    }

    static String deleteHistorySql(final int idCount)
    {
        validateIdCount(idCount);

        return String.format(
            DELETE_HISTORY_TEMPLATE,
            placeholders(idCount));
    }

    static String deleteAnnotationsSql(final int idCount)
    {
        validateIdCount(idCount);

        return String.format(
            DELETE_ANNOTATIONS_TEMPLATE,
            placeholders(idCount));
    }

    /**
     * Uses one connection without an explicit transaction, so the plan reflects the rows at read
     * time only. With no matching annotations the plan has two empty lists.
     */
    public CleanupPlan planCleanup(
        final String mediaId,
        final String exactSource)
        throws SQLException
    {
        requireText(mediaId, "mediaId");
        requireText(exactSource, "exactSource");

        try (Connection connection = m_DataSource.getConnection())
        {
            SqlDialect dialect = dialect(connection);
            List<String> targetIds = selectTargetIds(
                connection,
                dialect,
                mediaId,
                exactSource);

            // TreeSet merges results across chunks and keeps the protected list sorted.
            Set<String> protectedIds = new TreeSet<String>();

            for (List<String> chunk : chunks(targetIds))
            {
                protectedIds.addAll(
                    selectProtectedIds(connection, dialect, chunk));
            }

            // Example: targets [a, b, c] with protected {b} give eligible [a, c] and protected
            // [b].
            List<String> eligibleIds = new ArrayList<String>(targetIds);
            eligibleIds.removeAll(protectedIds);

            return new CleanupPlan(
                mediaId,
                exactSource,
                eligibleIds,
                new ArrayList<String>(protectedIds));
        }
    }

    /**
     * Runs every check and delete in one transaction, so either all chunks are deleted or none.
     */
    public void applyJdbcCleanup(final CleanupPlan plan)
        throws SQLException, ReauditRequired
    {
        if (plan == null)
        {
            throw new IllegalArgumentException("plan must not be null");
        }

        try (Connection connection = m_DataSource.getConnection())
        {
            // Saved so the connection's auto-commit mode can be restored before it is closed.
            boolean priorAutoCommit = connection.getAutoCommit();
            boolean transactionStarted = false;

            try
            {
                connection.setAutoCommit(false);
                // Set only after setAutoCommit(false) succeeds, so rollback and restore are
                // skipped when the transaction never began.
                transactionStarted = true;

                SqlDialect dialect = dialect(connection);

                List<String> freshTargetIds = selectTargetIds(
                    connection,
                    dialect,
                    plan.getMediaId(),
                    plan.getExactSource());
                // Plan IDs that no longer match the media ID and source are dropped silently; IDs
                // that appeared since planning are not added.
                Set<String> freshTargetSet = new TreeSet<String>(freshTargetIds);
                List<String> persistedEligibleIds = new ArrayList<String>();

                for (String id : plan.getEligibleAnnotationIds())
                {
                    if (freshTargetSet.contains(id))
                    {
                        persistedEligibleIds.add(id);
                    }
                }

                // The protection check runs again per chunk because history may have changed since
                // planCleanup. A conflict in a later chunk throws after earlier chunks were
                // deleted, and the rollback undoes those deletes.
                for (List<String> chunk : chunks(persistedEligibleIds))
                {
                    List<String> conflicts = selectProtectedIds(connection, dialect, chunk);
                    if (!conflicts.isEmpty())
                    {
                        throw new ReauditRequired(
                            plan.getMediaId(),
                            plan.getExactSource(),
                            conflicts);
                    }

                    // Any Person or null history row would have thrown above, so only history rows
                    // with other creator types are removed here.
                    deleteIds(
                        connection,
                        deleteHistorySql(chunk.size()),
                        chunk);

                    deleteIds(
                        connection,
                        deleteAnnotationsSql(chunk.size()),
                        chunk);
                }

                // Commits only after every chunk has passed its check and been deleted.
                connection.commit();
            }
            catch (ReauditRequired failure)
            {
                // A rollback failure is attached as suppressed so the original exception still
                // reaches the caller.
                if (transactionStarted)
                {
                    rollbackSuppressing(connection, failure);
                }

                throw failure;
            }
            catch (SQLException failure)
            {
                if (transactionStarted)
                {
                    rollbackSuppressing(connection, failure);
                }

                throw failure;
            }
            finally
            {
                // Runs before try-with-resources closes the connection, restoring the mode it had
                // on entry.
                if (transactionStarted)
                {
                    connection.setAutoCommit(priorAutoCommit);
                }
            }
        }
    }

    /**
     * Reads no database state: it deletes exactly the plan's eligible IDs in chunks of 250 and
     * then issues one commit.
     */
    public void applySolrCleanup(final CleanupPlan plan)
    {
        if (plan == null)
        {
            throw new IllegalArgumentException("plan must not be null");
        }

        for (List<String> chunk : chunks(plan.getEligibleAnnotationIds()))
        {
            m_SolrAnnotationDAO
                .getSolrServerAdapter()
                .deleteById(chunk);
        }

        m_SolrAnnotationDAO.commitTransaction();
    }

    private static List<String> selectTargetIds(
        final Connection connection,
        final SqlDialect dialect,
        final String mediaId,
        final String exactSource)
        throws SQLException
    {
        // TreeSet sorts the IDs and drops duplicates; rows with a null ID are skipped using
        // wasNull.
        TreeSet<String> ids = new TreeSet<String>();

        try (PreparedStatement statement =
                connection.prepareStatement(targetAnnotationIdsSql(dialect)))
        {
            statement.setString(1, mediaId);
            statement.setString(2, exactSource);

            try (ResultSet resultSet = statement.executeQuery())
            {
                while (resultSet.next())
                {
                    String id = resultSet.getString(1);
                    boolean idWasNull = resultSet.wasNull();

                    if (!idWasNull)
                    {
                        ids.add(id);
                    }
                }
            }
        }

        return new ArrayList<String>(ids);
    }

    private static List<String> selectProtectedIds(
        final Connection connection,
        final SqlDialect dialect,
        final List<String> annotationIds)
        throws SQLException
    {
        TreeSet<String> protectedIds = new TreeSet<String>();

        // Returns early because protectedHistorySql rejects a count of zero.
        if (annotationIds.isEmpty())
        {
            return new ArrayList<String>();
        }

        try (PreparedStatement statement =
                connection.prepareStatement(
                    protectedHistorySql(dialect, annotationIds.size())))
        {
            bindIds(statement, annotationIds);

            try (ResultSet resultSet = statement.executeQuery())
            {
                while (resultSet.next())
                {
                    String id = resultSet.getString(1);
                    boolean idWasNull = resultSet.wasNull();

                    if (!idWasNull)
                    {
                        protectedIds.add(id);
                    }
                }
            }
        }

        return new ArrayList<String>(protectedIds);
    }

    private static void deleteIds(
        final Connection connection,
        final String sql,
        final List<String> ids)
        throws SQLException
    {
        try (PreparedStatement statement = connection.prepareStatement(sql))
        {
            bindIds(statement, ids);
            statement.executeUpdate();
        }
    }

    /**
     * JDBC parameters are 1-based, so list index 0 binds to parameter 1.
     */
    private static void bindIds(
        final PreparedStatement statement,
        final List<String> ids)
        throws SQLException
    {
        for (int index = 0; index < ids.size(); index++)
        {
            statement.setString(index + 1, ids.get(index));
        }
    }

    /**
     * Each chunk is copied from subList so it does not depend on the source list; an empty input
     * gives no chunks, so the callers' loops run zero times.
     */
    private static List<List<String>> chunks(final List<String> ids)
    {
        List<List<String>> result = new ArrayList<List<String>>();

        for (int start = 0; start < ids.size(); start += DEFAULT_CHUNK_SIZE)
        {
            int end = Math.min(start + DEFAULT_CHUNK_SIZE, ids.size());
            result.add(new ArrayList<String>(ids.subList(start, end)));
        }

        return result;
    }

    /**
     * The prefix is matched without regard to case; a null metadata object or URL falls back to
     * MARIADB.
     */
    private static SqlDialect dialect(final Connection connection)
        throws SQLException
    {
        DatabaseMetaData metadata = connection.getMetaData();
        String url = metadata == null ? null : metadata.getURL();
        boolean sqlite =
            url != null && url.toLowerCase(Locale.ENGLISH).startsWith("jdbc:sqlite:");

        return sqlite ? SqlDialect.SQLITE : SqlDialect.MARIADB;
    }

    /**
     * Swallows the rollback's SQLException into the original so the rollback cannot replace the
     * caller's exception.
     */
    private static void rollbackSuppressing(
        final Connection connection,
        final Exception original)
    {
        try
        {
            connection.rollback();
        }
        catch (SQLException rollbackFailure)
        {
            original.addSuppressed(rollbackFailure);
        }
    }

    private static void validateDialect(final SqlDialect dialect)
    {
        if (dialect == null)
        {
            throw new IllegalArgumentException("dialect must not be null");
        }
    }

    private static void validateIdCount(final int idCount)
    {
        if (idCount <= 0)
        {
            throw new IllegalArgumentException("idCount must be positive");
        }
    }

    /**
     * For count 3 this returns "?, ?, ?".
     */
    private static String placeholders(final int count)
    {
        StringBuilder builder = new StringBuilder();

        for (int index = 0; index < count; index++)
        {
            if (index > 0)
            {
                builder.append(", ");
            }

            builder.append('?');
        }

        return builder.toString();
    }

    /**
     * Only null and length zero are rejected; a value of spaces passes.
     */
    private static void requireText(
        final String value,
        final String name)
    {
        if (value == null || value.length() == 0)
        {
            throw new IllegalArgumentException(name + " must not be null or empty");
        }
    }

    /**
     * Rejects a null list or any null element, then sorts and deduplicates through a TreeSet and
     * wraps the copy so callers cannot change it.
     */
    private static List<String> sortedImmutable(
        final List<String> values,
        final String name)
    {
        if (values == null)
        {
            throw new IllegalArgumentException(name + " must not be null");
        }

        TreeSet<String> sorted = new TreeSet<String>();

        for (String value : values)
        {
            if (value == null)
            {
                throw new IllegalArgumentException(name + " must not contain null");
            }

            sorted.add(value);
        }

        return Collections.unmodifiableList(new ArrayList<String>(sorted));
    }
}
