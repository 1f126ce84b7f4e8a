/*
 * Records seven deployment settings, three canonical directory paths and four numeric limits, so
 * two deployments can be compared. A stamp built with of() is compared key by key through
 * differingKeys, or condensed into one SHA-256 hex value by valuesSha256. readIfPresent loads the
 * stored stamp from row id 1 of a SQLite table named deployment_stamp, or returns null when there
 * is none. Paths given to of() are canonicalized, but read() uses the stored strings verbatim.
 */
package com.selmevia.insight.web.geojson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Immutable seven-key fingerprint of the deployment settings. */
public final class GeoJsonDeploymentStamp {

    /**
     * These key names serve as the labels returned by differingKeys and as the left side of each
     * hashed line in valuesSha256, so renaming a key changes both the reported label and the hash.
     */
    public static final String JOB_STORE_PATH = "geojson.web.jobStorePath";
    public static final String STAGING_ROOT = "geojson.web.stagingRoot";
    public static final String REPORT_ROOT = "geojson.reports";
    public static final String MAX_FILE_BYTES = "geojson.web.maxFileBytes";
    public static final String MAX_DELIVERY_BYTES = "geojson.web.maxDeliveryBytes";
    public static final String MAX_FILES = "geojson.web.maxFiles";
    public static final String MAX_RESERVED_BYTES = "geojson.web.maxReservedBytes";

    private final String jobStorePath;
    private final String stagingRoot;
    private final String reportRoot;
    private final long maxFileBytes;
    private final long maxDeliveryBytes;
    private final int maxFiles;
    private final long maxReservedBytes;

    /**
     * Private constructor: of() passes it canonicalized paths, while read() passes stored database
     * strings unchanged.
     */
    private GeoJsonDeploymentStamp(String jobStorePath, String stagingRoot, String reportRoot,
            long maxFileBytes, long maxDeliveryBytes, int maxFiles, long maxReservedBytes) {
        this.jobStorePath = jobStorePath;
        this.stagingRoot = stagingRoot;
        this.reportRoot = reportRoot;
        this.maxFileBytes = maxFileBytes;
        this.maxDeliveryBytes = maxDeliveryBytes;
        this.maxFiles = maxFiles;
        this.maxReservedBytes = maxReservedBytes;
    }

    public static GeoJsonDeploymentStamp of(Path jobStorePath, Path stagingRoot, Path reportRoot,
            long maxFileBytes, long maxDeliveryBytes, int maxFiles, long maxReservedBytes) {
        // Rejected here because canonical() would dereference a null path.
        if (jobStorePath == null || stagingRoot == null || reportRoot == null) {
            throw new IllegalArgumentException("deployment stamp paths must not be null");
        }
        return new GeoJsonDeploymentStamp(canonical(jobStorePath), canonical(stagingRoot),
                canonical(reportRoot), maxFileBytes, maxDeliveryBytes, maxFiles, maxReservedBytes);
    }

    /**
     * The path is made absolute and "." and ".." are removed lexically, so "data/../jobs" under
     * /srv becomes /srv/jobs. An existing path is then resolved with toRealPath, which follows
     * symbolic links. If that fails, or the path does not exist, the lexical form is returned
     * instead.
     */
    static String canonical(Path path) {
        Path absolute = path.toAbsolutePath().normalize();
        if (Files.exists(absolute)) {
            try {
                return absolute.toRealPath().toString();
            } catch (IOException ignored) { }
        }
        return absolute.toString();
    }

