/*
 * Audits the annotations stored for a set of media IDs by reading them from a JDBC database and
 * from the SOLR annotation DAO. It groups annotation IDs by media and source, and returns an
 * immutable AuditResult. audit() first sorts and deduplicates the media IDs and hashes them. It
 * then opens one connection, picks a dialect from its URL and reads ANNOTATIONS in batches. Next
 * it reads ANNOTATIONHISTORY, but only for JDBC annotations whose source is a prior source. It
 * closes the connection and then queries the DAO once per media ID. Every grouping map is local to
 * one audit call, so the only state kept across calls is the injected data source, the DAO and the
 * batch size.
 */
package com.selmevia.insight.web.geojson;

import com.selmevia.insight.core.dao.lucene.SolrServerAnnotationDAO;
import com.selmevia.insight.web.geojson.GeoJsonImportManifest.StoreName;
import com.selmevia.publisher.common.domain.PublisherAnnotation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.sql.DataSource;

public final class GeoJsonAnnotationAuditStore {
    /**
     * Also the upper bound on the batch size, so no IN clause ever carries more than 250
     * placeholders.
     */
    public static final int DEFAULT_BATCH_SIZE = 250;
    public static final int DEFAULT_AUDIT_BATCH_SIZE = 50;

    // Source key used for annotations whose SOURCE value is null.
    private static final String NULL_SOURCE_SENTINEL = "__geojson_import_sql_null_source__";
    /**
     * The first %s takes the index hint (or nothing) and the second takes the placeholder list.
     * readJdbcAnnotationBatch reads the columns by position (1 = ID, 2 = MEDIAID, 3 = SOURCE), so
     * reordering the selected columns breaks it.
     */
    private static final String ANNOTATIONS_SELECT_TEMPLATE =
        "SELECT ID, MEDIAID, SOURCE FROM ANNOTATIONS%s WHERE MEDIAID IN (%s)";
    /**
     * The columns are read by position: 1 = ANNOTATIONID, 2 = CREATORTYPE.
     */
    private static final String HISTORY_SELECT_TEMPLATE =
        "SELECT ANNOTATIONID, CREATORTYPE FROM ANNOTATIONHISTORY%s WHERE ANNOTATIONID IN (%s)";

    private final DataSource dataSource;
    private final SolrServerAnnotationDAO solrAnnotationDao;
    /**
     * Always between 1 and DEFAULT_BATCH_SIZE after the constructor clamps it.
     */
    private final int batchSize;

    /**
     * The dialect only decides whether the generated SELECT gets a FORCE INDEX hint.
     */
    public enum SqlDialect {
        SQLITE,
        MARIADB
    }

    /**
     * PRIOR_CANDIDATE is used when the source key is in the caller's priorSources; every other
     * reported source is PROTECTED.
     */
    public enum SourceClassification {
        PRIOR_CANDIDATE,
        PROTECTED
    }

    /**
     * INITIAL_PRIOR_SOURCE_NOT_FOUND means at least one prior source has no JDBC annotation for
     * that media ID.
     */
    public enum GateStatus {
        OK,
        INITIAL_PRIOR_SOURCE_NOT_FOUND
    }

    /**
     * Uses the default batch size of 250.
     */
    public GeoJsonAnnotationAuditStore(
        DataSource dataSource,
        SolrServerAnnotationDAO solrAnnotationDao
    ) {
        this(dataSource, solrAnnotationDao, DEFAULT_BATCH_SIZE);
    }

    public GeoJsonAnnotationAuditStore(
        DataSource dataSource,
        SolrServerAnnotationDAO solrAnnotationDao,
        int batchSize
    ) {
        if (dataSource == null) {
            throw new IllegalArgumentException("dataSource must not be null");
        }
        if (solrAnnotationDao == null) {
            throw new IllegalArgumentException("solrAnnotationDao must not be null");
        }

        this.dataSource = dataSource;
        this.solrAnnotationDao = solrAnnotationDao;
        // Clamps the batch size instead of rejecting it: 0 or -5 becomes 1, 1000 becomes 250, and
        // 100 stays 100.
        this.batchSize = Math.max(1, Math.min(batchSize, DEFAULT_BATCH_SIZE));
    }

