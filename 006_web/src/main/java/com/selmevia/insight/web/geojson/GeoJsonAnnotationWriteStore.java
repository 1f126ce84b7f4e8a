/*
 * Saves a GeoJSON annotation batch through the insight facade, then checks the result against JDBC
 * rows and the Solr index, returning outcome objects instead of throwing for shortfalls. saveNew
 * writes once and re-reads the JDBC count for the media/source pair. Its saved ID set fits
 * probeChildren's expected set, and a probe's missing set fits repairMissingChildren, which
 * reloads from the facade and resubmits to Solr. rebuildAndVerifyParent rebuilds the parent
 * document and compares a hash of its fields with a locally built expectation.
 * reconcileShortNewSource sorts a source's rows by their history; every result type is immutable
 * and holds sorted copies of its ID sets.
 */
package com.selmevia.insight.web.geojson;

import com.selmevia.insight.core.dao.lucene.SolrServerAnnotationDAO;
import com.selmevia.insight.core.domain.Annotation;
import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.core.domain.logic.InsightFacade;
import com.selmevia.insight.core.domain.logic.StandardInsight;
import com.selmevia.insight.core.utils.AnnotationMapper;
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
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Write-path adapter for GeoJSON annotation saves.
 *
 * <p>JDBC count shortages, missing Solr children, parent mismatches and
 * source reconciliation are reported as outcome values rather than
 * exceptions.</p>
 */
public final class GeoJsonAnnotationWriteStore {
    private static final Log logger = LogFactory.getLog(GeoJsonAnnotationWriteStore.class);
    /**
     * Bounds how many times saveNew re-reads the JDBC count after its single save call; the batch
     * itself is never resubmitted.
     */
    public static final int MAX_SAVE_ATTEMPTS = 3;
    /**
     * Each repair attempt reloads, resubmits and re-probes only the children still missing after
     * the previous attempt.
     */
    public static final int MAX_REPAIR_ATTEMPTS = 3;
    /**
     * An attempt whose commit throws still counts toward this limit even though no comparison
     * runs.
     */
    public static final int MAX_PARENT_VERIFY_ATTEMPTS = 3;
    /**
     * Dropped from both sides by verificationFieldNames, so these fields never affect the parent
     * hash comparison or the logged list of differing fields.
     */
    private static final Set<String> SOLR_MANAGED_FIELDS = fieldSet(
            "_version_", "_luna_when_text", "_luna_what_text", "_luna_who_text", "_luna_where_text");
    /**
     * Also removed by verificationFieldNames, so a parent is judged only on the remaining fields.
     */
    private static final Set<String> NOT_STORED_FIELDS = fieldSet(
            "annotationSearchField", "_parent_ocrText", "_parent_postOcrText", "_parent_userCorrectionText");
    /**
     * Static and volatile, so one sink is shared by every instance and a newly set sink is seen by
     * all threads; null means mismatches are only logged.
     */
    private static volatile ParentVerificationWarningSink parentVerificationWarningSink;

    /**
     * Largest number of IDs bound into one IN clause by protectedByHistory; for example 250 IDs
     * run as three queries of 100, 100 and 50 placeholders.
     */
    static final int HISTORY_CLASSIFY_CHUNK = 100;

    /**
     * All three collaborators are required; the constructor rejects null, so no later method
     * checks them again.
     */
    private final DataSource dataSource;
    private final SolrServerAnnotationDAO solrAnnotationDao;
    private final InsightFacade insight;

    public GeoJsonAnnotationWriteStore(
            DataSource dataSource,
            SolrServerAnnotationDAO solrAnnotationDao,
            InsightFacade insight) {
        if (dataSource == null) {
            throw new IllegalArgumentException("dataSource must not be null");
        }
        if (solrAnnotationDao == null) {
            throw new IllegalArgumentException("solrAnnotationDao must not be null");
        }
        if (insight == null) {
            throw new IllegalArgumentException("insight must not be null");
        }
        this.dataSource = dataSource;
        this.solrAnnotationDao = solrAnnotationDao;
        this.insight = insight;
    }

