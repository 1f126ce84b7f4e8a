/*
 * Stages GeoJSON uploads for jobs whose expected files are listed as rows in a SQL file_receipts
 * table. Each upload is streamed into a temporary file below a staging root and moved to its final
 * path. Its receipt is then switched from EXPECTED to UPLOADED with size and SHA-256, in a
 * transaction that only succeeds while the job is UPLOADING. Finalizing first adopts files left on
 * disk, then re-verifies every receipt against its bytes before asking the job store to queue the
 * job. Separate cleanup paths remove unowned stale files, a cancelled job's files and receipts,
 * and any importer run still open for that job. Every path is kept under the root by lexical and
 * real-path checks, and all SQL runs on the one shared connection, whose auto-commit is switched
 * off and restored around each multi-step write.
 */
package com.selmevia.insight.web.geojson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

/**
 * All SQL goes through the single connection given to the constructor; receive, reconcile and
 * reconcileExistingReceipt turn its auto-commit off for their writes and put the earlier setting
 * back afterwards.
 */
public final class GeoJsonUploadStager {
    private static final Logger LOGGER = Logger.getLogger(GeoJsonUploadStager.class.getName());
    /**
     * Stored receipt states are compared case-insensitively but always written with these exact
     * strings.
     */
    private static final String EXPECTED = "EXPECTED";
    private static final String UPLOADED = "UPLOADED";
    /**
     * Absolute and normalized once, so every startsWith containment check compares against the
     * same form of the root.
     */
    private final Path stagingRoot;
    private final GeoJsonJobStore store;
    private final Connection connection;
    /**
     * Compared against the number of receipts in a job, counting every state, not just uploaded
     * ones.
     */
    private final int maxParts;
    private final long maxFileBytes;
    /**
     * Compared against the sum of declared sizes of all receipts in the job, and also against the
     * bytes of a single stream.
     */
    private final long maxDeliveryBytes;
    /**
     * Volatile so a hook set from another thread is seen; each use copies it to a local first, so
     * a concurrent reset cannot null it between the check and the call.
     */
    private volatile CrashHook crashHook;
    private volatile DeleteHook deleteHook;

    /**
     * Rejects null collaborators and any limit below 1, so later size checks can assume positive
     * bounds.
     */
    public GeoJsonUploadStager(Path stagingRoot, GeoJsonJobStore store, Connection connection,
            int maxParts, long maxFileBytes, long maxDeliveryBytes) {
        if (stagingRoot == null || store == null || connection == null) {
            throw new IllegalArgumentException("stagingRoot, store, and connection are required");
        }
        if (maxParts < 1 || maxFileBytes < 1L || maxDeliveryBytes < 1L) {
            throw new IllegalArgumentException("upload limits must be positive");
        }
        this.stagingRoot = stagingRoot.toAbsolutePath().normalize();
        this.store = store;
        this.connection = connection;
        this.maxParts = maxParts;
        this.maxFileBytes = maxFileBytes;
        this.maxDeliveryBytes = maxDeliveryBytes;
    }

    /**
     * Idempotent upload of one expected file: an already UPLOADED receipt is returned as is, a
     * matching file left on disk is adopted, and otherwise exactly the declared number of bytes is
     * streamed, installed and recorded. The job must be UPLOADING on entry, otherwise
     * InventoryFrozenException. The caller's stream is closed on every exit.
     */
    public Receipt receive(long jobId, String fileId, InputStream input, String contentType,
            String clientSha256)
                    throws IOException, RejectedUploadException, InventoryFrozenException {
        // Checked before the try-with-resources because a null resource would simply be skipped
        // there.
        if (input == null) {
            throw rejected("upload stream is required");
        }
        try (InputStream upload = input) {
            // The receipt is looked up before the job, so an unknown file id is reported even when
            // the job is also unknown.
            ReceiptRow receipt = findReceipt(jobId, fileId);
            if (receipt == null) {
                throw rejected("unknown upload file");
            }
            GeoJsonJobStore.JobStatus status = readStatus(jobId);
            if (status == null) {
                throw rejected("unknown upload job");
            }
            if (status.getPhase() != GeoJsonJobStore.Phase.UPLOADING) {
                throw new InventoryFrozenException();
            }
            // The name comes from the stored receipt, not from the request, and must still pass
            // validateName because finalPath resolves it on disk.
            String accepted = validateName(receipt.fileName);
            // The NFC, lower-cased form is used only for the duplicate check; the file itself
            // keeps the accepted spelling.
            String normalizedName = normalizeName(accepted);
            Path finalPath;
            try {
                finalPath = finalPath(jobId, accepted);
            } catch (InvalidPathException exception) {
                // Names that pass validateName can still be rejected by the platform's path
                // syntax; that case surfaces as a normal rejection.
                throw rejected("invalid upload filename");
            }

            // A retried upload of a finished file returns the recorded receipt without reading the
            // stream, provided the file still exists. A supplied checksum is trimmed and compared
            // case-insensitively with the stored hash.
            if (isUploaded(receipt.state)) {
                if (!Files.isRegularFile(finalPath, LinkOption.NOFOLLOW_LINKS)) {
                    throw rejected("uploaded receipt has no finalized file");
                }
                if (clientSha256 != null && (receipt.sha256 == null
                        || !receipt.sha256.equalsIgnoreCase(clientSha256.trim()))) {
                    throw rejected("client checksum does not match finalized bytes");
                }
                return receipt(receipt, finalPath);
            }
            // Any state other than EXPECTED or UPLOADED blocks further uploads for this receipt.
            if (!EXPECTED.equalsIgnoreCase(receipt.state)) {
                throw rejected("upload receipt is not available");
            }

            // Limits are enforced from declared sizes before any bytes are read.
            checkInventoryBeforeRead(jobId, receipt);
            rejectDuplicateName(jobId, receipt.id, normalizedName);
            // An existing file with an EXPECTED receipt is left from a rename whose receipt update
            // never committed. It is adopted only if its size, and any client checksum, match the
            // receipt; otherwise the upload is rejected and the file stays.
            if (Files.exists(finalPath, LinkOption.NOFOLLOW_LINKS)) {
                Receipt recovered = reconcileExistingReceipt(
                        receipt, finalPath, clientSha256, true, null);
                if (recovered != null) {
                    return recovered;
                }
                throw rejected("finalized path is already occupied");
            }

            // installed tracks whether the temporary file has become the final file, so the catch
            // blocks below never delete a file the final path now owns.
            Path temporary = null;
            boolean installed = false;
            UploadBytes written = null;
            try {
                Path directory = finalPath.getParent();
                ensureDirectoryBelowRoot(directory);
                // Created in the target directory so the move stays inside one directory. Without
                // REPLACE_EXISTING, a move onto an occupied final path throws
                // FileAlreadyExistsException, which is handled below.
                temporary = Files.createTempFile(directory, ".upload-", ".tmp");
                ensureBelowRoot(temporary);
                // Reads exactly receipt.size bytes and fails on a short or a longer stream; the
                // returned size and hash describe what was written.
                written = streamToFile(upload, temporary, receipt.size);
                // A checksum mismatch here is a RejectedUploadException, so the matching catch
                // below deletes the temporary file.
                if (clientSha256 != null
                        && !written.sha256.equalsIgnoreCase(clientSha256.trim())) {
                    throw rejected("client checksum does not match received bytes");
                }
                // Saved before the change so the finally block puts the connection back as the
                // caller had it.
                boolean previousAutoCommit = autoCommit();
                boolean committed = false;
                try {
                    connection.setAutoCommit(false);
                    // The file is moved before the receipt is updated, so a failure between the
                    // two leaves a final file with an EXPECTED receipt, the case handled by
                    // reconcile and by the existing-file branch above.
                    Files.move(temporary, finalPath);
                    installed = true;
                    CrashHook hook = crashHook;
                    if (hook != null) {
                        // Runs in the window between rename and receipt update. An IOException
                        // from the hook rolls back, and because installed is already true the
                        // final file is kept.
                        hook.afterAtomicRename(finalPath);
                    }
                    // Conditional update that changes a row only if the receipt is still EXPECTED
                    // and the job still UPLOADING; exactly one row means this call won.
                    int updated = updateReceipt(receipt.id, receipt.jobId, receipt.fileName,
                            written.size, written.sha256);
                    if (updated == 1) {
                        connection.commit();
                        committed = true;
                    } else {
                        // Zero rows means another operation changed the receipt or the job left
                        // UPLOADING; resolveLostCommit decides what happens to the file just
                        // installed.
                        rollbackQuietly();
                    }
                } catch (IOException exception) {
                    rollbackQuietly();
                    throw exception;
                } catch (SQLException exception) {
                    rollbackQuietly();
                    // SQL failures are reported as IOException, matching the method's declared
                    // failures.
                    throw new IOException("could not persist upload receipt", exception);
                } finally {
                    restoreAutoCommit(previousAutoCommit);
                }
                if (!committed) {
                    // Returns the winner's receipt when it recorded these same bytes; otherwise
                    // the file has been deleted (null) or an exception explains the outcome.
                    Receipt raced = resolveLostCommit(receipt, finalPath, written);
                    if (raced != null) {
                        return raced;
                    }
                    throw rejected("upload receipt was claimed by another operation");
                }
                return new Receipt(receipt.fileId(), "uploaded",
                        written.size, written.sha256, finalPath);
            } catch (FileAlreadyExistsException raced) {
                if (temporary != null) {
                    deleteQuietly(temporary);
                }
                // includeExpected is false, so this path never promotes the receipt itself; it
                // only accepts a receipt someone else already completed.
                Receipt recovered = reconcileExistingReceipt(
                        receipt, finalPath, clientSha256, false, written);
                if (recovered != null) {
                    return recovered;
                }
                throw rejected("finalized path is already occupied");
            } catch (InventoryFrozenException exception) {
                // Each of these catches deletes the temporary file only while it has not been
                // moved into place.
                if (temporary != null && !installed) {
                    deleteQuietly(temporary);
                }
                throw exception;
            } catch (RejectedUploadException exception) {
                if (temporary != null && !installed) {
                    deleteQuietly(temporary);
                }
                throw exception;
            } catch (IOException exception) {
                if (temporary != null && !installed) {
                    deleteQuietly(temporary);
                }
                throw exception;
            }
        }
    }