    /**
     * For MARIADB with 2 placeholders this yields "SELECT ID, MEDIAID, SOURCE FROM ANNOTATIONS
     * FORCE INDEX (MEDIA_ID_INDEX) WHERE MEDIAID IN (?, ?)"; SQLITE gets the same text without the
     * hint.
     */
    static String annotationsSelectSql(SqlDialect dialect, int placeholderCount) {
        validateSqlArguments(dialect, placeholderCount);
        String indexHint = dialect == SqlDialect.MARIADB ? " FORCE INDEX (MEDIA_ID_INDEX)" : "";
        return String.format(ANNOTATIONS_SELECT_TEMPLATE, indexHint, placeholders(placeholderCount));
    }

    /**
     * Builds the history query the same way as annotationsSelectSql, with the history index hint
     * for MARIADB.
     */
    static String annotationHistorySelectSql(SqlDialect dialect, int placeholderCount) {
        validateSqlArguments(dialect, placeholderCount);
        String indexHint = dialect == SqlDialect.MARIADB
            ? " FORCE INDEX (ANNOHIST_ID_IDX)" : "";
        return String.format(HISTORY_SELECT_TEMPLATE, indexHint, placeholders(placeholderCount));
    }

    /**
     * Throws IllegalArgumentException on null arguments or null media IDs, and passes
     * SQLExceptions from the JDBC reads through. The DAO reads run only after the JDBC connection
     * is closed.
     */
    public AuditResult audit(
        List<String> mediaIds,
        Set<String> priorSources,
        Set<String> highlightedProtectedSources
    ) throws SQLException {
        validateAuditArguments(mediaIds, priorSources, highlightedProtectedSources);

        // The TreeSet removes duplicates and sorts the IDs. This fixes the batch contents and the
        // order of the history and gate results, and keeps the source baselines sorted by media
        // ID.
        Set<String> resolvedMediaIds = new TreeSet<String>(mediaIds);
        // Hashes the sorted unique set, so ["b","a","a"] and ["a","b"] give the same hash.
        String resolvedMediaIdsSha256 = sortedUniqueSha256(resolvedMediaIds);

        Map<String, Map<String, List<String>>> jdbcIds = new HashMap<String, Map<String, List<String>>>();
        Map<String, Map<String, List<String>>> solrIds = new HashMap<String, Map<String, List<String>>>();
        Map<String, Boolean> personHistoryByAnnotationId = new HashMap<String, Boolean>();

        // When no media IDs are given, no connection is opened and the DAO is not called, so all
        // three result lists come back empty.
        if (!resolvedMediaIds.isEmpty()) {
            // A single connection serves both queries. The history read must follow the annotation
            // read because it only looks up IDs that read collected.
            try (Connection connection = dataSource.getConnection()) {
                SqlDialect dialect = dialect(connection);
                readJdbcAnnotations(connection, dialect, resolvedMediaIds, jdbcIds, batchSize);
                // History is read only for JDBC annotations under a prior source; DAO results
                // never feed it.
                readAnnotationHistory(
                    connection,
                    dialect,
                    priorAnnotationIds(jdbcIds, priorSources),
                    personHistoryByAnnotationId,
                    batchSize
                );
            }
            readSolrAnnotations(resolvedMediaIds, solrIds);
        }

        List<SourceBaseline> sourceBaselines = sourceBaselines(
            resolvedMediaIds,
            priorSources,
            highlightedProtectedSources,
            jdbcIds,
            solrIds
        );
        List<PriorSourceHistoryBaseline> historyBaselines = historyBaselines(
            resolvedMediaIds,
            priorSources,
            jdbcIds,
            personHistoryByAnnotationId
        );
        // Gate results look only at JDBC data.
        List<TargetGateResult> gateResults = gateResults(resolvedMediaIds, priorSources, jdbcIds);

        return new AuditResult(
            resolvedMediaIdsSha256,
            sourceBaselines,
            historyBaselines,
            gateResults
        );
    }

    /**
     * Checks the mediaIds list for null elements but does not check the elements of either set.
     */
    private static void validateAuditArguments(
        List<String> mediaIds,
        Set<String> priorSources,
        Set<String> highlightedProtectedSources
    ) {
        if (mediaIds == null) {
            throw new IllegalArgumentException("mediaIds must not be null");
        }
        if (priorSources == null) {
            throw new IllegalArgumentException("priorSources must not be null");
        }
        if (highlightedProtectedSources == null) {
            throw new IllegalArgumentException("highlightedProtectedSources must not be null");
        }
        for (String mediaId : mediaIds) {
            if (mediaId == null) {
                throw new IllegalArgumentException("mediaIds must not contain null");
            }
        }
    }