    /**
     * Saves one batch for a new source and verifies the authoritative JDBC
     * media/source rows after bounded retries.
     */
    public SaveResult saveNew(
            String mediaId,
            List<Annotation> annotations,
            int operationUserId,
            String newSource) throws SQLException {
        // Every argument is checked before any annotation is changed or saved, so invalid input
        // leaves the list untouched.
        requireText(mediaId, "mediaId");
        if (annotations == null || annotations.isEmpty()) {
            throw new IllegalArgumentException("annotations must not be null or empty");
        }
        requireText(newSource, "newSource");
        for (int i = 0; i < annotations.size(); i++) {
            Annotation annotation = annotations.get(i);
            if (annotation == null) {
                throw new IllegalArgumentException(
                        "annotations[" + i + "] must not be null");
            }
            // Requiring each annotation's source to equal newSource makes the later count by media
            // and source a count of exactly this batch's rows.
            if (!newSource.equals(annotation.getSource())) {
                throw new IllegalArgumentException(
                        "annotations[" + i + "].source must equal newSource");
            }
        }
        // Runs only after every element has passed validation, so a bad element cannot leave part
        // of the list relabelled.
        for (Annotation annotation : annotations) {
            annotation.setUserId(operationUserId);
        }

        int expectedCount = annotations.size();
        User operationUser = new User();
        operationUser.setId(operationUserId);
        JdbcCount last = null;
        // The save happens once; the loop below only polls JDBC for the rows to appear.
        insight.saveAnnotationBatch(annotations, mediaId, operationUser, false, newSource);
        // The count must match exactly: with 5 expected, reads of 3 then 5 give SAVED with
        // attempts 2, while rows already present under the same source push the count above 5 and
        // end in JDBC_SHORT with the last count and IDs read.
        for (int attempt = 1; attempt <= MAX_SAVE_ATTEMPTS; attempt++) {
            last = readCountAndIds(mediaId, newSource);
            if (last.count == expectedCount) {
                return new SaveResult(SaveOutcome.SAVED, expectedCount, last.count,
                        attempt, last.ids);
            }
        }
        return new SaveResult(SaveOutcome.JDBC_SHORT, expectedCount, last.count,
                MAX_SAVE_ATTEMPTS, last.ids);
    }

    /**
     * Probes only newly-created child annotations.  Pre-existing children with
     * the same text/shape but different IDs can never satisfy the result.
     */
    public ChildProbeResult probeChildren(
            String mediaId, String newSource, Set<String> expectedAnnotationIds) {
        requireText(mediaId, "mediaId");
        requireText(newSource, "newSource");
        requireIds(expectedAnnotationIds, "expectedAnnotationIds");
        // Copied into a TreeSet so the found and missing sets come back sorted and the caller's
        // set is never changed.
        Set<String> expected = new TreeSet<String>(expectedAnnotationIds);
        Set<String> found = new TreeSet<String>();
        // The commit comes before the lookup so the read follows it.
        solrAnnotationDao.commitTransaction();
        List<PublisherAnnotation> indexed = solrAnnotationDao.findByMediaId(mediaId);
        if (indexed != null) {
            for (PublisherAnnotation annotation : indexed) {
                // Net effect: non-null entries whose id is not the media ID (the entry findParent
                // treats as the parent) count as found only if the id is expected and the SOURCE
                // field equals newSource, so older children with other IDs or sources never match.
                if ((annotation == null || !mediaId.equals(annotation.id()))
                        && annotation != null
                        && expected.contains(annotation.id())
                        && newSource.equals(annotation.getFieldValue(
                                PublisherAnnotation.SOURCE))) {
                    found.add(annotation.id());
                }
            }
        }
        Set<String> missing = new TreeSet<String>(expected);
        missing.removeAll(found);
        // An empty or null index result is pending even when nothing is expected; with an empty
        // expected set and a non-empty index result the status is COMPLETE.
        ChildVerificationStatus status = indexed == null || indexed.isEmpty() || !missing.isEmpty()
                ? ChildVerificationStatus.VERIFICATION_PENDING
                : ChildVerificationStatus.COMPLETE;
        return new ChildProbeResult(status, found, missing);
    }