    /**
     * Numeric ids become decimal strings; findReceipt treats any id that is not a UUID as a
     * numeric receipt id.
     */
    public Receipt receive(long jobId, long fileId, InputStream input, String contentType,
            String clientSha256)
                    throws IOException, RejectedUploadException, InventoryFrozenException {
        return receive(jobId, String.valueOf(fileId),
                input, contentType, clientSha256);
    }

    /**
     * Lenient form that reads the current revision itself. A job that is not UPLOADING, a stale
     * revision or an illegal transition all return an empty FinalizeResult, so repeated or racing
     * calls do not fail. Only a missing job throws IncompleteInventoryException.
     */
    public FinalizeResult finalizeInventory(long jobId)
            throws IncompleteInventoryException, IOException {
        GeoJsonJobStore.JobRecord current = readJob(jobId);
        if (current == null) {
            throw new IncompleteInventoryException();
        }
        if (current.getPhase() != GeoJsonJobStore.Phase.UPLOADING) {
            return new FinalizeResult();
        }
        try {
            return finalizeInventory(jobId, current.getRevision());
        } catch (GeoJsonJobStore.StaleRevisionException exception) {
            return new FinalizeResult();
        } catch (GeoJsonJobStore.IllegalTransitionException exception) {
            // A competing transition makes this close idempotent.
            return new FinalizeResult();
        }
    }

    /**
     * Strict form that checks the caller's revision and the UPLOADING phase, adopts files left on
     * disk, then requires every receipt to be UPLOADED with a hash and a size from 1 to
     * maxFileBytes. Each receipt's name must validate and its file must have that size and hash
     * before the store is asked to queue the job.
     */
    public FinalizeResult finalizeInventory(long jobId, int expectedRevision)
            throws IncompleteInventoryException, IOException,
            GeoJsonJobStore.StaleRevisionException, GeoJsonJobStore.IllegalTransitionException {
        GeoJsonJobStore.JobRecord current = readJob(jobId);
        if (current == null) {
            throw new IncompleteInventoryException();
        }
        if (current.getRevision() != expectedRevision) {
            throw new GeoJsonJobStore.StaleRevisionException();
        }
        if (current.getPhase() != GeoJsonJobStore.Phase.UPLOADING) {
            throw new GeoJsonJobStore.IllegalTransitionException();
        }
        // Run first so files renamed before a crash, but never recorded, count toward the
        // inventory instead of making it incomplete.
        reconcile(jobId);
        List<ReceiptRow> receipts;
        try {
            receipts = listReceipts(jobId);
        } catch (SQLException exception) {
            throw new IOException("could not read upload receipts", exception);
        }
        if (receipts.isEmpty()) {
            // A job with no receipts at all cannot be finalized.
            throw new IncompleteInventoryException();
        }
        for (ReceiptRow receipt : receipts) {
            if (!isUploaded(receipt.state) || receipt.sha256 == null || receipt.size < 1L
                    || receipt.size > maxFileBytes) {
                throw new IncompleteInventoryException();
            }
            String validatedName;
            try {
                validatedName = validateName(receipt.fileName);
            } catch (RejectedUploadException exception) {
                throw new IncompleteInventoryException();
            }
            Path finalPath = finalPath(jobId, validatedName);
            // Every file is hashed again here, so finalizing costs a full read of all staged
            // bytes.
            if (!matches(finalPath, receipt.size, receipt.sha256)) {
                throw new IncompleteInventoryException();
            }
        }
        try {
            // Hands the store the revision verified above and the UPLOADING phase; the record it
            // returns fills the result.
            GeoJsonJobStore.JobRecord queued = store.queueForCheck(
                    jobId, expectedRevision, GeoJsonJobStore.Phase.UPLOADING);
            return new FinalizeResult(queued.getId(), queued.getRevision(), queued.getPhase());
        } catch (SQLException exception) {
            throw new IOException("could not freeze upload inventory", exception);
        }
    }