    /**
     * A count of zero is rejected because "IN ()" is not valid SQL and placeholders(0) would ask
     * StringBuilder for a capacity of -1.
     */
    private static void validateSqlArguments(SqlDialect dialect, int placeholderCount) {
        if (dialect == null) {
            throw new IllegalArgumentException("dialect must not be null");
        }
        if (placeholderCount <= 0) {
            throw new IllegalArgumentException("placeholderCount must be positive");
        }
    }

    /**
     * Only a URL starting with "jdbc:sqlite:", in any letter case, selects SQLITE. A null metadata
     * object, a null URL or any other URL all fall back to MARIADB.
     */
    private static SqlDialect dialect(Connection connection) throws SQLException {
        DatabaseMetaData metadata = connection.getMetaData();
        String url = metadata == null ? null : metadata.getURL();
        return url != null && url.toLowerCase(Locale.ENGLISH).startsWith("jdbc:sqlite:")
            ? SqlDialect.SQLITE
            : SqlDialect.MARIADB;
    }

    /**
     * Splits the sorted IDs into runs of batchSize and sends one query per run; 600 IDs with batch
     * size 250 give queries of 250, 250 and 100 IDs. The final partial batch is flushed after the
     * loop.
     */
    private static void readJdbcAnnotations(
        Connection connection,
        SqlDialect dialect,
        Set<String> mediaIds,
        Map<String, Map<String, List<String>>> idsByMedia,
        int batchSize
    ) throws SQLException {
        List<String> batch = new ArrayList<String>(batchSize);
        for (String mediaId : mediaIds) {
            batch.add(mediaId);
            if (batch.size() == batchSize) {
                readJdbcAnnotationBatch(connection, dialect, batch, idsByMedia);
                batch.clear();
            }
        }
        if (!batch.isEmpty()) {
            readJdbcAnnotationBatch(connection, dialect, batch, idsByMedia);
        }
    }