    /**
     * Returns the names of the keys whose values differ, in declaration order, as an unmodifiable
     * list that is empty when the stamps match. Paths are compared as exact, case-sensitive
     * strings.
     */
    public List<String> differingKeys(GeoJsonDeploymentStamp other) {
        if (other == null) {
            throw new IllegalArgumentException("other stamp must not be null");
        }
        List<String> keys = new ArrayList<String>();
        if (!jobStorePath.equals(other.jobStorePath)) keys.add(JOB_STORE_PATH);
        if (!stagingRoot.equals(other.stagingRoot)) keys.add(STAGING_ROOT);
        if (!reportRoot.equals(other.reportRoot)) keys.add(REPORT_ROOT);
        if (maxFileBytes != other.maxFileBytes) keys.add(MAX_FILE_BYTES);
        if (maxDeliveryBytes != other.maxDeliveryBytes) keys.add(MAX_DELIVERY_BYTES);
        if (maxFiles != other.maxFiles) keys.add(MAX_FILES);
        if (maxReservedBytes != other.maxReservedBytes) keys.add(MAX_RESERVED_BYTES);
        return Collections.unmodifiableList(keys);
    }

    /**
     * Builds seven "key=value\n" lines in declaration order, with numbers in decimal. It hashes
     * their UTF-8 bytes and returns the digest as 64 lowercase hex characters.
     */
    public String valuesSha256() {
        String text = JOB_STORE_PATH + "=" + jobStorePath + "\n"
                + STAGING_ROOT + "=" + stagingRoot + "\n"
                + REPORT_ROOT + "=" + reportRoot + "\n"
                + MAX_FILE_BYTES + "=" + maxFileBytes + "\n"
                + MAX_DELIVERY_BYTES + "=" + maxDeliveryBytes + "\n"
                + MAX_FILES + "=" + maxFiles + "\n"
                + MAX_RESERVED_BYTES + "=" + maxReservedBytes + "\n";
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            // Masking with 0xff keeps negative bytes from being sign-extended, so byte -1 prints
            // as "ff".
            for (byte value : digest) hex.append(String.format("%02x", value & 0xff));
            return hex.toString();
        } catch (NoSuchAlgorithmException unavailable) {
            throw new IllegalStateException("SHA-256 is unavailable", unavailable);
        }
    }

    /**
     * Returns null when the file is null, absent or not a regular file, when the table does not
     * exist, or when row id 1 is missing. It throws SQLException if the SQLite driver class cannot
     * be loaded.
     */
    public static GeoJsonDeploymentStamp readIfPresent(File databaseFile) throws SQLException {
        if (databaseFile == null || !databaseFile.isFile()) return null;
        try {
            // Loading the class registers the SQLite driver with DriverManager before the
            // connection is requested.
            Class.forName("org.sqlite.JDBC");
        } catch (ClassNotFoundException missing) {
            throw new SQLException("SQLite JDBC driver is unavailable", missing);
        }
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite:"
                + databaseFile.getAbsolutePath())) {
            // Checks sqlite_master first, so a database without the table yields null rather than
            // an SQL error from the query in read().
            try (PreparedStatement statement = connection.prepareStatement(
                    "SELECT 1 FROM sqlite_master WHERE type='table' AND name='deployment_stamp'");
                    ResultSet rows = statement.executeQuery()) {
                if (!rows.next()) return null;
            }
            return read(connection);
        }
    }

    /**
     * Reads only the row with id 1, mapping the columns in constructor order. For SQL NULL in a
     * numeric column, JDBC getLong and getInt return 0.
     */
    static GeoJsonDeploymentStamp read(Connection connection) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT job_store_path, staging_root, report_root, max_file_bytes, "
                + "max_delivery_bytes, max_files, max_reserved_bytes FROM deployment_stamp WHERE id=1");
                ResultSet rows = statement.executeQuery()) {
            if (!rows.next()) return null;
            return new GeoJsonDeploymentStamp(rows.getString(1), rows.getString(2), rows.getString(3),
                    rows.getLong(4), rows.getLong(5), rows.getInt(6), rows.getLong(7));
        }
    }

    public String getJobStorePath() { return jobStorePath; }
    public String getStagingRoot() { return stagingRoot; }
    public String getReportRoot() { return reportRoot; }
    public long getMaxFileBytes() { return maxFileBytes; }
    public long getMaxDeliveryBytes() { return maxDeliveryBytes; }
    public int getMaxFiles() { return maxFiles; }
    public long getMaxReservedBytes() { return maxReservedBytes; }
}