    /**
     * Promotes EXPECTED receipts whose file sits at the final path with exactly the declared size,
     * which must be at least 1, and records the hash of those bytes. Size is the only test made. A
     * file of the wrong size is deleted and its receipt stays EXPECTED. Receipts with invalid
     * names, names colliding with an UPLOADED receipt, or no regular file are skipped.
     */
    public RecoveryReport reconcile(long jobId) throws IOException {
        List<ReceiptRow> receipts;
        try {
            receipts = listReceipts(jobId);
        } catch (SQLException exception) {
            throw new IOException("could not read upload receipts", exception);
        }
        List<RecoveredReceipt> recovered = new ArrayList<RecoveredReceipt>();
        // Built from all receipts first, so a collision is detected no matter which receipt comes
        // first in id order.
        Set<String> uploadedNames = new HashSet<String>();
        for (ReceiptRow receipt : receipts) {
            if (isUploaded(receipt.state) && receipt.fileName != null) {
                uploadedNames.add(normalizeName(receipt.fileName));
            }
        }
        for (ReceiptRow receipt : receipts) {
            if (!EXPECTED.equalsIgnoreCase(receipt.state)) {
                continue;
            }
            // A name colliding with an UPLOADED receipt refers to that receipt's file.
            if (receipt.fileName != null
                    && uploadedNames.contains(normalizeName(receipt.fileName))) {
                continue;
            }
            Path finalPath;
            try {
                finalPath = finalPath(jobId, validateName(receipt.fileName));
            } catch (RejectedUploadException exception) {
                continue;
            }
            if (!Files.isRegularFile(finalPath, LinkOption.NOFOLLOW_LINKS)) {
                continue;
            }
            // The hash is taken before the size test, so it is recorded exactly as read from disk.
            String sha256 = sha256(finalPath);
            // For a receipt declaring 10 bytes, a 10-byte file is queued for promotion, while a
            // 7-byte or 12-byte file is deleted and its receipt stays EXPECTED for a fresh upload.
            if (Files.size(finalPath) == receipt.size && receipt.size >= 1L) {
                recovered.add(new RecoveredReceipt(receipt, sha256));
            } else {
                deleteQuietly(finalPath);
            }
        }
        if (recovered.isEmpty()) {
            return new RecoveryReport(0);
        }
        // All promotions share one transaction, so either every qualifying row changes or none
        // does.
        boolean previousAutoCommit = autoCommit();
        int reconciled = 0;
        try {
            connection.setAutoCommit(false);
            for (RecoveredReceipt item : recovered) {
                try (PreparedStatement update = connection.prepareStatement(
                        "UPDATE file_receipts SET sha256=?, state=? "
                        + "WHERE id=? AND job_id=? AND state=?")) {
                    update.setString(1, item.sha256);
                    update.setString(2, UPLOADED);
                    update.setLong(3, item.receipt.id);
                    update.setLong(4, item.receipt.jobId);
                    update.setString(5, EXPECTED);
                    reconciled += update.executeUpdate();
                }
            }
            connection.commit();
        } catch (SQLException exception) {
            rollbackQuietly();
            throw new IOException("could not reconcile upload receipts", exception);
        } finally {
            restoreAutoCommit(previousAutoCommit);
        }
        return new RecoveryReport(reconciled);
    }

    /**
     * Deletes regular files below the root that no receipt in any job names and whose modification
     * time is strictly before olderThanMillis, such as temporary files from interrupted uploads.
     * Directories are left in place, and the number of deleted files is returned.
     */
    public int cleanup(long olderThanMillis) throws IOException {
        final Set<Path> protectedFiles = new HashSet<Path>();
        try {
            for (ReceiptRow receipt : listAllReceipts()) {
                try {
                    // finalPath creates each referenced job's input directory as a side effect,
                    // and an IOException from its containment checks ends the whole cleanup.
                    protectedFiles.add(finalPath(receipt.jobId, validateName(receipt.fileName)));
                } catch (RejectedUploadException ignored) {
                    // Invalid names cannot define ownership.
                }
            }
        } catch (SQLException exception) {
            throw new IOException("could not read upload ownership", exception);
        }
        Path root = ensureRoot();
        List<Path> candidates = new ArrayList<Path>();
        // Files.walk does not follow symbolic links by default, and links are excluded by the
        // NOFOLLOW regular-file test, so only real files are candidates.
        try (Stream<Path> walk = Files.walk(root)) {
            walk.forEach(path -> {
                if (Files.isRegularFile(path, LinkOption.NOFOLLOW_LINKS)) {
                    // Normalized the same way finalPath builds paths so the protectedFiles lookup
                    // compares equal forms.
                    candidates.add(path.toAbsolutePath().normalize());
                }
            });
        }
        int deleted = 0;
        for (Path candidate : candidates) {
            if (protectedFiles.contains(candidate)) {
                continue;
            }
            long modified = Files.getLastModifiedTime(candidate, LinkOption.NOFOLLOW_LINKS)
                    .toMillis();
            // deleteIfExists returning false means the file vanished after the walk, so it is not
            // counted.
            if (modified < olderThanMillis && Files.deleteIfExists(candidate)) {
                deleted++;
            }
        }
        return deleted;
    }

    /**
     * Removes a job's staging directory and, if the job is CANCELLED, its receipts. Deletion never
     * follows a link: a link found in the path is removed itself and its target is left alone.
     * Directory entries that resolve outside the job directory are removed without descending into
     * them.
     */
    public void deleteJobFiles(long jobId) throws IOException {
        DeleteHook hook = deleteHook;
        if (hook != null) {
            // Runs before any path is computed, so an exception from the hook leaves files and
            // receipts untouched.
            hook.beforeDelete(jobId);
        }
        Path root = ensureRoot().toAbsolutePath().normalize();
        Path jobDirectory = root.resolve(jobDirectoryName(jobId)).normalize();
        // The job directory must be strictly below the root, never the root itself.
        if (!jobDirectory.startsWith(root) || jobDirectory.equals(root)) {
            throw new IOException("job staging path escaped staging root");
        }
        // The real root plus the job's relative path gives the boundary that every directory found
        // during the walk must resolve inside.
        final Path jobDirectoryReal = root.toRealPath()
                .resolve(root.relativize(jobDirectory)).normalize();
        if (Files.exists(jobDirectory, LinkOption.NOFOLLOW_LINKS)) {
            Files.readAttributes(jobDirectory, BasicFileAttributes.class,
                    LinkOption.NOFOLLOW_LINKS);
            // If the job directory or a component above it is a link or leaves the boundary, only
            // that entry is removed instead of walking through it.
            if (containsUnsafeComponent(root, jobDirectory, jobDirectoryReal)) {
                deleteContainedPath(root, jobDirectory, jobDirectoryReal);
            } else {
                // walkFileTree does not follow links by default, so links are reported to
                // visitFile and deleted as entries.
                Files.walkFileTree(jobDirectory, new SimpleFileVisitor<Path>() {
                    @Override
                    public FileVisitResult preVisitDirectory(Path directory,
                            BasicFileAttributes attributes) throws IOException {
                        // A subdirectory that is a link or resolves outside the job boundary is
                        // removed as an entry and its subtree is not visited.
                        if (containsUnsafeComponent(root, directory, jobDirectoryReal)) {
                            deleteContainedPath(root, directory, jobDirectoryReal);
                            return FileVisitResult.SKIP_SUBTREE;
                        }
                        return FileVisitResult.CONTINUE;
                    }

                    @Override
                    public FileVisitResult visitFile(Path file, BasicFileAttributes attributes)
                            throws IOException {
                        deleteContainedPath(root, file, jobDirectoryReal);
                        return FileVisitResult.CONTINUE;
                    }

                    @Override
                    public FileVisitResult postVisitDirectory(Path directory, IOException failure)
                            throws IOException {
                        // A failure reported for a directory's contents aborts the walk before
                        // that directory is deleted.
                        if (failure != null) {
                            throw failure;
                        }
                        // Directories are deleted after their contents, when they should be empty.
                        deleteContainedPath(root, directory, jobDirectoryReal);
                        return FileVisitResult.CONTINUE;
                    }
                });
            }
        }
        // Receipts are cleared only while the job is cancelled.
        try (PreparedStatement delete = connection.prepareStatement(
                "DELETE FROM file_receipts WHERE job_id=? AND EXISTS "
                        + "(SELECT 1 FROM jobs WHERE id=? AND phase=?)")) {
            delete.setLong(1, jobId);
            delete.setLong(2, jobId);
            delete.setString(3, GeoJsonJobStore.Phase.CANCELLED.name());
            delete.executeUpdate();
        } catch (SQLException exception) {
            throw new IOException("could not clear cancelled upload receipts", exception);
        }
    }