    /**
     * Reloads only annotations known to JDBC and resubmits only missing Solr
     * children.  It never wipes the parent.
     */
    public RepairResult repairMissingChildren(
            String mediaId, Set<String> missingAnnotationIds, int operationUserId) {
        requireText(mediaId, "mediaId");
        requireIds(missingAnnotationIds, "missingAnnotationIds");
        Set<String> stillMissing = new TreeSet<String>(missingAnnotationIds);
        // Nothing to repair: returns REPAIRED with 0 attempts and makes no facade or Solr call.
        if (stillMissing.isEmpty()) {
            return new RepairResult(RepairOutcome.REPAIRED, stillMissing, 0);
        }
        for (int attempt = 1; attempt <= MAX_REPAIR_ATTEMPTS; attempt++) {
            // Non-numeric IDs are dropped here, so they are never reloaded and can only leave the
            // missing set if the probe finds them already indexed.
            List<Integer> ids = integerIds(stillMissing);
            List<Annotation> loaded = insight.findAnnotationsByIds(ids);
            List<PublisherAnnotation> toSolr = new ArrayList<PublisherAnnotation>();
            // The source of the first non-null loaded annotation is used to probe all remaining
            // IDs.
            String source = null;
            if (loaded != null) {
                for (Annotation annotation : loaded) {
                    if (annotation == null) {
                        continue;
                    }
                    if (source == null) {
                        source = annotation.getSource();
                    }
                    PublisherAnnotation publisherAnnotation =
                            AnnotationMapper.createPublisherAnnotation(annotation);
                    // Resubmitted children are stamped with the operation user, not the user
                    // stored on the loaded row.
                    publisherAnnotation.setUserId(operationUserId);
                    toSolr.add(publisherAnnotation);
                }
            }
            if (!toSolr.isEmpty()) {
                solrAnnotationDao.save(toSolr);
            }
            // When nothing loads, there is no commit or probe and stillMissing stays as it was;
            // three such attempts end as VERIFICATION_PENDING with the original IDs.
            if (source != null) {
                solrAnnotationDao.commitTransaction();
                ChildProbeResult probe = probeChildren(mediaId, source, stillMissing);
                if (probe.getStatus() == ChildVerificationStatus.COMPLETE) {
                    // COMPLETE implies an empty missing set, so REPAIRED here always carries no
                    // IDs.
                    return new RepairResult(RepairOutcome.REPAIRED,
                            probe.getMissingAnnotationIds(), attempt);
                }
                // Later attempts narrow to what the probe still lacks, so children found earlier
                // are not resubmitted.
                stillMissing = new TreeSet<String>(probe.getMissingAnnotationIds());
            }
        }
        return new RepairResult(RepairOutcome.VERIFICATION_PENDING, stillMissing,
                MAX_REPAIR_ATTEMPTS);
    }

    /**
     * Rebuilds the parent through InsightFacade, verifies current JDBC truth,
     * and never writes a parent-only Solr document.
     */
    public ParentVerificationResult rebuildAndVerifyParent(String mediaId)
            throws SQLException {
        requireText(mediaId, "mediaId");
        for (int attempt = 1; attempt <= MAX_PARENT_VERIFY_ATTEMPTS; attempt++) {
            // A failed rebuild is not reported directly; the hash comparison below detects it.
            try {
                insight.updateAnnotationParentDoc(mediaId);
            } catch (RuntimeException ignored) {
                // A failed rebuild is detected by the verification below.
            } finally {
                // The commit runs even after a failed rebuild; if the commit throws, the attempt
                // is spent and verification is skipped, so three failing commits end as
                // VERIFICATION_PENDING with 3 attempts and nothing logged.
                try {
                    solrAnnotationDao.commitTransaction();
                } catch (RuntimeException ignored) {
                    continue;
                }
            }

            // The expected parent is built from the media's current JDBC rows, not from the batch
            // just saved, so children from every source count.
            List<Integer> currentIds = currentAnnotationIds(mediaId);
            List<Annotation> annotations = insight.findAnnotationsByIds(currentIds);
            PublisherAnnotation expected = expectedParent(mediaId, annotations);
            PublisherAnnotation actual = findParent(mediaId);
            // Both hashes use the union of the two documents' field names minus the excluded ones,
            // so a field present on only one side compares its values against an empty list and
            // causes a mismatch.
            if (expected != null && actual != null
                    && canonicalFieldMultimapHash(
                            expected,
                            verificationFieldNames(expected, actual)).equals(
                            canonicalFieldMultimapHash(
                                    actual,
                                    verificationFieldNames(expected, actual)))) {
                return new ParentVerificationResult(
                        ParentVerificationStatus.VERIFIED, attempt);
            }
            logParentVerificationFailure(mediaId, attempt, expected, actual);
        }
        return new ParentVerificationResult(
                ParentVerificationStatus.VERIFICATION_PENDING,
                MAX_PARENT_VERIFY_ATTEMPTS);
    }

