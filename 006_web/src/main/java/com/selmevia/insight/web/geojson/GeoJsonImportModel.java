/*
 * Holds the immutable result types for planning a GeoJSON import: a status and issues for each
 * file, resolved media targets, and a plan for the whole run. Each constructor copies its input
 * lists into unmodifiable lists and rejects nulls in required fields, so an instance cannot change
 * after it is built. PlanResult contains PlannedFile entries, which carry ResolvedTarget and
 * ValidationIssue values. PlanResult also sorts its lists into a fixed order and derives a SHA-256
 * fingerprint of the ready media ids. ConversionResult pairs Annotation objects with issues, and
 * MatchResult records the media ids that one MatchMethod found, along with dimensions.
 */
package com.selmevia.insight.web.geojson;

import com.selmevia.insight.core.domain.Annotation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

/** Immutable value objects for GeoJSON import planning. */
public final class GeoJsonImportModel {
    /**
     * Never instantiated; the outer class only groups the nested types and the shared helpers
     * below.
     */
    private GeoJsonImportModel() {
    }

    public enum FileStatus {
        DISCOVERED,
        UNCHANGED,
        READY,
        NEEDS_MAPPING,
        INVALID,
        MISSING_FROM_DELIVERY,
        VERSION_CONFLICT
    }

    public enum TargetState {
        PENDING,
        SAVING_NEW,
        NEW_JDBC_SAVED,
        NEW_SOLR_VERIFIED,
        PRIOR_CLEANED,
        PARENT_VERIFIED,
        IMPORTED,
        FAILED
    }

    /**
     * Recorded on MatchResult and ResolvedTarget; no logic in this file branches on which constant
     * is chosen.
     */
    public enum MatchMethod {
        OVERRIDE,
        NUMERIC_DOT,
        LITERAL,
        SHARED_SIZE0,
        SIZE0_BASENAME
    }

    /**
     * Candidate media ids found for one file by one MatchMethod, plus a width and height. The ids
     * list may hold zero, one or many entries and is checked only for being non-null.
     */
    public static final class MatchResult {
        private final List<String> mediaIds;
        private final MatchMethod method;
        private final int width;
        private final int height;

        public MatchResult(List<String> mediaIds, MatchMethod method, int width, int height) {
            this.mediaIds = immutableCopy(mediaIds);
            this.method = Objects.requireNonNull(method);
            this.width = width;
            this.height = height;
        }

        public List<String> getMediaIds() {
            return mediaIds;
        }