    /**
     * Uses the current time with no manifest state directory, so a cancelled job linked to an
     * importer run fails in abandonOpenRun and is recorded as a cleanup failure rather than
     * completed.
     */
    public int sweepCancelledUploads(int limit) throws IOException {
        return reconcileCancelledUploads(limit, null, System.currentTimeMillis());
    }

    public int reconcileCancelledUploads(int limit, Path stateRoot, long nowMillis)
            throws IOException {
        return reconcileCancelledUploads(limit, stateRoot, nowMillis, null, null);
    }

    public int reconcileCancelledUploads(int limit, Path stateRoot, long nowMillis,
            String profileId, String version) throws IOException {
        return reconcileCancelledUploads(limit, stateRoot, nowMillis, profileId, version, null);
    }

    /**
     * Processes up to limit cancelled jobs from the store. For each one it deletes files and
     * receipts, abandons any open linked run, then marks the job complete. Any exception for a job
     * is recorded and logged and the loop moves on, and the return value counts only fully cleaned
     * jobs.
     */
    private int reconcileCancelledUploads(int limit, Path stateRoot, long nowMillis,
            String profileId, String version, GeoJsonImportManifest freshManifest)
            throws IOException {
        final List<GeoJsonJobStore.CancelledCleanupJob> jobs;
        try {
            jobs = store.listCancelledJobsPendingCleanup(limit, nowMillis, profileId, version);
        } catch (SQLException exception) {
            throw new IOException("could not find cancelled GeoJSON jobs for cleanup", exception);
        }
        int cleaned = 0;
        for (GeoJsonJobStore.CancelledCleanupJob job : jobs) {
            try {
                // Files go first; if abandoning the run then fails, the job is not marked
                // complete, and a later retry finds the directory already gone.
                deleteJobFiles(job.getId());
                abandonOpenRun(job, stateRoot, freshManifest);
                store.markCancelledCleanupComplete(job.getId());
                cleaned++;
            } catch (Exception exception) {
                try {
                    store.recordCancelledCleanupFailure(job.getId(), nowMillis);
                } catch (SQLException stateException) {
                    exception.addSuppressed(stateException);
                }
                LOGGER.log(Level.WARNING,
                        "could not reconcile cancelled GeoJSON job " + job.getId(), exception);
            }
        }
        return cleaned;
    }

    /**
     * Entry point run before the command line tool opens an importer run, configured through the
     * geojson.web.jobStorePath and geojson.web.stagingRoot system properties. It does nothing when
     * no store is configured, the store file is absent, or no pending cancelled job for this
     * profile and version has a linked run. Otherwise it cleans one batch, and throws if cleanup
     * is still pending afterwards.
     */
    public static void reconcileCliBeforeOpenRun(String profileId, String version,
            GeoJsonImportManifest freshManifest) throws IOException {
        String storeProperty = System.getProperty("geojson.web.jobStorePath");
        String stagingProperty = System.getProperty("geojson.web.stagingRoot");
        if (storeProperty == null || storeProperty.trim().length() == 0) {
            LOGGER.log(Level.WARNING,
                    "web-cancelled runs for this delivery are not reconciled when the CLI runs "
                            + "without -Dgeojson.web.jobStorePath (profile " + profileId
                            + ", version " + version + ")");
            return;
        }
        File storeFile = new File(storeProperty.trim());
        // A relative store path is refused instead of being resolved against the working
        // directory.
        if (!storeFile.isAbsolute()) {
            throw new IOException("geojson.web.jobStorePath must be an absolute path before "
                    + "running plan");
        }
        if (!storeFile.isFile()) {
            return;
        }
        try (GeoJsonJobStore jobStore = new GeoJsonJobStore(storeFile, Long.MAX_VALUE)) {
            // A separate SQLite connection to the same file backs the temporary stager, and both
            // it and the store are closed when this method ends.
            try (Connection connection = DriverManager.getConnection(
                    "jdbc:sqlite:" + storeFile.getPath())) {
                List<GeoJsonJobStore.CancelledCleanupJob> pending =
                        jobStore.listCancelledJobsPendingCleanup(Integer.MAX_VALUE,
                                Long.MAX_VALUE, profileId, version);
                boolean hasOpenRun = false;
                for (GeoJsonJobStore.CancelledCleanupJob job : pending) {
                    // Only jobs that link an importer run make reconciliation mandatory here.
                    hasOpenRun |= job.getImporterRunId() != null;
                }
                if (!hasOpenRun) {
                    return;
                }
                if (stagingProperty == null || stagingProperty.trim().length() == 0) {
                    throw new IOException("cancelled GeoJSON job has a linked run but "
                            + "geojson.web.stagingRoot is not configured; run the configured "
                            + "GeoJSON worker and retry plan");
                }
                Path stagingRoot = Paths.get(stagingProperty.trim());
                if (!stagingRoot.isAbsolute()) {
                    throw new IOException("geojson.web.stagingRoot must be an absolute path before "
                            + "running plan");
                }
                // Upload limits are set to their maximum because this stager only performs
                // cleanup.
                GeoJsonUploadStager stager = new GeoJsonUploadStager(stagingRoot.normalize(),
                        jobStore, connection, Integer.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE);
                // Handles at most 10 jobs, using the caller's manifest so runs are abandoned in
                // the database the caller is about to use.
                stager.reconcileCancelledUploads(10, null, System.currentTimeMillis(),
                        profileId, version, freshManifest);
                // Any job still listed afterwards, whether it failed or fell outside the batch of
                // 10, stops the caller with an IOException.
                if (!jobStore.listCancelledJobsPendingCleanup(Integer.MAX_VALUE, Long.MAX_VALUE,
                        profileId, version).isEmpty()) {
                    throw new IOException("cancelled GeoJSON job cleanup is still pending for "
                            + "profile " + profileId + " and delivery " + version
                            + "; run the configured GeoJSON worker and retry plan");
                }
            }
        } catch (SQLException exception) {
            throw new IOException("could not reconcile cancelled GeoJSON jobs before opening run: "
                    + exception.getMessage(), exception);
        }
    }