    /**
     * Inspects JDBC by media/source and checks authoritative protection
     * history.  Any protected row requires senior review; otherwise the
     * result is a handoff.
     */
    public ReconcileResult reconcileShortNewSource(String mediaId, String newSource)
            throws SQLException {
        requireText(mediaId, "mediaId");
        requireText(newSource, "newSource");
        Set<String> partial = new TreeSet<String>();
        Set<String> protectedIds = new TreeSet<String>();
        // One connection serves both the media/source query and every history chunk query.
        try (Connection connection = dataSource.getConnection()) {
            try (PreparedStatement statement = connection.prepareStatement(
                    annotationsByMediaAndSourceSql(connection))) {
                statement.setString(1, mediaId);
                statement.setString(2, newSource);
                try (ResultSet resultSet = statement.executeQuery()) {
                    // Rows with a null ID are skipped and so are never checked against history.
                    while (resultSet.next()) {
                        String annotationId = resultSet.getString(1);
                        boolean annotationIdWasNull = resultSet.wasNull();
                        if (!annotationIdWasNull) {
                            partial.add(annotationId);
                        }
                    }
                }
            }
            protectedIds.addAll(protectedByHistory(connection, partial));
        }
        // With no partial rows, protectedIds is empty and the decision is HANDOFF_REQUIRED.
        ReconcileDecision decision = protectedIds.isEmpty()
                ? ReconcileDecision.HANDOFF_REQUIRED
                : ReconcileDecision.SENIOR_REVIEW_REQUIRED;
        return new ReconcileResult(decision, partial, protectedIds);
    }

    /**
     * Count and IDs come from two separate queries; the returned count is the COUNT(*) result, not
     * the size of the ID set.
     */
    private JdbcCount readCountAndIds(String mediaId, String source) throws SQLException {
        Set<String> ids = new TreeSet<String>();
        int count;
        try (Connection connection = dataSource.getConnection();
             PreparedStatement countStatement = connection.prepareStatement(
                     "SELECT COUNT(*) FROM ANNOTATIONS WHERE MEDIAID = ? AND SOURCE = ?")) {
            countStatement.setString(1, mediaId);
            countStatement.setString(2, source);
            try (ResultSet resultSet = countStatement.executeQuery()) {
                // A missing count row is treated as zero.
                if (resultSet.next()) {
                    count = resultSet.getInt(1);
                    resultSet.wasNull();
                } else {
                    count = 0;
                }
            }
            try (PreparedStatement idStatement = connection.prepareStatement(
                    "SELECT ID FROM ANNOTATIONS WHERE MEDIAID = ? AND SOURCE = ?")) {
                idStatement.setString(1, mediaId);
                idStatement.setString(2, source);
                try (ResultSet resultSet = idStatement.executeQuery()) {
                    while (resultSet.next()) {
                        String id = resultSet.getString(1);
                        boolean idWasNull = resultSet.wasNull();
                        if (!idWasNull) {
                            ids.add(id);
                        }
                    }
                }
            }
        }
        return new JdbcCount(count, ids);
    }

    /**
     * Reads the IDs as integers and skips null values, so the result can be passed straight to
     * findAnnotationsByIds.
     */
    private List<Integer> currentAnnotationIds(String mediaId) throws SQLException {
        List<Integer> ids = new ArrayList<Integer>();
        try (Connection connection = dataSource.getConnection();
             PreparedStatement statement = connection.prepareStatement(
                     mediaAnnotationIdsSql(connection))) {
            statement.setString(1, mediaId);
            try (ResultSet resultSet = statement.executeQuery()) {
                while (resultSet.next()) {
                    int id = resultSet.getInt(1);
                    boolean idWasNull = resultSet.wasNull();
                    if (!idWasNull) {
                        ids.add(id);
                    }
                }
            }
        }
        return ids;
    }