        public MatchMethod getMethod() {
            return method;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * Describes one problem found in an input file. featureIndex is the only field not
     * null-checked and may be null; code and message are required.
     */
    public static final class ValidationIssue {
        private final String relativePath;
        private final Integer featureIndex;
        private final String code;
        private final String message;

        public ValidationIssue(String relativePath, Integer featureIndex, String code, String message) {
            this.relativePath = Objects.requireNonNull(relativePath);
            this.featureIndex = featureIndex;
            this.code = Objects.requireNonNull(code);
            this.message = Objects.requireNonNull(message);
        }

        public String getRelativePath() {
            return relativePath;
        }

        public Integer getFeatureIndex() {
            return featureIndex;
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Output of converting one file. Both lists are copied, so later changes to the caller's lists
     * never show through.
     */
    public static final class ConversionResult {
        private final List<Annotation> annotations;
        private final List<ValidationIssue> issues;

        public ConversionResult(List<Annotation> annotations, List<ValidationIssue> issues) {
            this.annotations = immutableCopy(annotations);
            this.issues = immutableCopy(issues);
        }

        public List<Annotation> getAnnotations() {
            return annotations;
        }

        public List<ValidationIssue> getIssues() {
            return issues;
        }
    }

    /**
     * Pairs one file with one media id, along with its match method, dimensions, expected count
     * and state. Because every field is final, recording a new state means building a new
     * ResolvedTarget.
     */
    public static final class ResolvedTarget {
        private final long targetId;
        private final String relativePath;
        private final String mediaId;
        private final MatchMethod method;
        private final int width;
        private final int height;
        private final int expectedCount;
        private final TargetState state;

        public ResolvedTarget(long targetId, String relativePath, String mediaId, MatchMethod method,
                              int width, int height, int expectedCount, TargetState state) {
            this.targetId = targetId;
            this.relativePath = Objects.requireNonNull(relativePath);
            this.mediaId = Objects.requireNonNull(mediaId);
            this.method = Objects.requireNonNull(method);
            this.width = width;
            this.height = height;
            this.expectedCount = expectedCount;
            this.state = Objects.requireNonNull(state);
        }

        public long getTargetId() {
            return targetId;
        }

        public String getRelativePath() {
            return relativePath;
        }

        public String getMediaId() {
            return mediaId;
        }

        public MatchMethod getMethod() {
            return method;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getExpectedCount() {
            return expectedCount;
        }

        public TargetState getState() {
            return state;
        }
    }

    /**
     * Plan entry for one delivered file, carrying its content hash, status, targets and issues;
     * sha256 must be non-null, but its format is not checked here.
     */
    public static final class PlannedFile {
        private final String relativePath;
        private final String sha256;
        private final FileStatus status;
        private final List<ResolvedTarget> targets;
        private final List<ValidationIssue> issues;

        public PlannedFile(String relativePath, String sha256, FileStatus status,
                           List<ResolvedTarget> targets, List<ValidationIssue> issues) {
            this.relativePath = Objects.requireNonNull(relativePath);
            this.sha256 = Objects.requireNonNull(sha256);
            this.status = Objects.requireNonNull(status);
            this.targets = immutableCopy(targets);
            this.issues = immutableCopy(issues);
        }

        public String getRelativePath() {
            return relativePath;
        }

        public String getSha256() {
            return sha256;
        }

        public FileStatus getStatus() {
            return status;
        }

        public List<ResolvedTarget> getTargets() {
            return targets;
        }

        public List<ValidationIssue> getIssues() {
            return issues;
        }
    }

    /**
     * Plan for one whole run. The constructor sorts both lists and derives the media-id
     * fingerprint, so the same inputs given in any order yield the same list order and the same
     * hash.
     */
    public static final class PlanResult {
        private final long runId;
        private final String version;
        private final String newSource;
        private final List<PlannedFile> files;
        private final List<ResolvedTarget> readyTargets;
        private final String sortedReadyMediaIdsSha256;

        public PlanResult(long runId, String version, String newSource,
                          List<PlannedFile> files, List<ResolvedTarget> readyTargets) {
            this.runId = runId;
            this.version = Objects.requireNonNull(version);
            this.newSource = Objects.requireNonNull(newSource);
            this.files = sortedFiles(files);
            this.readyTargets = sortedTargets(readyTargets);
            // Must run after readyTargets is assigned because it reads that field. The hash does
            // not depend on the list's order, because hashMediaIds sorts again through a TreeSet.
            this.sortedReadyMediaIdsSha256 = hashMediaIds(this.readyTargets);
        }

        public long getRunId() {
            return runId;
        }

        public String getVersion() {
            return version;
        }

        public String getNewSource() {
            return newSource;
        }

        public List<PlannedFile> getFiles() {
            return files;
        }

        public List<ResolvedTarget> getReadyTargets() {
            return readyTargets;
        }

        public String getSortedReadyMediaIdsSha256() {
            return sortedReadyMediaIdsSha256;
        }
    }

    /**
     * Shallow copy: a null list throws NullPointerException, null elements are kept, and the
     * element objects themselves are shared, not copied.
     */
    private static <T> List<T> immutableCopy(List<T> values) {
        return Collections.unmodifiableList(new ArrayList<>(Objects.requireNonNull(values)));
    }

    /**
     * String.compareTo compares UTF-16 code units, so this ordering is case-sensitive: B.geojson
     * sorts before a.geojson. Collections.sort is stable, so files with equal paths keep their
     * input order.
     */
    private static List<PlannedFile> sortedFiles(List<PlannedFile> files) {
        List<PlannedFile> sorted = new ArrayList<>(Objects.requireNonNull(files));
        Collections.sort(sorted, new Comparator<PlannedFile>() {
            @Override
            public int compare(PlannedFile left, PlannedFile right) {
                return left.getRelativePath().compareTo(right.getRelativePath());
            }
        });
        return Collections.unmodifiableList(sorted);
    }

    /**
     * Orders by relativePath, then by mediaId to break ties. For example, (x, m2), (a, m9), (x,
     * m1) becomes (a, m9), (x, m1), (x, m2).
     */
    private static List<ResolvedTarget> sortedTargets(List<ResolvedTarget> readyTargets) {
        List<ResolvedTarget> sorted = new ArrayList<>(Objects.requireNonNull(readyTargets));
        Collections.sort(sorted, new Comparator<ResolvedTarget>() {
            @Override
            public int compare(ResolvedTarget left, ResolvedTarget right) {
                int relativePathComparison = left.getRelativePath().compareTo(right.getRelativePath());
                if (relativePathComparison != 0) {
                    return relativePathComparison;
                }
                return left.getMediaId().compareTo(right.getMediaId());
            }
        });
        return Collections.unmodifiableList(sorted);
    }

    /**
     * The TreeSet removes duplicate media ids and sorts them; they are joined with newlines (no
     * trailing newline), and the UTF-8 bytes are hashed. Targets with ids b, a, b give the text a,
     * newline, b, so the result ignores target order and how many targets share an id.
     */
    private static String hashMediaIds(List<ResolvedTarget> readyTargets) {
        Set<String> mediaIds = new TreeSet<String>();
        for (ResolvedTarget target : readyTargets) {
            mediaIds.add(target.getMediaId());
        }
        StringBuilder joined = new StringBuilder();
        for (String mediaId : mediaIds) {
            if (joined.length() > 0) {
                joined.append('\n');
            }
            joined.append(mediaId);
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(joined.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte value : digest) {
                // Masking with 0xff turns the signed byte into 0 to 255. One-digit results are
                // zero-padded (byte 10 gives 0a), so the output is always 64 lowercase hex
                // characters.
                String digits = Integer.toHexString(value & 0xff);
                if (digits.length() == 1) {
                    hex.append('0');
                }
                hex.append(digits);
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this checked exception is rethrown
            // unchecked instead of being declared.
            throw new IllegalStateException("SHA-256 is unavailable", e);
        }
    }
}