    /**
     * Jobs without a linked run need nothing. A supplied manifest is used as is and left open for
     * its owner. Otherwise the profile's manifest file is opened under stateRoot and closed here.
     */
    private void abandonOpenRun(GeoJsonJobStore.CancelledCleanupJob job, Path stateRoot,
            GeoJsonImportManifest freshManifest) throws Exception {
        if (job.getImporterRunId() == null) {
            return;
        }
        if (freshManifest != null) {
            abandonOpenRun(job, freshManifest);
            return;
        }
        if (stateRoot == null) {
            throw new IOException("worker manifest state directory is not configured");
        }
        Path normalizedStateRoot = stateRoot.toAbsolutePath().normalize();
        // For example, profile "north" resolves to north.sqlite directly inside the state root.
        Path manifestFile = normalizedStateRoot.resolve(job.getProfileId() + ".sqlite").normalize();
        // The manifest must stay under the state root both lexically and after resolving links, so
        // a profile id containing ".." or a linked manifest file is refused.
        if (!manifestFile.startsWith(normalizedStateRoot)
                || !Files.isRegularFile(manifestFile)
                || !manifestFile.toRealPath().startsWith(normalizedStateRoot.toRealPath())) {
            throw new IOException("worker manifest database is unavailable for profile "
                    + job.getProfileId());
        }
        try (GeoJsonImportManifest manifest = GeoJsonImportManifest.open(manifestFile.toFile())) {
            abandonOpenRun(job, manifest);
        }
    }

    /**
     * The linked run must exist and belong to the job's profile and version. The importer version,
     * when recorded, takes precedence over the job's version. Only an OPEN run is abandoned; a run
     * in any other status is left alone and counts as success.
     */
    private void abandonOpenRun(GeoJsonJobStore.CancelledCleanupJob job,
            GeoJsonImportManifest freshManifest) throws SQLException, IOException {
        GeoJsonImportManifest.RunRecord run =
                freshManifest.getRunById(job.getImporterRunId());
        String expectedVersion = job.getImporterVersion() == null
                ? job.getVersion() : job.getImporterVersion();
        if (run == null || !job.getProfileId().equals(run.getProfileName())
                || !expectedVersion.equals(run.getVersion())) {
            throw new IOException("linked importer run does not match cancelled GeoJSON job "
                    + job.getId());
        }
        if (run.getStatus() == GeoJsonImportManifest.RunStatus.OPEN) {
            freshManifest.abandonRun(run.getId());
        }
    }

    /**
     * Deletes one entry strictly below the root, refusing if any existing parent component is a
     * link or resolves outside the real root. A link passed in is removed as a link.
     */
    private static void deleteContainedPath(Path root, Path path, Path jobDirectoryReal)
            throws IOException {
        Path normalized = path.toAbsolutePath().normalize();
        if (!normalized.startsWith(root) || normalized.equals(root)) {
            throw new IOException("staged path escaped staging root");
        }
        Path parent = normalized.getParent();
        if (parent != null && parent.startsWith(root)
                && containsUnsafeComponent(root, parent, null)) {
            throw new IOException("staged path contains an unsafe directory component");
        }
        Files.deleteIfExists(normalized);
    }

    /**
     * Replaces the hook for later receives; null disables it.
     */
    public void setCrashHook(CrashHook hook) {
        this.crashHook = hook;
    }

    public void setDeleteHook(DeleteHook hook) {
        this.deleteHook = hook;
    }

    /**
     * Checks the target's declared size and then the whole inventory by declared sizes, counting
     * every receipt including the target and already uploaded ones. For example, with
     * maxDeliveryBytes 100 and sizes 60 then 50, the second test is 60 > 100 - 50, so the delivery
     * is rejected. Written that way, the sum cannot overflow.
     */
    private void checkInventoryBeforeRead(long jobId, ReceiptRow target)
            throws IOException, RejectedUploadException {
        if (target.size < 1L || target.size > maxFileBytes) {
            throw tooLarge("file size is outside the configured limit");
        }
        try {
            int parts = 0;
            long bytes = 0L;
            for (ReceiptRow receipt : listReceipts(jobId)) {
                parts++;
                // A negative declared size on any sibling receipt also rejects the upload.
                if (receipt.size < 0L || receipt.size > maxFileBytes
                        || bytes > maxDeliveryBytes - receipt.size) {
                    throw tooLarge("delivery exceeds the configured limit");
                }
                bytes += receipt.size;
            }
            // Part count is checked after the loop, so a job with more receipts than maxParts
            // rejects every upload regardless of sizes.
            if (parts > maxParts || bytes > maxDeliveryBytes) {
                throw tooLarge("delivery exceeds the configured parts or byte limit");
            }
        } catch (SQLException exception) {
            throw new IOException("could not inspect upload inventory", exception);
        }
    }

    /**
     * Only other UPLOADED receipts block a name; EXPECTED siblings with the same normalized name
     * do not, so the first one to complete wins and later ones are rejected.
     */
    private void rejectDuplicateName(long jobId, long targetId, String normalizedName)
            throws IOException, RejectedUploadException {
        try {
            for (ReceiptRow receipt : listReceipts(jobId)) {
                if (receipt.id != targetId && isUploaded(receipt.state)
                        && normalizedName.equals(normalizeName(receipt.fileName))) {
                    throw rejected("duplicate filename in upload inventory");
                }
            }
        } catch (SQLException exception) {
            throw new IOException("could not inspect upload filenames", exception);
        }
    }

    /**
     * Copies exactly declaredSize bytes while hashing them, and returns the count and lowercase
     * hex SHA-256. For example, with 10000 declared, it reads 8192 then 1808, and one more read
     * must then report end of stream.
     */
    private UploadBytes streamToFile(InputStream input, Path temporary, long declaredSize)
            throws IOException, RejectedUploadException {
        MessageDigest digest = newSha256();
        long written = 0L;
        byte[] buffer = new byte[8192];
        // WRITE without CREATE relies on the temporary file having been created by the caller.
        try (OutputStream output = Files.newOutputStream(temporary, StandardOpenOption.WRITE)) {
            while (written < declaredSize) {
                // Each read is capped at the remaining declared bytes, so nothing past the
                // declared size is consumed into the file.
                int requested = (int) Math.min(buffer.length, declaredSize - written);
                int read = input.read(buffer, 0, requested);
                if (read < 0) {
                    throw rejected("upload ended before its declared size");
                }
                // A zero-length read falls back to a single-byte read, which blocks until data or
                // end of stream, so the loop always makes progress.
                if (read == 0) {
                    int one = input.read();
                    if (one < 0) {
                        throw rejected("upload ended before its declared size");
                    }
                    output.write(one);
                    digest.update((byte) one);
                    written++;
                } else {
                    output.write(buffer, 0, read);
                    digest.update(buffer, 0, read);
                    written += read;
                }
                // Checked after every chunk so an oversized stream stops early instead of filling
                // the disk.
                if (written > maxFileBytes || written > maxDeliveryBytes) {
                    throw tooLarge("upload exceeds the configured byte limit");
                }
            }
            // A single extra byte after the declared size is enough to reject the upload as too
            // large.
            if (input.read() >= 0) {
                throw tooLarge("upload contains more bytes than declared");
            }
        }
        return new UploadBytes(written, hex(digest.digest()));
    }