    /**
     * An ID is left unprotected only when it has at least one history row and none of its rows has
     * a null creator type or "Person"; for example, rows (7, "Person") and (7, "System") protect
     * 7, only (8, "System") leaves 8 unprotected, and an ID with no history rows is protected.
     */
    private Set<String> protectedByHistory(
            Connection connection, Set<String> annotationIds) throws SQLException {
        Set<String> protectedIds = new TreeSet<String>();
        if (annotationIds.isEmpty()) {
            return protectedIds;
        }
        List<String> all = new ArrayList<String>(annotationIds);
        Set<String> sawHistoryRow = new HashSet<String>();
        Set<String> sawProtectingRow = new HashSet<String>();
        // Chunking keeps each IN clause at or below HISTORY_CLASSIFY_CHUNK placeholders; the sets
        // collect results across all chunks before any ID is classified.
        for (int start = 0; start < all.size(); start += HISTORY_CLASSIFY_CHUNK) {
            List<String> chunk = all.subList(
                    start, Math.min(start + HISTORY_CLASSIFY_CHUNK, all.size()));
            try (PreparedStatement statement = connection.prepareStatement(
                    historyByAnnotationIdsSql(connection, chunk.size()))) {
                for (int i = 0; i < chunk.size(); i++) {
                    statement.setString(i + 1, chunk.get(i));
                }
                try (ResultSet resultSet = statement.executeQuery()) {
                    while (resultSet.next()) {
                        String annotationId = resultSet.getString(1);
                        boolean annotationIdWasNull = resultSet.wasNull();
                        String creatorType = resultSet.getString(2);
                        boolean creatorTypeWasNull = resultSet.wasNull();
                        // Both columns are read before this check because wasNull applies only to
                        // the most recent getString.
                        if (annotationIdWasNull) {
                            continue;
                        }
                        sawHistoryRow.add(annotationId);
                        if (creatorTypeWasNull || "Person".equals(creatorType)) {
                            sawProtectingRow.add(annotationId);
                        }
                    }
                }
            }
        }
        // Iterates the input IDs rather than the rows returned, so IDs missing from the history
        // table are still classified, as protected.
        for (String annotationId : all) {
            if (sawHistoryRow.contains(annotationId)
                    && !sawProtectingRow.contains(annotationId)) {
                continue;
            }
            protectedIds.add(annotationId);
        }
        return protectedIds;
    }

    /**
     * The index hint is added whenever isMariaDb is true; placeholderCount must equal the number
     * of values the caller binds.
     */
    private static String historyByAnnotationIdsSql(
            Connection connection, int placeholderCount) throws SQLException {
        String indexHint = isMariaDb(connection)
                ? " FORCE INDEX (ANNOHIST_ID_IDX)"
                : "";
        return "SELECT ANNOTATIONID, CREATORTYPE FROM ANNOTATIONHISTORY"
                + indexHint
                + " WHERE ANNOTATIONID IN (" + placeholders(placeholderCount) + ")";
    }