    /**
     * Adds each returned row to idsByMedia, keyed by the MEDIAID in the row, then by the source
     * key.
     */
    private static void readJdbcAnnotationBatch(
        Connection connection,
        SqlDialect dialect,
        List<String> mediaIds,
        Map<String, Map<String, List<String>>> idsByMedia
    ) throws SQLException {
        String sql = annotationsSelectSql(dialect, mediaIds.size());
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            bindStrings(statement, mediaIds);
            try (ResultSet resultSet = statement.executeQuery()) {
                while (resultSet.next()) {
                    // wasNull() reports only on the most recent getter, so each getter is followed
                    // straight away by its own wasNull() call.
                    long annotationId = resultSet.getLong(1);
                    boolean annotationIdWasNull = resultSet.wasNull();
                    String rawSource = resultSet.getString(3);
                    boolean sourceWasNull = resultSet.wasNull();
                    String mediaId = resultSet.getString(2);
                    boolean mediaIdWasNull = resultSet.wasNull();
                    // Rows with a null ID or a null MEDIAID are dropped. A null SOURCE is still
                    // kept, under the sentinel key.
                    if (annotationIdWasNull || mediaIdWasNull) {
                        continue;
                    }
                    String sourceKey = sourceWasNull ? NULL_SOURCE_SENTINEL : rawSource;
                    // The numeric ID is stored as its decimal string; the same string form is
                    // bound into the history query and later looked up in the history map.
                    addId(idsByMedia, mediaId, sourceKey, String.valueOf(annotationId));
                }
            }
        }
    }

    /**
     * Makes one DAO call per media ID, with no batching, and adds the results to idsByMedia under
     * the same sentinel rule for null sources.
     */
    private void readSolrAnnotations(
        Set<String> mediaIds,
        Map<String, Map<String, List<String>>> idsByMedia
    ) {
        for (String mediaId : mediaIds) {
            List<PublisherAnnotation> annotations = solrAnnotationDaoForRead(mediaId);
            for (PublisherAnnotation annotation : annotations) {
                // Skips null entries and any annotation whose id() equals the media ID being read.
                // The value recorded below comes from getId(), a different accessor.
                if (annotation == null || mediaId.equals(annotation.id())) {
                    continue;
                }
                String rawSource = annotation.getFieldValue(PublisherAnnotation.SOURCE);
                String sourceKey = rawSource == null ? NULL_SOURCE_SENTINEL : rawSource;
                addId(idsByMedia, mediaId, sourceKey, String.valueOf(annotation.getId()));
            }
        }
    }

    /**
     * Turns a null result from the DAO into an empty list so the caller can loop over it without a
     * check.
     */
    private List<PublisherAnnotation> solrAnnotationDaoForRead(String mediaId) {
        List<PublisherAnnotation> annotations = solrAnnotationDao.findByMediaId(mediaId);
        return annotations == null ? Collections.<PublisherAnnotation>emptyList() : annotations;
    }

    private static void readAnnotationHistory(
        Connection connection,
        SqlDialect dialect,
        Set<String> annotationIds,
        Map<String, Boolean> personHistoryByAnnotationId,
        int batchSize
    ) throws SQLException {
        // When no prior-source annotations were found, no history query is issued and the map
        // stays empty.
        if (annotationIds.isEmpty()) {
            return;
        }
        List<String> batch = new ArrayList<String>(batchSize);
        for (String annotationId : annotationIds) {
            batch.add(annotationId);
            if (batch.size() == batchSize) {
                readHistoryBatch(connection, dialect, batch, personHistoryByAnnotationId);
                batch.clear();
            }
        }
        if (!batch.isEmpty()) {
            readHistoryBatch(connection, dialect, batch, personHistoryByAnnotationId);
        }
    }

    /**
     * Builds a map from annotation ID to a flag that is TRUE if any of its history rows has
     * CREATORTYPE exactly "Person" (case-sensitive).
     */
    private static void readHistoryBatch(
        Connection connection,
        SqlDialect dialect,
        List<String> annotationIds,
        Map<String, Boolean> personHistoryByAnnotationId
    ) throws SQLException {
        String sql = annotationHistorySelectSql(dialect, annotationIds.size());
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            bindStrings(statement, annotationIds);
            try (ResultSet resultSet = statement.executeQuery()) {
                while (resultSet.next()) {
                    String annotationId = resultSet.getString(1);
                    boolean annotationIdWasNull = resultSet.wasNull();
                    String creatorType = resultSet.getString(2);
                    boolean creatorTypeWasNull = resultSet.wasNull();
                    // Rows with a null ANNOTATIONID are skipped; a null CREATORTYPE still counts
                    // as a non-person row.
                    if (annotationIdWasNull) {
                        continue;
                    }
                    // Any history row created by a person marks the annotation as person-protected.
                    if ("Person".equals(creatorType) && !creatorTypeWasNull) {
                        // TRUE is sticky: for rows "Tool", "Person", "Tool" the flag ends TRUE.
                        // FALSE is written only when no flag exists yet. An annotation with no
                        // history rows gets no entry at all, which later counts as not
                        // person-protected.
                        personHistoryByAnnotationId.put(annotationId, Boolean.TRUE);
                    } else if (!personHistoryByAnnotationId.containsKey(annotationId)) {
                        personHistoryByAnnotationId.put(annotationId, Boolean.FALSE);
                    }
                }
            }
        }
    }

    /**
     * Collects the IDs under any prior source across all media IDs. The TreeSet removes
     * duplicates, so each ID is queried once.
     */
    private static Set<String> priorAnnotationIds(
        Map<String, Map<String, List<String>>> jdbcIds,
        Set<String> priorSources
    ) {
        Set<String> annotationIds = new TreeSet<String>();
        for (Map<String, List<String>> bySource : jdbcIds.values()) {
            for (Map.Entry<String, List<String>> entry : bySource.entrySet()) {
                if (priorSources.contains(entry.getKey())) {
                    annotationIds.addAll(entry.getValue());
                }
            }
        }
        return annotationIds;
    }

    /**
     * Builds the JDBC and SOLR baselines for every media ID, then sorts them into one list.
     */
    private static List<SourceBaseline> sourceBaselines(
        Set<String> mediaIds,
        Set<String> priorSources,
        Set<String> highlightedProtectedSources,
        Map<String, Map<String, List<String>>> jdbcIds,
        Map<String, Map<String, List<String>>> solrIds
    ) {
        List<SourceBaseline> baselines = new ArrayList<SourceBaseline>();
        for (String mediaId : mediaIds) {
            addSourceBaselinesForStore(
                baselines,
                mediaId,
                StoreName.JDBC,
                priorSources,
                highlightedProtectedSources,
                jdbcIds.get(mediaId)
            );
            addSourceBaselinesForStore(
                baselines,
                mediaId,
                StoreName.SOLR,
                priorSources,
                highlightedProtectedSources,
                solrIds.get(mediaId)
            );
        }
        // Sorts by media ID, then source key, then StoreName declaration order, so the JDBC and
        // SOLR entries for the same source end up next to each other.
        Collections.sort(baselines, new Comparator<SourceBaseline>() {
            @Override
            public int compare(SourceBaseline left, SourceBaseline right) {
                int mediaComparison = left.getMediaId().compareTo(right.getMediaId());
                if (mediaComparison != 0) {
                    return mediaComparison;
                }
                int sourceComparison = left.getSourceKey().compareTo(right.getSourceKey());
                if (sourceComparison != 0) {
                    return sourceComparison;
                }
                return left.getStoreName().compareTo(right.getStoreName());
            }
        });
        return baselines;
    }

    /**
     * Reports every source the store returned for this media ID, plus every highlighted protected
     * source even when it has no rows. A prior source the store did not return is not reported
     * here.
     */
    private static void addSourceBaselinesForStore(
        List<SourceBaseline> baselines,
        String mediaId,
        StoreName storeName,
        Set<String> priorSources,
        Set<String> highlightedProtectedSources,
        Map<String, List<String>> idsBySource
    ) {
        Set<String> sources = new TreeSet<String>();
        if (idsBySource != null) {
            sources.addAll(idsBySource.keySet());
        }
        sources.addAll(highlightedProtectedSources);

        for (String sourceKey : sources) {
            List<String> ids = idsBySource == null ? null : idsBySource.get(sourceKey);
            if (ids == null && !highlightedProtectedSources.contains(sourceKey)) {
                continue;
            }
            // A highlighted source with no rows gets count 0 and the hash of an empty set.
            List<String> actualIds = ids == null
                ? Collections.<String>emptyList() : ids;
            // The row count keeps duplicates but the ID list does not: IDs ["7","7","3"] give a
            // rowCount of 3 and sortedIds ["3","7"]. The sort is by string, so "10" comes before
            // "9".
            baselines.add(new SourceBaseline(
                mediaId,
                sourceKey,
                storeName,
                priorSources.contains(sourceKey)
                    ? SourceClassification.PRIOR_CANDIDATE
                    : SourceClassification.PROTECTED,
                actualIds.size(),
                sortedUniqueSha256(actualIds),
                new ArrayList<String>(new TreeSet<String>(actualIds))
            ));
        }
    }

    /**
     * Produces exactly one entry per media ID and prior source, in sorted source order, even when
     * the source has no rows; that case records 0 and 0. Only JDBC IDs are counted.
     */
    private static List<PriorSourceHistoryBaseline> historyBaselines(
        Set<String> mediaIds,
        Set<String> priorSources,
        Map<String, Map<String, List<String>>> jdbcIds,
        Map<String, Boolean> personHistoryByAnnotationId
    ) {
        List<PriorSourceHistoryBaseline> baselines =
            new ArrayList<PriorSourceHistoryBaseline>();
        for (String mediaId : mediaIds) {
            Map<String, List<String>> bySource = jdbcIds.get(mediaId);
            for (String sourceKey : new TreeSet<String>(priorSources)) {
                List<String> ids = bySource == null ? null : bySource.get(sourceKey);
                // Duplicates are removed before counting. For IDs ["5","6","6","8"], where only
                // "6" has a Person history row, there are 3 distinct IDs, 1 person-protected and 2
                // replaceable.
                Set<String> distinctIds = ids == null
                    ? Collections.<String>emptySet() : new HashSet<String>(ids);
                int personProtectedCount = 0;
                for (String annotationId : distinctIds) {
                    if (Boolean.TRUE.equals(
                        personHistoryByAnnotationId.get(annotationId)
                    )) {
                        personProtectedCount++;
                    }
                }
                baselines.add(new PriorSourceHistoryBaseline(
                    mediaId,
                    sourceKey,
                    distinctIds.size() - personProtectedCount,
                    personProtectedCount
                ));
            }
        }
        return baselines;
    }

    /**
     * Gives every media ID one result listing the prior sources that have no JDBC IDs for it. With
     * an empty priorSources, every status is OK.
     */
    private static List<TargetGateResult> gateResults(
        Set<String> mediaIds,
        Set<String> priorSources,
        Map<String, Map<String, List<String>>> jdbcIds
    ) {
        List<TargetGateResult> results = new ArrayList<TargetGateResult>();
        for (String mediaId : mediaIds) {
            Set<String> missing = new TreeSet<String>();
            Map<String, List<String>> bySource = jdbcIds.get(mediaId);
            for (String sourceKey : priorSources) {
                if (bySource == null || !bySource.containsKey(sourceKey)
                    || bySource.get(sourceKey).isEmpty()) {
                    missing.add(sourceKey);
                }
            }
            results.add(new TargetGateResult(
                mediaId,
                missing.isEmpty()
                    ? GateStatus.OK : GateStatus.INITIAL_PRIOR_SOURCE_NOT_FOUND,
                missing
            ));
        }
        return results;
    }

    /**
     * Creates the nested map and list on first use and appends the ID without removing duplicates.
     */
    private static void addId(
        Map<String, Map<String, List<String>>> idsByMedia,
        String mediaId,
        String sourceKey,
        String annotationId
    ) {
        Map<String, List<String>> bySource = idsByMedia.get(mediaId);
        if (bySource == null) {
            bySource = new HashMap<String, List<String>>();
            idsByMedia.put(mediaId, bySource);
        }
        List<String> ids = bySource.get(sourceKey);
        if (ids == null) {
            ids = new ArrayList<String>();
            bySource.put(sourceKey, ids);
        }
        ids.add(annotationId);
    }

    /**
     * JDBC parameter indexes start at 1, so the element at list index i binds to parameter i + 1.
     */
    private static void bindStrings(PreparedStatement statement, List<String> values)
        throws SQLException {
        for (int i = 0; i < values.size(); i++) {
            statement.setString(i + 1, values.get(i));
        }
    }

    /**
     * For a count of 3 this returns "?, ?, ?"; the initial capacity of count * 3 - 1 is enough for
     * this text. The caller must pass a count of at least 1.
     */
    private static String placeholders(int count) {
        StringBuilder builder = new StringBuilder(count * 3 - 1);
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            builder.append('?');
        }
        return builder.toString();
    }

    /**
     * Removes duplicates, sorts in natural String order, joins with '\n' and hashes the UTF-8
     * bytes with SHA-256, giving 64 lowercase hex characters. Input order and duplicates therefore
     * do not change the result.
     */
    private static String sortedUniqueSha256(Iterable<String> values) {
        TreeSet<String> sorted = new TreeSet<String>();
        for (String value : values) {
            sorted.add(value);
        }
        StringBuilder joined = new StringBuilder();
        for (String value : sorted) {
            if (joined.length() > 0) {
                joined.append('\n');
            }
            joined.append(value);
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest(joined.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte value : digest) {
                // The mask turns the signed byte into 0 to 255, and the padding keeps two digits
                // per byte: 0x0a gives "a", which is written as "0a".
                String digits = Integer.toHexString(value & 0xff);
                if (digits.length() == 1) {
                    hex.append('0');
                }
                hex.append(digits);
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide SHA-256, so this is only reached if the
            // runtime breaks that requirement.
            throw new IllegalStateException("SHA-256 is unavailable", e);
        }
    }

    /**
     * Holds copies of the three result lists wrapped as unmodifiable. Each find method scans its
     * list in order and returns the first match, or null when there is none.
     */
    public static final class AuditResult {
        private final String resolvedMediaIdsSha256;
        private final List<SourceBaseline> sourceBaselines;
        private final List<PriorSourceHistoryBaseline> priorSourceHistory;
        private final List<TargetGateResult> gateResults;

        private AuditResult(
            String resolvedMediaIdsSha256,
            List<SourceBaseline> sourceBaselines,
            List<PriorSourceHistoryBaseline> priorSourceHistory,
            List<TargetGateResult> gateResults
        ) {
            this.resolvedMediaIdsSha256 = resolvedMediaIdsSha256;
            this.sourceBaselines = immutableList(sourceBaselines);
            this.priorSourceHistory = immutableList(priorSourceHistory);
            this.gateResults = immutableList(gateResults);
        }

        public String getResolvedMediaIdsSha256() {
            return resolvedMediaIdsSha256;
        }

        public List<SourceBaseline> getSourceBaselines() {
            return sourceBaselines;
        }

        public List<PriorSourceHistoryBaseline> getPriorSourceHistory() {
            return priorSourceHistory;
        }

        public List<TargetGateResult> getGateResults() {
            return gateResults;
        }

        /**
         * Because media ID, source key and store together identify a baseline, at most one entry
         * matches.
         */
        public SourceBaseline findSourceBaseline(
            String mediaId,
            String sourceKey,
            StoreName storeName
        ) {
            for (SourceBaseline baseline : sourceBaselines) {
                if (baseline.getMediaId().equals(mediaId)
                    && baseline.getSourceKey().equals(sourceKey)
                    && baseline.getStoreName() == storeName) {
                    return baseline;
                }
            }
            return null;
        }

        public PriorSourceHistoryBaseline findPriorSourceHistory(
            String mediaId,
            String sourceKey
        ) {
            for (PriorSourceHistoryBaseline baseline : priorSourceHistory) {
                if (baseline.getMediaId().equals(mediaId)
                    && baseline.getSourceKey().equals(sourceKey)) {
                    return baseline;
                }
            }
            return null;
        }

        /**
         * Returns null for a media ID that was not part of the audited set.
         */
        public TargetGateResult findGateResult(String mediaId) {
            for (TargetGateResult result : gateResults) {
                if (result.getMediaId().equals(mediaId)) {
                    return result;
                }
            }
            return null;
        }
    }

    public static final class SourceBaseline {
        private final String mediaId;
        private final String sourceKey;
        private final StoreName storeName;
        private final SourceClassification classification;
        /**
         * Counts rows including duplicates, unlike sortedIds.
         */
        private final int rowCount;
        /**
         * The hash of the distinct IDs in sorted order, computed the same way as the media-ID
         * hash.
         */
        private final String sortedIdSha256;
        private final List<String> sortedIds;

        private SourceBaseline(
            String mediaId,
            String sourceKey,
            StoreName storeName,
            SourceClassification classification,
            int rowCount,
            String sortedIdSha256,
            List<String> sortedIds
        ) {
            this.mediaId = mediaId;
            this.sourceKey = sourceKey;
            this.storeName = storeName;
            this.classification = classification;
            this.rowCount = rowCount;
            this.sortedIdSha256 = sortedIdSha256;
            // The copy keeps later changes to the caller's list out of this baseline.
            this.sortedIds = Collections.unmodifiableList(new ArrayList<String>(sortedIds));
        }

        public String getMediaId() {
            return mediaId;
        }

        public String getSourceKey() {
            return sourceKey;
        }

        public StoreName getStoreName() {
            return storeName;
        }

        public SourceClassification getClassification() {
            return classification;
        }

        public int getRowCount() {
            return rowCount;
        }

        public String getSortedIdSha256() {
            return sortedIdSha256;
        }

        public List<String> getSortedIds() {
            return sortedIds;
        }
    }

    public static final class PriorSourceHistoryBaseline {
        private final String mediaId;
        private final String sourceKey;
        /**
         * The number of distinct JDBC IDs under this prior source that have no Person history row.
         */
        private final int replaceableCount;
        private final int personProtectedCount;

        private PriorSourceHistoryBaseline(
            String mediaId,
            String sourceKey,
            int replaceableCount,
            int personProtectedCount
        ) {
            this.mediaId = mediaId;
            this.sourceKey = sourceKey;
            this.replaceableCount = replaceableCount;
            this.personProtectedCount = personProtectedCount;
        }

        public String getMediaId() {
            return mediaId;
        }

        public String getSourceKey() {
            return sourceKey;
        }

        public int getReplaceableCount() {
            return replaceableCount;
        }

        public int getPersonProtectedCount() {
            return personProtectedCount;
        }
    }

    public static final class TargetGateResult {
        private final String mediaId;
        private final GateStatus status;
        private final Set<String> missingPriorSources;

        private TargetGateResult(
            String mediaId,
            GateStatus status,
            Set<String> missingPriorSources
        ) {
            this.mediaId = mediaId;
            this.status = status;
            // Copied into a sorted set, so the missing sources are returned in natural order
            // whatever set the caller passed.
            this.missingPriorSources = Collections.unmodifiableSet(
                new TreeSet<String>(missingPriorSources)
            );
        }

        public String getMediaId() {
            return mediaId;
        }

        public GateStatus getStatus() {
            return status;
        }

        public Set<String> getMissingPriorSources() {
            return missingPriorSources;
        }
    }

    /**
     * Copies before wrapping, so later changes to the argument list do not show through.
     */
    private static <T> List<T> immutableList(List<T> values) {
        return Collections.unmodifiableList(new ArrayList<T>(values));
    }
}