    /**
     * Decides whether a file already at the final path can serve as this receipt's upload. The
     * file must match the declared size, any client checksum and, when given, the candidate bytes.
     * Then it either returns an UPLOADED receipt with the same size and hash, or, when
     * includeExpected is set, promotes a still EXPECTED receipt to those bytes. Null tells the
     * caller to reject the upload.
     */
    private Receipt reconcileExistingReceipt(ReceiptRow target, Path finalPath,
            String clientSha256, boolean includeExpected, UploadBytes candidate)
            throws IOException, RejectedUploadException, InventoryFrozenException {
        if (!Files.isRegularFile(finalPath, LinkOption.NOFOLLOW_LINKS)) {
            return null;
        }
        long actualSize = Files.size(finalPath);
        String actualSha = sha256(finalPath);
        if (actualSize != target.size || target.size < 1L
                || (clientSha256 != null && !actualSha.equalsIgnoreCase(clientSha256.trim()))) {
            return null;
        }
        if (candidate != null
                && (candidate.size != actualSize || !candidate.sha256.equalsIgnoreCase(actualSha))) {
            return null;
        }
        // Job and receipt are read again because they may have changed since receive first looked.
        GeoJsonJobStore.JobStatus phase = readStatus(target.jobId);
        if (phase == null) {
            throw rejected("unknown upload job");
        }
        ReceiptRow current = findReceipt(target.jobId, target.fileId());
        if (current == null) {
            return null;
        }
        if (phase.getPhase() != GeoJsonJobStore.Phase.UPLOADING) {
            throw new InventoryFrozenException();
        }
        if (isUploaded(current.state)) {
            if (current.size == actualSize && current.sha256 != null
                    && current.sha256.equalsIgnoreCase(actualSha)) {
                return receipt(current, finalPath);
            }
            return null;
        }
        // Only the direct existing-file path in receive allows promotion; the race path passes
        // false.
        if (!includeExpected || !EXPECTED.equalsIgnoreCase(current.state)) {
            return null;
        }
        boolean previousAutoCommit = autoCommit();
        boolean committed = false;
        try {
            connection.setAutoCommit(false);
            int updated = updateReceipt(current.id, current.jobId, current.fileName,
                    actualSize, actualSha);
            if (updated == 1) {
                connection.commit();
                committed = true;
            } else {
                rollbackQuietly();
            }
        } catch (SQLException exception) {
            rollbackQuietly();
            throw new IOException("could not reconcile existing upload", exception);
        } finally {
            restoreAutoCommit(previousAutoCommit);
        }
        if (committed) {
            return new Receipt(current.fileId(), "uploaded",
                    actualSize, actualSha, finalPath);
        }
        // Promotion lost: a frozen job throws, and a receipt someone else completed with the same
        // bytes is accepted.
        GeoJsonJobStore.JobStatus after = readStatus(target.jobId);
        ReceiptRow afterReceipt = findReceipt(target.jobId, target.fileId());
        if (after != null && after.getPhase() != GeoJsonJobStore.Phase.UPLOADING) {
            throw new InventoryFrozenException();
        }
        if (afterReceipt != null && isUploaded(afterReceipt.state)
                && afterReceipt.size == actualSize && afterReceipt.sha256 != null
                && afterReceipt.sha256.equalsIgnoreCase(actualSha)) {
            return receipt(afterReceipt, finalPath);
        }
        return null;
    }

    /**
     * Called after this call's file was moved into place but the receipt update changed no row.
     * While the job is UPLOADING, a matching UPLOADED receipt is returned and a non-matching one
     * is rejected with the file kept. If the receipt is not UPLOADED, the file is deleted and null
     * returned. If the job left UPLOADING, the file is deleted unless the receipt is UPLOADED, and
     * the job counts as frozen.
     */
    private Receipt resolveLostCommit(ReceiptRow target, Path finalPath, UploadBytes candidate)
            throws IOException, RejectedUploadException, InventoryFrozenException {
        GeoJsonJobStore.JobStatus after = readStatus(target.jobId);
        ReceiptRow afterReceipt = findReceipt(target.jobId, target.fileId());
        if (after != null && after.getPhase() == GeoJsonJobStore.Phase.UPLOADING) {
            if (afterReceipt != null && isUploaded(afterReceipt.state)) {
                if (afterReceipt.size == candidate.size && afterReceipt.sha256 != null
                        && afterReceipt.sha256.equalsIgnoreCase(candidate.sha256)
                        && matches(finalPath, afterReceipt.size, afterReceipt.sha256)) {
                    return receipt(afterReceipt, finalPath);
                }
                throw rejected("finalized path is already occupied");
            }
            deleteQuietly(finalPath);
            return null;
        }
        if (afterReceipt == null || !isUploaded(afterReceipt.state)) {
            deleteQuietly(finalPath);
        }
        throw new InventoryFrozenException();
    }

    /**
     * Ids in UUID form are matched against file_key within the job; anything else must parse as
     * the numeric receipt id. For example, "42" finds receipt 42, while "abc" is rejected.
     */
    private ReceiptRow findReceipt(long jobId, String fileId)
            throws IOException, RejectedUploadException {
        if (fileId == null || fileId.length() == 0) {
            throw rejected("invalid upload file id");
        }
        try {
            UUID.fromString(fileId);
        } catch (IllegalArgumentException exception) {
            return findNumericReceipt(jobId, fileId);
        }
        try (PreparedStatement query = connection.prepareStatement(
                "SELECT id, job_id, file_name, size, sha256, state, file_key "
                        + "FROM file_receipts WHERE job_id=? AND file_key=?")) {
            query.setLong(1, jobId);
            query.setString(2, fileId);
            try (ResultSet rows = query.executeQuery()) {
                return rows.next() ? readReceipt(rows) : null;
            }
        } catch (SQLException exception) {
            throw new IOException("could not read upload receipt", exception);
        }
    }

    private ReceiptRow findNumericReceipt(long jobId, String fileId)
            throws IOException, RejectedUploadException {
        long receiptId;
        try {
            receiptId = Long.parseLong(fileId);
        } catch (NumberFormatException exception) {
            throw rejected("invalid upload file id");
        }
        try (PreparedStatement query = connection.prepareStatement(
                "SELECT id, job_id, file_name, size, sha256, state, file_key "
                        + "FROM file_receipts WHERE id=? AND job_id=?")) {
            query.setLong(1, receiptId);
            query.setLong(2, jobId);
            try (ResultSet rows = query.executeQuery()) {
                return rows.next() ? readReceipt(rows) : null;
            }
        } catch (SQLException exception) {
            throw new IOException("could not read upload receipt", exception);
        }
    }

    /**
     * Ordered by id so limit checks and reconciliation visit receipts in a stable order.
     */
    private List<ReceiptRow> listReceipts(long jobId) throws SQLException {
        List<ReceiptRow> rows = new ArrayList<ReceiptRow>();
        try (PreparedStatement query = connection.prepareStatement(
                "SELECT id, job_id, file_name, size, sha256, state, file_key "
                        + "FROM file_receipts WHERE job_id=? ORDER BY id")) {
            query.setLong(1, jobId);
            try (ResultSet result = query.executeQuery()) {
                while (result.next()) {
                    rows.add(readReceipt(result));
                }
            }
        }
        return rows;
    }

    /**
     * Reads receipts of every job, used to decide which staged files are owned.
     */
    private List<ReceiptRow> listAllReceipts() throws SQLException {
        List<ReceiptRow> rows = new ArrayList<ReceiptRow>();
        try (PreparedStatement query = connection.prepareStatement(
                "SELECT id, job_id, file_name, size, sha256, state, file_key "
                        + "FROM file_receipts");
                ResultSet result = query.executeQuery()) {
            while (result.next()) {
                rows.add(readReceipt(result));
            }
        }
        return rows;
    }