    /**
     * Produces comma-separated markers, for example 3 gives "?,?,?"; 0 gives an empty string, but
     * callers pass only non-empty chunks.
     */
    private static String placeholders(int count) {
        StringBuilder builder = new StringBuilder(Math.max(1, count * 2));
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append('?');
        }
        return builder.toString();
    }

    /**
     * A null list is mapped as empty. Enrichment runs only when the facade is a StandardInsight,
     * and each of the three steps swallows its own runtime failure, so later steps still run and a
     * partly enriched document is still compared.
     */
    private PublisherAnnotation expectedParent(
            String mediaId, List<Annotation> annotations) {
        PublisherAnnotation expected = AnnotationMapper.createPublisherAnnotationParentDoc(
                mediaId, annotations == null ? Collections.<Annotation>emptyList() : annotations);
        if (expected != null && insight instanceof StandardInsight) {
            StandardInsight standardInsight = (StandardInsight) insight;
            try {
                standardInsight.addLegacyTextToParentDoc(expected, mediaId);
            } catch (RuntimeException ignored) {
                // Enrichment is best-effort.
            }
            try {
                standardInsight.addMapKuratorValuesToParentDoc(expected, mediaId);
            } catch (RuntimeException ignored) {
                // Enrichment is best-effort.
            }
            try {
                standardInsight.addUserCorrectionTextToParentDoc(expected, mediaId);
            } catch (RuntimeException ignored) {
                // Enrichment is best-effort.
            }
            return expected;
        }
        return expected;
    }

    /**
     * The parent is the first non-null indexed entry whose id equals the media ID; null is
     * returned when the lookup yields null or no such entry.
     */
    private PublisherAnnotation findParent(String mediaId) {
        List<PublisherAnnotation> indexed = solrAnnotationDao.findByMediaId(mediaId);
        if (indexed == null) {
            return null;
        }
        for (PublisherAnnotation annotation : indexed) {
            if (annotation != null && mediaId.equals(annotation.id())) {
                return annotation;
            }
        }
        return null;
    }

    /**
     * Both statement texts bind only the media ID as parameter 1.
     */
    private static String mediaAnnotationIdsSql(Connection connection)
            throws SQLException {
        return isMariaDb(connection)
                ? "SELECT ID FROM ANNOTATIONS FORCE INDEX (MEDIA_ID_INDEX) "
                  + "WHERE MEDIAID = ?"
                : "SELECT ID FROM ANNOTATIONS WHERE MEDIAID = ?";
    }

    /**
     * Parameter 1 is the media ID and parameter 2 the source, in both variants.
     */
    private static String annotationsByMediaAndSourceSql(Connection connection)
            throws SQLException {
        return isMariaDb(connection)
                ? "SELECT ID FROM ANNOTATIONS FORCE INDEX (MEDIA_ID_INDEX) "
                  + "WHERE MEDIAID = ? AND SOURCE = ?"
                : "SELECT ID FROM ANNOTATIONS WHERE MEDIAID = ? AND SOURCE = ?";
    }

    /**
     * True for any URL not starting with "jdbc:sqlite:" ignoring case, and also when metadata or
     * the URL is null; "JDBC:SQLITE:/x" gives false and every other URL gets the index-hint SQL.
     */
    private static boolean isMariaDb(Connection connection) throws SQLException {
        DatabaseMetaData metadata = connection.getMetaData();
        String url = metadata == null ? null : metadata.getURL();
        return url == null || !url.toLowerCase(Locale.ENGLISH).startsWith("jdbc:sqlite:");
    }

    /**
     * Iterates in the set's order and skips unparsable values; a TreeSet {"12","7","abc"} gives
     * [12, 7].
     */
    private static List<Integer> integerIds(Set<String> ids) {
        List<Integer> result = new ArrayList<Integer>();
        for (String id : ids) {
            try {
                result.add(Integer.valueOf(id));
            } catch (NumberFormatException ignored) {
                // Non-numeric ids are skipped.
            }
        }
        return result;
    }

    /**
     * Only null and zero-length values are rejected; whitespace-only text passes.
     */
    private static void requireText(String value, String name) {
        if (value == null || value.length() == 0) {
            throw new IllegalArgumentException(name + " must not be null or empty");
        }
    }

    /**
     * An empty set is allowed; only a null set or a null element is rejected.
     */
    private static void requireIds(Set<String> ids, String name) {
        if (ids == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
        for (String id : ids) {
            if (id == null) {
                throw new IllegalArgumentException(name + " must not contain null");
            }
        }
    }

    /**
     * Returns a new mutable set, so callers may add and remove names without touching the
     * document.
     */
    private static Set<String> contractFieldNames(PublisherAnnotation expected) {
        Set<String> fields = new TreeSet<String>();
        if (expected != null) {
            fields.addAll(expected.getFieldNames());
        }
        return fields;
    }

    /**
     * Union of both documents' field names minus the excluded fields; the same arguments always
     * give the same set, so both hashes in rebuildAndVerifyParent cover identical fields.
     */
    private static Set<String> verificationFieldNames(
            PublisherAnnotation expected, PublisherAnnotation actual) {
        Set<String> fields = contractFieldNames(expected);
        if (actual != null) {
            fields.addAll(actual.getFieldNames());
        }
        fields.removeAll(SOLR_MANAGED_FIELDS);
        fields.removeAll(NOT_STORED_FIELDS);
        return fields;
    }

    /**
     * With no expected parent only the marker "expected-parent" is reported; with no actual parent
     * every expected field is reported; otherwise only fields whose sorted values differ are
     * reported.
     */
    private static void logParentVerificationFailure(
            String mediaId,
            int attempt,
            PublisherAnnotation expected,
            PublisherAnnotation actual) {
        Set<String> differingFields = new TreeSet<String>();
        if (expected == null) {
            differingFields.add("expected-parent");
        } else if (actual == null) {
            differingFields.addAll(verificationFieldNames(expected, null));
        } else {
            for (String fieldName : verificationFieldNames(expected, actual)) {
                if (!normalizedFieldValues(expected, fieldName)
                        .equals(normalizedFieldValues(actual, fieldName))) {
                    differingFields.add(fieldName);
                }
            }
        }
        logger.warn("parent verification mismatch mediaId=" + mediaId
                + " attempt=" + attempt
                + " differing fields=" + differingFields);
        // Reads the volatile field once so the null check and the call use the same sink even if
        // it is replaced concurrently.
        ParentVerificationWarningSink sink = parentVerificationWarningSink;
        if (sink != null) {
            // The sink gets a sorted, unmodifiable copy, so it cannot change the set used in the
            // log message.
            sink.warn(Collections.unmodifiableSet(
                    new TreeSet<String>(differingFields)));
        }
    }

    /**
     * Package-private and static: replacing the sink changes it for every instance, and passing
     * null turns it off.
     */
    static void setParentVerificationWarningSink(ParentVerificationWarningSink sink) {
        parentVerificationWarningSink = sink;
    }

    /**
     * Builds the excluded-field constants as sorted, unmodifiable sets.
     */
    private static Set<String> fieldSet(String... fieldNames) {
        Set<String> fields = new HashSet<String>();
        for (String fieldName : fieldNames) {
            fields.add(fieldName);
        }
        return immutableSet(fields);
    }

    /**
     * A null document or absent field gives an empty list, and sorting makes value order
     * irrelevant, so ["b","a"] equals ["a","b"].
     */
    private static List<String> normalizedFieldValues(
            PublisherAnnotation doc, String fieldName) {
        List<String> values = doc == null ? null : doc.getFieldValueList(fieldName);
        List<String> sortedValues = values == null ? new ArrayList<String>() : new ArrayList<String>(values);
        Collections.sort(sortedValues);
        return sortedValues;
    }

    /**
     * Fields are taken in sorted name order, each written as name, '=', comma-joined sorted values
     * and a newline; {title:[b,a], id:[7]} becomes "id=7\ntitle=a,b\n", whose UTF-8 bytes are
     * hashed with SHA-256 into 64 lowercase hex digits.
     */
    private static String canonicalFieldMultimapHash(
            PublisherAnnotation doc, Set<String> fieldNames) {
        TreeMap<String, List<String>> sorted = new TreeMap<String, List<String>>();
        for (String fieldName : fieldNames) {
            sorted.put(fieldName, normalizedFieldValues(doc, fieldName));
        }
        StringBuilder canonical = new StringBuilder();
        for (Map.Entry<String, List<String>> entry : sorted.entrySet()) {
            canonical.append(entry.getKey()).append('=');
            for (int i = 0; i < entry.getValue().size(); i++) {
                if (i > 0) {
                    canonical.append(',');
                }
                canonical.append(entry.getValue().get(i));
            }
            canonical.append('\n');
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(canonical.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte value : digest) {
                // Masking with 0xFF stops negative bytes from producing sign-extended hex, and
                // single digits are zero-padded so byte 0x0A becomes "0a", keeping every byte two
                // characters wide.
                String digits = Integer.toHexString(value & 0xFF);
                if (digits.length() == 1) {
                    hex.append('0');
                }
                hex.append(digits);
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // A missing SHA-256 provider is raised as an unchecked error, not an outcome value.
            throw new IllegalStateException("SHA-256 is unavailable", e);
        }
    }

    /**
     * Copies into a TreeSet, so later changes to the source set do not show through and iteration
     * is sorted.
     */
    private static Set<String> immutableSet(Set<String> values) {
        return Collections.unmodifiableSet(new TreeSet<String>(values));
    }

    /**
     * Pairs one re-read of the JDBC count with the IDs seen in the same call.
     */
    private static final class JdbcCount {
        private final int count;
        private final Set<String> ids;

        private JdbcCount(int count, Set<String> ids) {
            this.count = count;
            this.ids = immutableSet(ids);
        }
    }

    public enum SaveOutcome {
        SAVED,
        JDBC_SHORT
    }

    /**
     * attempts is the number of JDBC reads made; on JDBC_SHORT it equals MAX_SAVE_ATTEMPTS and the
     * counts and IDs are from the last read.
     */
    public static final class SaveResult {
        private final SaveOutcome outcome;
        private final int expectedCount;
        private final int actualCount;
        private final int attempts;
        private final Set<String> savedAnnotationIds;

        private SaveResult(
                SaveOutcome outcome,
                int expectedCount,
                int actualCount,
                int attempts,
                Set<String> savedAnnotationIds) {
            this.outcome = outcome;
            this.expectedCount = expectedCount;
            this.actualCount = actualCount;
            this.attempts = attempts;
            this.savedAnnotationIds = immutableSet(savedAnnotationIds);
        }

        public SaveOutcome getOutcome() { return outcome; }
        public int getExpectedCount() { return expectedCount; }
        public int getActualCount() { return actualCount; }
        public int getAttempts() { return attempts; }
        public Set<String> getSavedAnnotationIds() { return savedAnnotationIds; }
    }

    public enum ChildVerificationStatus {
        COMPLETE,
        VERIFICATION_PENDING
    }

    /**
     * found and missing partition the expected IDs: together they hold every ID the probe was
     * asked for, with no overlap.
     */
    public static final class ChildProbeResult {
        private final ChildVerificationStatus status;
        private final Set<String> foundAnnotationIds;
        private final Set<String> missingAnnotationIds;

        private ChildProbeResult(
                ChildVerificationStatus status,
                Set<String> foundAnnotationIds,
                Set<String> missingAnnotationIds) {
            this.status = status;
            this.foundAnnotationIds = immutableSet(foundAnnotationIds);
            this.missingAnnotationIds = immutableSet(missingAnnotationIds);
        }

        public ChildVerificationStatus getStatus() { return status; }
        public Set<String> getFoundAnnotationIds() { return foundAnnotationIds; }
        public Set<String> getMissingAnnotationIds() { return missingAnnotationIds; }
    }

    public enum RepairOutcome {
        REPAIRED,
        VERIFICATION_PENDING
    }

    /**
     * attempts is 0 when the input set was empty and MAX_REPAIR_ATTEMPTS when repair ends as
     * VERIFICATION_PENDING.
     */
    public static final class RepairResult {
        private final RepairOutcome outcome;
        private final Set<String> stillMissingAnnotationIds;
        private final int attempts;

        private RepairResult(
                RepairOutcome outcome,
                Set<String> stillMissingAnnotationIds,
                int attempts) {
            this.outcome = outcome;
            this.stillMissingAnnotationIds = immutableSet(stillMissingAnnotationIds);
            this.attempts = attempts;
        }

        public RepairOutcome getOutcome() { return outcome; }
        public Set<String> getStillMissingAnnotationIds() { return stillMissingAnnotationIds; }
        public int getAttempts() { return attempts; }
    }

    public enum ParentVerificationStatus {
        VERIFIED,
        VERIFICATION_PENDING
    }

    /**
     * attempts is the attempt that verified, or MAX_PARENT_VERIFY_ATTEMPTS when verification is
     * still pending.
     */
    public static final class ParentVerificationResult {
        private final ParentVerificationStatus status;
        private final int attempts;

        private ParentVerificationResult(ParentVerificationStatus status, int attempts) {
            this.status = status;
            this.attempts = attempts;
        }

        public ParentVerificationStatus getStatus() { return status; }
        public int getAttempts() { return attempts; }
    }

    public enum ReconcileDecision {
        HANDOFF_REQUIRED,
        SENIOR_REVIEW_REQUIRED
    }

    /**
     * protectedAnnotationIds is always a subset of partialAnnotationIds, and the decision is
     * SENIOR_REVIEW_REQUIRED exactly when it is non-empty.
     */
    public static final class ReconcileResult {
        private final ReconcileDecision decision;
        private final Set<String> partialAnnotationIds;
        private final Set<String> protectedAnnotationIds;

        private ReconcileResult(
                ReconcileDecision decision,
                Set<String> partialAnnotationIds,
                Set<String> protectedAnnotationIds) {
            this.decision = decision;
            this.partialAnnotationIds = immutableSet(partialAnnotationIds);
            this.protectedAnnotationIds = immutableSet(protectedAnnotationIds);
        }

        public ReconcileDecision getDecision() { return decision; }
        public Set<String> getPartialAnnotationIds() { return partialAnnotationIds; }
        public Set<String> getProtectedAnnotationIds() {
            return protectedAnnotationIds;
        }
    }

    /**
     * Called once per failed parent attempt that reached the comparison, with a sorted,
     * unmodifiable set of differing field names.
     */
    interface ParentVerificationWarningSink {
        void warn(Set<String> differingFields);
    }

}