    /**
     * Compare-and-set from EXPECTED to UPLOADED that only matches while the job row is UPLOADING,
     * returning the number of rows changed.
     */
    private int updateReceipt(long id, long jobId, String expectedName, long size, String sha256)
            throws SQLException {
        try (PreparedStatement update = connection.prepareStatement(
                "UPDATE file_receipts SET size=?, sha256=?, state=? "
                        + "WHERE id=? AND job_id=? AND state=? AND EXISTS "
                        + "(SELECT 1 FROM jobs WHERE id=? AND phase=?)")) {
            update.setLong(1, size);
            update.setString(2, sha256);
            update.setString(3, UPLOADED);
            update.setLong(4, id);
            update.setLong(5, jobId);
            update.setString(6, EXPECTED);
            update.setLong(7, jobId);
            update.setString(8, GeoJsonJobStore.Phase.UPLOADING.name());
            return update.executeUpdate();
        }
    }

    private GeoJsonJobStore.JobStatus readStatus(long jobId) throws IOException {
        try {
            return store.readStatus(jobId);
        } catch (SQLException exception) {
            throw new IOException("could not read upload job", exception);
        }
    }

    private GeoJsonJobStore.JobRecord readJob(long jobId) throws IOException {
        try {
            return store.readJob(jobId);
        } catch (SQLException exception) {
            throw new IOException("could not read upload job", exception);
        }
    }

    /**
     * Builds root/<job uuid>/input/<name>, creating the job's input directory as a side effect,
     * and checks the result stays below the root.
     */
    private Path finalPath(long jobId, String validatedName) throws IOException {
        Path directory = inputRoot(jobId);
        Path path = directory.resolve(validatedName).normalize();
        ensureBelowRoot(path);
        return path;
    }

    /**
     * Public so other code can locate a job's staged inputs; calling it also creates the
     * directory.
     */
    public Path inputRoot(long jobId) throws IOException {
        Path root = ensureRoot();
        Path jobDirectory = root.resolve(jobDirectoryName(jobId)).normalize();
        if (!jobDirectory.startsWith(root)) {
            throw new IOException("generated job path escaped staging root");
        }
        Path directory = jobDirectory.resolve("input").normalize();
        ensureDirectoryBelowRoot(directory);
        return directory;
    }

    /**
     * Creates the root on every call, so a root removed while running is recreated.
     */
    private Path ensureRoot() throws IOException {
        Files.createDirectories(stagingRoot);
        return stagingRoot.toAbsolutePath().normalize();
    }

    /**
     * The directory is created first and then must be under the root with no link or escaping
     * component on the way.
     */
    private void ensureDirectoryBelowRoot(Path directory) throws IOException {
        Path root = ensureRoot();
        Files.createDirectories(directory);
        Path normalized = directory.toAbsolutePath().normalize();
        if (!normalized.startsWith(root)
                || containsUnsafeComponent(root, normalized, null)) {
            throw new IOException("storage directory escaped staging root");
        }
    }

    /**
     * Checks a file path without creating it: the path and its parent must be under the root and
     * the parent chain free of links.
     */
    private void ensureBelowRoot(Path path) throws IOException {
        Path root = ensureRoot();
        Path normalized = path.toAbsolutePath().normalize();
        if (!normalized.startsWith(root)) {
            throw new IOException("storage path escaped staging root");
        }
        Path parent = normalized.getParent();
        if (parent == null || !parent.startsWith(root)
                || containsUnsafeComponent(root, parent, null)) {
            throw new IOException("storage parent escaped staging root");
        }
    }

    /**
     * Walks the path one component at a time from the root, skipping components that do not exist
     * yet. It reports unsafe on the first link, on a Windows entry of type other, or on a
     * directory whose real path leaves the boundary. The boundary is the real root unless a job
     * boundary is given.
     */
    private static boolean containsUnsafeComponent(Path root, Path path, Path jobBoundary)
            throws IOException {
        Path relative = root.relativize(path);
        Path current = root;
        Path realRoot = Files.exists(root, LinkOption.NOFOLLOW_LINKS) ? root.toRealPath() : root;
        Path realBoundary = jobBoundary == null ? realRoot : jobBoundary;
        for (Path part : relative) {
            current = current.resolve(part);
            if (!Files.exists(current, LinkOption.NOFOLLOW_LINKS)) {
                continue;
            }
            BasicFileAttributes attributes = Files.readAttributes(current,
                    BasicFileAttributes.class, LinkOption.NOFOLLOW_LINKS);
            if (attributes.isSymbolicLink()) {
                return true;
            }
            // On Windows, entries reported as "other" are treated as unsafe.
            if (System.getProperty("os.name", "").toLowerCase(Locale.ROOT)
                    .contains("win") && attributes.isOther()) {
                return true;
            }
            if (attributes.isDirectory() && !current.toRealPath().startsWith(realBoundary)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A name-based UUID of "geojson-job-" plus the id, so the same job always maps to the same
     * directory name.
     */
    private static String jobDirectoryName(long jobId) {
        UUID value = UUID.nameUUIDFromBytes(
                ("geojson-job-" + jobId).getBytes(StandardCharsets.UTF_8));
        return value.toString();
    }

    /**
     * Accepts only names that are safe on Windows and Unix and end in .json or .geojson, in any
     * case. The device check uses the stem before the first dot with trailing dots and spaces
     * removed. So "con.geojson" and "LPT1.data.json" are rejected, while "com10.json" and
     * "roads.v2.json" pass.
     */
    public static String validateName(String value) throws RejectedUploadException {
        if (value == null || value.length() == 0 || value.endsWith(".") || value.endsWith(" ")
                || value.indexOf('/') >= 0 || value.indexOf('\\') >= 0) {
            throw rejected("invalid upload filename");
        }
        for (int index = 0; index < value.length(); index++) {
            char character = value.charAt(index);
            if (Character.isISOControl(character) || "<>:\"|?*".indexOf(character) >= 0) {
                throw rejected("invalid upload filename");
            }
        }
        String lower = value.toLowerCase(Locale.ENGLISH);
        if (!lower.endsWith(".json") && !lower.endsWith(".geojson")) {
            throw rejected("upload filename must end in .json or .geojson");
        }
        int dot = value.indexOf('.');
        String stem = value.substring(0, dot).toUpperCase(Locale.ENGLISH)
                .replaceAll("[. ]+$", "");
        if ("CON".equals(stem) || "PRN".equals(stem) || "AUX".equals(stem)
                || "NUL".equals(stem) || stem.matches("COM[1-9]") || stem.matches("LPT[1-9]")) {
            throw rejected("reserved Windows device filename");
        }
        return value;
    }

    /**
     * NFC makes composed and decomposed forms of the same accented name equal, and lower-casing
     * makes names differing only in case collide.
     */
    private static String normalizeName(String value) {
        return Normalizer.normalize(value, Normalizer.Form.NFC).toLowerCase(Locale.ENGLISH);
    }

    /**
     * Column positions follow the shared SELECT lists above: id, job_id, file_name, size, sha256,
     * state, file_key.
     */
    private static ReceiptRow readReceipt(ResultSet result) throws SQLException {
        return new ReceiptRow(result.getLong(1), result.getLong(2), result.getString(3),
                result.getLong(4), result.getString(5), result.getString(6), result.getString(7));
    }

    private static boolean isUploaded(String value) {
        return UPLOADED.equalsIgnoreCase(value);
    }

    /**
     * The expected hash must be non-null; callers check that before calling.
     */
    private static boolean matches(Path path, long size, String sha256) throws IOException {
        return Files.isRegularFile(path, LinkOption.NOFOLLOW_LINKS)
                && Files.size(path) == size && sha256.equalsIgnoreCase(sha256(path));
    }

    private static String sha256(Path path) throws IOException {
        MessageDigest digest = newSha256();
        byte[] buffer = new byte[8192];
        try (InputStream input = Files.newInputStream(path, StandardOpenOption.READ)) {
            int read;
            while ((read = input.read(buffer)) >= 0) {
                if (read > 0) {
                    digest.update(buffer, 0, read);
                }
            }
        }
        return hex(digest.digest());
    }

    /**
     * Every Java platform is required to provide SHA-256, so the exception signals a broken
     * runtime.
     */
    private static MessageDigest newSha256() {
        try {
            return MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException exception) {
            throw new IllegalStateException("SHA-256 is unavailable", exception);
        }
    }

    /**
     * Two lowercase digits per byte, 64 characters for a SHA-256 digest; comparisons elsewhere
     * ignore case, so uppercase client checksums still match.
     */
    private static String hex(byte[] bytes) {
        StringBuilder value = new StringBuilder(bytes.length * 2);
        for (byte item : bytes) {
            value.append(String.format(Locale.ENGLISH, "%02x", Byte.valueOf(item)));
        }
        return value.toString();
    }

    /**
     * The returned state is the lowercase "uploaded" string, not the stored column value.
     */
    private static Receipt receipt(ReceiptRow receipt, Path finalPath) {
        return new Receipt(receipt.fileId(), "uploaded",
                receipt.size, receipt.sha256, finalPath);
    }

    private static RejectedUploadException rejected(String message) {
        return new RejectedUploadException(message);
    }

    private static UploadTooLargeException tooLarge(String message) {
        return new UploadTooLargeException(message);
    }

    /**
     * Rollback errors are dropped so the exception that caused the rollback is the one reported.
     */
    private void rollbackQuietly() {
        try {
            connection.rollback();
        } catch (SQLException ignored) {
        }
    }

    private boolean autoCommit() throws IOException {
        try {
            return connection.getAutoCommit();
        } catch (SQLException exception) {
            throw new IOException("could not inspect upload transaction", exception);
        }
    }

    private void restoreAutoCommit(boolean previousAutoCommit) throws IOException {
        try {
            connection.setAutoCommit(previousAutoCommit);
        } catch (SQLException exception) {
            throw new IOException("could not restore upload transaction", exception);
        }
    }

    /**
     * Failed deletions are ignored; an unowned leftover file is removed later by cleanup once it
     * is old enough.
     */
    private static void deleteQuietly(Path path) {
        try {
            Files.deleteIfExists(path);
        } catch (IOException ignored) {
        }
    }

    /**
     * Snapshot of one file_receipts row as read; it is not refreshed, so code re-reads rows when
     * it needs current state.
     */
    private static final class ReceiptRow {
        private final long id;
        private final long jobId;
        private final String fileName;
        private final long size;
        private final String sha256;
        private final String state;
        private final String fileKey;

        private ReceiptRow(long id, long jobId, String fileName, long size,
                String sha256, String state, String fileKey) {
            this.id = id;
            this.jobId = jobId;
            this.fileName = fileName;
            this.size = size;
            this.sha256 = sha256;
            this.state = state;
            this.fileKey = fileKey;
        }

        /**
         * Prefers the file key and falls back to the numeric id, so the value returned to clients
         * can be passed back to findReceipt.
         */
        private String fileId() {
            return fileKey == null || fileKey.length() == 0 ? String.valueOf(id) : fileKey;
        }
    }

    /**
     * Size and lowercase hex SHA-256 of the bytes actually streamed into the temporary file.
     */
    private static final class UploadBytes {
        private final long size;
        private final String sha256;

        private UploadBytes(long size, String sha256) {
            this.size = size;
            this.sha256 = sha256;
        }
    }

    /**
     * Pairs an EXPECTED receipt with the hash of the file found for it, ready for the batch update
     * in reconcile.
     */
    private static final class RecoveredReceipt {
        private final ReceiptRow receipt;
        private final String sha256;

        private RecoveredReceipt(ReceiptRow receipt, String sha256) {
            this.receipt = receipt;
            this.sha256 = sha256;
        }
    }

    /**
     * Result of receive; every instance built in this class carries the state "uploaded" and the
     * verified size and hash.
     */
    public static final class Receipt {
        private final String fileId;
        private final String state;
        private final long size;
        private final String sha256;
        private final Path finalPath;

        private Receipt(String fileId, String state, long size, String sha256, Path finalPath) {
            this.fileId = fileId;
            this.state = state;
            this.size = size;
            this.sha256 = sha256;
            this.finalPath = finalPath;
        }

        public String getFileId() {
            return fileId;
        }

        public String getState() {
            return state;
        }

        public long getSize() {
            return size;
        }

        public String getSha256() {
            return sha256;
        }

        public Path getFinalPath() {
            return finalPath;
        }
    }

    /**
     * The public no-argument form (job id -1, revision -1, no phase) means nothing was queued.
     */
    public static final class FinalizeResult {
        private final long jobId;
        private final int revision;
        private final GeoJsonJobStore.Phase phase;

        public FinalizeResult() {
            this(-1L, -1, null);
        }

        private FinalizeResult(long jobId, int revision, GeoJsonJobStore.Phase phase) {
            this.jobId = jobId;
            this.revision = revision;
            this.phase = phase;
        }

        public long getJobId() { return jobId; }
        public int getRevision() { return revision; }
        public GeoJsonJobStore.Phase getPhase() { return phase; }
    }

    /**
     * Number of receipt rows that reconcile moved from EXPECTED to UPLOADED.
     */
    public static final class RecoveryReport {
        private final int receiptsReconciled;

        private RecoveryReport(int receiptsReconciled) {
            this.receiptsReconciled = receiptsReconciled;
        }

        public int getReceiptsReconciled() {
            return receiptsReconciled;
        }
    }

    /**
     * Raised when an upload cannot be accepted for this receipt; the message names the reason.
     */
    public static class RejectedUploadException extends Exception {
        private static final long serialVersionUID = 1L;

        public RejectedUploadException() {}

        public RejectedUploadException(String message) {
            super(message);
        }
    }

    /**
     * A subclass of the rejection, so callers catching RejectedUploadException also catch size and
     * count limit failures.
     */
    public static class UploadTooLargeException extends RejectedUploadException {
        private static final long serialVersionUID = 1L;

        public UploadTooLargeException() {}

        public UploadTooLargeException(String message) {
            super(message);
        }
    }

    /**
     * Raised when the job is no longer in the UPLOADING phase, so its inventory can no longer
     * change.
     */
    public static class InventoryFrozenException extends Exception {
        private static final long serialVersionUID = 1L;
    }

    /**
     * Raised when a job is missing, has no receipts, or has any receipt not backed by a matching
     * uploaded file.
     */
    public static class IncompleteInventoryException extends Exception {
        private static final long serialVersionUID = 1L;
    }

    /**
     * Called after an upload's file has been moved into place and before its receipt is updated; a
     * thrown IOException rolls back the receipt update and the file stays.
     */
    public interface CrashHook {
        void afterAtomicRename(Path finalPath) throws IOException;
    }

    /**
     * Called before any file or receipt of the job is removed; a thrown IOException leaves
     * everything in place.
     */
    public interface DeleteHook {
        void beforeDelete(long jobId) throws IOException;
    }
}
