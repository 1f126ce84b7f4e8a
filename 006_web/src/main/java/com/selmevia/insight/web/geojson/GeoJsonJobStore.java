package com.selmevia.insight.web.geojson;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Implements AutoCloseable so that close can hand back the leases this instance still remembers
 * before it closes the connection; after that, other methods get SQLException from the closed
 * connection.
 */
public final class GeoJsonJobStore implements AutoCloseable {
    /**
     * Number of jobs per listJobs page; page 2 starts at offset 2 * 25 = 50.
     */
    private static final int JOB_PAGE_SIZE = 25;
    /**
     * Column order matters because readJob reads these columns by position (1 = id, 6 =
     * importer_run_id, 9 = updated_at, 11 = heartbeat_at, and so on). The trailing space is needed
     * because findById and findByRequestId append "FROM jobs" directly after it.
     */
    private static final String JOB_COLUMNS =
            "id, revision, phase, profile_id, version, importer_run_id, importer_version, "
                    + "requesting_user_id, updated_at, claim_owner, heartbeat_at, refresh_status, "
                    + "report_status, verification_status, counts_known, files_total, files_ready, "
                    + "files_invalid, files_needs_mapping, files_missing, items_total, "
                    + "items_processed, items_imported, items_failed, items_refused ";
    /**
     * Sentinel action id for a ClaimHandle that stands for a lease on a job rather than on an
     * action. claimNextActionLocked also starts from it and tests actionId < 0. SQLite
     * AUTOINCREMENT ids start at 1, so -1 cannot collide with a stored action id.
     */
    private static final long NO_ACTION_ID = -1L;

    /**
     * Phases are stored by name in the text column jobs.phase and read back with Phase.valueOf.
     * Renaming or removing a constant therefore makes existing rows with the old name throw
     * IllegalArgumentException when read.
     */
    public enum Phase {
        UPLOADING,
        QUEUED_CHECK,
        CHECKING,
        REVIEW,
        QUEUED_IMPORT,
        IMPORTING,
        REFRESHING,
        COMPLETE,
        NEEDS_ATTENTION,
        INTERRUPTED,
        CANCELLED
    }

    /**
     * Callback type accepted only by the three-argument constructor; the two shorter constructors
     * pass null for it.
     */
    public interface StatusBackend {
        void read(long jobId) throws SQLException;
    }

    /**
     * The single connection that every method and thread shares. Transactions on it are serialized
     * by transactionLock, and close closes it.
     */
    private final Connection connection;
    /**
     * Upper bound on the sum of positive reserved_bytes over all jobs. The insert in
     * createWithResultInternal checks it, and cancelled or expired jobs stop counting once their
     * reservation is set to 0.
     */
    private final long maxReservedBytes;
    private final StatusBackend statusBackend;

    /**
     * In-memory note of a lease this instance granted: jobId, the action id or NO_ACTION_ID, and
     * the worker name. close uses these notes to hand leases back, and the forget helpers remove
     * them once the database no longer shows the lease.
     */
    private static final class ClaimHandle {
        private final long jobId;
        private final long actionId;
        private final String owner;

        private ClaimHandle(long jobId, long actionId, String owner) {
            this.jobId = jobId;
            this.actionId = actionId;
            this.owner = owner;
        }

        /**
         * Equality over all three fields lets the HashSet in claimHandles collapse repeated
         * remember calls for the same lease into one entry.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ClaimHandle)) {
                return false;
            }
            ClaimHandle that = (ClaimHandle) other;
            return jobId == that.jobId
                    && actionId == that.actionId
                    && owner.equals(that.owner);
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit id into 32 bits with the usual high/low XOR, and the other fields
            // are mixed in with factor 31. For example, jobId 5 gives 5, and with actionId -1 the
            // next step adds (int) (-1 ^ 0xFFFFFFFF) = 0.
            int result = (int) (jobId ^ (jobId >>> 32));
            result = 31 * result + (int) (actionId ^ (actionId >>> 32));
            result = 31 * result + owner.hashCode();
            return result;
        }
    }

    /**
     * Guards claimHandles and serializes the claim, complete, drain, release and close paths
     * against one another. Where both locks are taken, lifecycleLock comes first and
     * beginImmediate then takes transactionLock. This lets close walk a stable set of handles.
     */
    private final Object lifecycleLock = new Object();
    /**
     * Leases granted through this instance that close must still hand back. Entries are added only
     * after the granting transaction commits, and they are removed only after the release commits
     * or the database shows the lease is gone.
     */
    private final Set<ClaimHandle> claimHandles = new HashSet<ClaimHandle>();
    /**
     * Held by one thread from BEGIN until its COMMIT or ROLLBACK, so transactions from different
     * threads on the shared connection run one after another.
     */
    private final ReentrantLock transactionLock = new ReentrantLock();

    /**
     * Opens the SQLite file through openConnection and then goes through the main constructor with
     * no status backend.
     */
    public GeoJsonJobStore(File databaseFile, long maxReservedBytes) throws SQLException {
        this(openConnection(databaseFile), maxReservedBytes, null);
    }

    public GeoJsonJobStore(Connection connection, long maxReservedBytes) throws SQLException {
        this(connection, maxReservedBytes, null);
    }

    public GeoJsonJobStore(Connection connection, long maxReservedBytes, StatusBackend statusBackend)
            throws SQLException {
        if (connection == null) {
            throw new IllegalArgumentException("connection must not be null");
        }
        this.connection = connection;
        this.maxReservedBytes = maxReservedBytes;
        this.statusBackend = statusBackend;
        configure(connection);
        createSchema(connection);
    }

    /**
     * Creates a job with no requesting user, so requesting_user_id and requested_at stay null in
     * the row.
     */
    public JobRecord create(SubmissionRequest request)
            throws SQLException, ConflictException, QuotaExceededException {
        return createInternal(request, null);
    }

    private JobRecord createInternal(SubmissionRequest request, String requestingUserId)
            throws SQLException, ConflictException, QuotaExceededException {
        return createWithResultInternal(request, requestingUserId).getJob();
    }

    /**
     * Core of all create paths. The file list is validated before any transaction starts. One
     * guarded INSERT then either adds the job or inserts nothing, and a lookup by request id
     * decides among new job, replay, profile conflict and quota refusal. All of this happens
     * inside one immediate transaction.
     */
    private CreateResult createWithResultInternal(SubmissionRequest request, String requestingUserId)
            throws SQLException, ConflictException, QuotaExceededException {
        if (request == null) {
            throw new IllegalArgumentException("request must not be null");
        }
        // Validation runs before beginImmediate, so a bad inventory throws
        // IllegalArgumentException without taking transactionLock or touching the database.
        validateInventory(request.getFiles());

        beginImmediate();
        try {
            // One statement applies three guards. The reservation must be non-negative. The
            // current positive reserved sum must be at most maxReservedBytes minus this
            // reservation; with a cap of 1000 and 700 already reserved, 300 is inserted (700 <=
            // 700) and 301 is not (700 <= 699 fails). No job other than a cancelled one may hold
            // the same profile and version. OR IGNORE turns a duplicate request_id into zero
            // inserted rows instead of an error.
            String insert = "INSERT OR IGNORE INTO jobs(request_id, profile_id, version, reserved_bytes, "
                    + "expires_at, phase, revision, created_at, updated_at, refresh_status, report_status, "
                    + "verification_status, requesting_user_id, requested_at) "
                    + "SELECT ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? "
                    + "WHERE ? >= 0 "
                    + "AND (SELECT COALESCE(SUM(reserved_bytes), 0) FROM jobs WHERE reserved_bytes > 0) <= ? "
                    + "AND NOT EXISTS (SELECT 1 FROM jobs existing "
                    + "WHERE existing.profile_id=? AND existing.version=? AND existing.phase<>?)";
            // One timestamp serves as both created_at and updated_at, so a new job sorts by the
            // moment it was created.
            long nowMillis = System.currentTimeMillis();
            int inserted;
            try (PreparedStatement statement = connection.prepareStatement(insert)) {
                statement.setString(1, request.getRequestId());
                statement.setString(2, request.getProfileId());
                statement.setString(3, request.getVersion());
                statement.setLong(4, request.getReservedBytes());
                statement.setLong(5, request.getExpiresAtMillis());
                statement.setString(6, Phase.UPLOADING.name());
                // Every job starts at revision 1, and each guarded transition adds one from there.
                statement.setInt(7, 1);
                statement.setLong(8, nowMillis);
                statement.setLong(9, nowMillis);
                // Initial outcome statuses. They match the defaults that createSchema backfills
                // into older rows.
                statement.setString(10, "notNeeded");
                statement.setString(11, "pending");
                statement.setString(12, "notRun");
                statement.setString(13, requestingUserId);
                // requested_at is recorded only when a requesting user was given, which keeps the
                // user id and timestamp null together.
                if (requestingUserId == null) {
                    statement.setNull(14, java.sql.Types.INTEGER);
                } else {
                    statement.setLong(14, nowMillis);
                }
                statement.setLong(15, request.getReservedBytes());
                // The quota check is rearranged as sum <= max - reserved so the SQL needs no
                // addition of the two values. A negative reservation has already failed the ? >= 0
                // guard.
                statement.setLong(16, maxReservedBytes - request.getReservedBytes());
                statement.setString(17, request.getProfileId());
                statement.setString(18, request.getVersion());
                statement.setString(19, Phase.CANCELLED.name());
                // inserted is 1 for a new job and 0 when any guard, or the request_id uniqueness,
                // suppressed the row.
                inserted = statement.executeUpdate();
            }

            // The row is looked up by request id in both cases. Finding no row means the insert
            // was refused by a guard and not by a duplicate id, because a duplicate id would have
            // an existing row.
            JobRecord job = findByRequestId(request.getRequestId());
            if (job == null) {
                // The profile check runs before rollback while the transaction still holds the
                // database. When the profile and version are taken and the quota is also exceeded,
                // ConflictException wins.
                boolean profileCollision = hasProfileVersion(request.getProfileId(), request.getVersion());
                rollback();
                if (profileCollision) {
                    throw new ConflictException();
                }
                throw new QuotaExceededException();
            }
            // A retried request id is accepted only if the stored job matches its profile,
            // version, reservation and file list (for a cancelled job, only what is still stored).
            // A request built without files is accepted as a replay of whatever job holds the
            // request id, with no comparison at all.
            if (inserted == 0 && request.getFiles() != null && !matchesFullRequest(job, request)) {
                rollback();
                throw new ConflictException();
            }
            // File receipts are written only for a new job; a replay must not add a second set,
            // which the UNIQUE(job_id, file_name) constraint would reject anyway.
            if (inserted != 0) {
                insertFileReceipts(job.getId(), request.getFiles());
            }
            // Runs for new jobs and replays alike; INSERT OR IGNORE makes the second and later
            // calls for one request id a no-op.
            insertReplay(request.getRequestId(), job.getId());
            if (inserted != 0) {
                recordEvent(job.getId(), "CREATED");
            }
            commit();
            // replayed is true when no row was inserted, meaning the returned job already existed
            // under this request id.
            return new CreateResult(job, inserted == 0);
        } catch (SQLException failure) {
            rollbackQuietly();
            throw failure;
        }
    }

    /**
     * Same as create(request) but records a non-blank requesting user and the request time.
     */
    public JobRecord create(SubmissionRequest request, String requestingUserId)
            throws SQLException, ConflictException, QuotaExceededException {
        if (request == null) {
            throw new IllegalArgumentException("request must not be null");
        }
        requireActor(requestingUserId);
        return createInternal(request, requestingUserId);
    }

    /**
     * Like create with a user, but returns whether the call was a replay of an existing request
     * id.
     */
    public CreateResult createWithResult(SubmissionRequest request, String requestingUserId)
            throws SQLException, ConflictException, QuotaExceededException {
        if (request == null) {
            throw new IllegalArgumentException("request must not be null");
        }
        requireActor(requestingUserId);
        return createWithResultInternal(request, requestingUserId);
    }

    /**
     * Plain lookup by request id with no transaction; returns null when no job holds that id.
     */
    public JobRecord retryByRequestId(String requestId) throws SQLException {
        return findByRequestId(requestId);
    }

    public JobRecord readJob(long jobId) throws SQLException {
        return findById(jobId);
    }

    /**
     * Receipts come back in id order, which is their insertion order and so the order of the
     * original file list. matchesFullRequest compares positionally on that basis.
     */
    public List<FileRecord> listFiles(long jobId) throws SQLException {
        List<FileRecord> files = new ArrayList<FileRecord>();
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT id, job_id, file_name, size, sha256, state, file_key FROM file_receipts "
                        + "WHERE job_id=? ORDER BY id")) {
            statement.setLong(1, jobId);
            try (ResultSet rows = statement.executeQuery()) {
                while (rows.next()) {
                    files.add(readFile(rows));
                }
            }
        }
        return files;
    }

    /**
     * Pages are zero-based, newest updated_at first, with ties broken by higher id. The total and
     * the page are read by two separate queries. A page past the end returns an empty list along
     * with the total.
     */
    public JobPage listJobs(int page) throws SQLException {
        if (page < 0) {
            throw new IllegalArgumentException("page must not be negative");
        }
        int total;
        try (PreparedStatement statement = connection.prepareStatement("SELECT COUNT(*) FROM jobs");
                ResultSet rows = statement.executeQuery()) {
            rows.next();
            total = rows.getInt(1);
        }
        List<JobRecord> jobs = new ArrayList<JobRecord>();
        // The offset is computed in long so a very large page number cannot overflow int; page 3
        // gives offset 75.
        long offset = (long) page * JOB_PAGE_SIZE;
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT " + JOB_COLUMNS + " FROM jobs ORDER BY updated_at DESC, id DESC LIMIT ? OFFSET ?")) {
            statement.setInt(1, JOB_PAGE_SIZE);
            statement.setLong(2, offset);
            try (ResultSet rows = statement.executeQuery()) {
                while (rows.next()) {
                    jobs.add(readJob(rows));
                }
            }
        }
        return new JobPage(page, total, jobs);
    }

    /**
     * Counts every job row in all phases.
     */
    public int countJobs() throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement("SELECT COUNT(*) FROM jobs");
                ResultSet rows = statement.executeQuery()) {
            rows.next();
            return rows.getInt(1);
        }
    }

    /**
     * Sums only positive reservations, the same expression that the create insert uses for its
     * quota guard; with no jobs, COALESCE yields 0.
     */
    public long getReservedBytes() throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT COALESCE(SUM(reserved_bytes), 0) FROM jobs WHERE reserved_bytes > 0");
                ResultSet rows = statement.executeQuery()) {
            rows.next();
            return rows.getLong(1);
        }
    }

    /**
     * Same as cancelPreapprovalAndReport, with the result ignored.
     */
    public void cancelPreapproval(long jobId) throws SQLException {
        cancelPreapprovalAndReport(jobId);
    }

    /**
     * Cancels a job only while it is in UPLOADING. This releases its reservation, bumps the
     * revision, records a CANCELLED event and deletes its consent snapshot. It returns false,
     * after committing an unchanged database, when the job is missing or in any other phase.
     */
    public boolean cancelPreapprovalAndReport(long jobId) throws SQLException {
        beginImmediate();
        try {
            int changed;
            // updated_at becomes MAX(old + 1, now), so it always moves forward even if the clock
            // stepped back. With old 1000 and now 900 it becomes 1001; with now 5000 it becomes
            // 5000. The same expression appears in every phase-changing update.
            try (PreparedStatement statement = connection.prepareStatement(
                    "UPDATE jobs SET reserved_bytes=0, phase=?, revision=revision+1, "
                            + "updated_at=MAX(COALESCE(updated_at,0)+1,?) "
                            + "WHERE id=? AND phase=?")) {
                statement.setString(1, Phase.CANCELLED.name());
                statement.setLong(2, System.currentTimeMillis());
                statement.setLong(3, jobId);
                statement.setString(4, Phase.UPLOADING.name());
                changed = statement.executeUpdate();
            }
            // The event and the snapshot delete depend on the update having matched, so a call on
            // a job that is not in UPLOADING leaves no trace.
            if (changed != 0) {
                recordEvent(jobId, "CANCELLED");
                try (PreparedStatement statement =
                        connection.prepareStatement("DELETE FROM consent_snapshots WHERE job_id=?")) {
                    statement.setLong(1, jobId);
                    statement.executeUpdate();
                }
            }
            commit();
            return changed != 0;
        } catch (SQLException failure) {
            rollbackQuietly();
            throw failure;
        }
    }

    /**
     * Returns ids of cancelled jobs that still have at least one file receipt, in ascending id
     * order and capped at limit, which must be at least 1.
     */
    public List<Long> listCancelledJobsWithReceipts(int limit) throws SQLException {
        if (limit < 1) {
            throw new IllegalArgumentException("limit must be positive");
        }
        List<Long> jobs = new ArrayList<Long>();
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT j.id FROM jobs j WHERE j.phase=? AND EXISTS "
                        + "(SELECT 1 FROM file_receipts r WHERE r.job_id=j.id) "
                        + "ORDER BY j.id LIMIT ?")) {
            statement.setString(1, Phase.CANCELLED.name());
            statement.setInt(2, limit);
            try (ResultSet rows = statement.executeQuery()) {
                while (rows.next()) {
                    jobs.add(Long.valueOf(rows.getLong(1)));
                }
            }
        }
        return jobs;
    }

    /**
     * Returns cancelled jobs whose cleanup is not complete and whose retry time is unset or due at
     * nowMillis. When profileId is null the profile filter is dropped and version is ignored.
     * Otherwise both must match exactly.
     */
    public List<CancelledCleanupJob> listCancelledJobsPendingCleanup(
            int limit,
            long nowMillis,
            String profileId,
            String version) throws SQLException {
        if (limit < 1) {
            throw new IllegalArgumentException("limit must be positive");
        }
        List<CancelledCleanupJob> jobs = new ArrayList<CancelledCleanupJob>();
        String sql = "SELECT id, profile_id, version, importer_run_id, importer_version FROM jobs "
                + "WHERE phase=? AND cleanup_complete=0 "
                + "AND (cleanup_next_at IS NULL OR cleanup_next_at<=?)";
        // The SQL and its parameter numbering change together: with the filter the LIMIT is
        // parameter 5, and without it the LIMIT is parameter 3.
        if (profileId != null) {
            sql += " AND profile_id=? AND version=?";
        }
        sql += " ORDER BY id LIMIT ?";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            int parameter = 1;
            statement.setString(parameter++, Phase.CANCELLED.name());
            statement.setLong(parameter++, nowMillis);
            if (profileId != null) {
                statement.setString(parameter++, profileId);
                statement.setString(parameter++, version);
            }
            statement.setInt(parameter, limit);
            try (ResultSet rows = statement.executeQuery()) {
                while (rows.next()) {
                    // importer_run_id may be null for jobs never linked to a run; wasNull turns
                    // that into a null Long rather than 0.
                    long runId = rows.getLong(4);
                    Long nullableRunId = rows.wasNull() ? null : Long.valueOf(runId);
                    jobs.add(new CancelledCleanupJob(
                            rows.getLong(1),
                            rows.getString(2),
                            rows.getString(3),
                            nullableRunId,
                            rows.getString(5)));
                }
            }
        }
        return jobs;
    }

    /**
     * Runs as a single statement without beginImmediate. It changes nothing when the job is not
     * cancelled or is already marked complete, and clearing cleanup_next_at takes it out of the
     * pending list.
     */
    public void markCancelledCleanupComplete(long jobId) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(
                "UPDATE jobs SET cleanup_complete=1, cleanup_next_at=NULL "
                        + "WHERE id=? AND phase=? AND cleanup_complete=0")) {
            statement.setLong(1, jobId);
            statement.setString(2, Phase.CANCELLED.name());
            statement.executeUpdate();
        }
    }

    /**
     * Records one more failed cleanup attempt and schedules the next one with exponential backoff.
     * It returns without a change when the job is not a cancelled job with cleanup pending. The
     * read and the update are separate statements, not wrapped in beginImmediate.
     */
    public void recordCancelledCleanupFailure(long jobId, long nowMillis) throws SQLException {
        int attempts = 0;
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT cleanup_attempts FROM jobs WHERE id=? AND phase=? AND cleanup_complete=0")) {
            statement.setLong(1, jobId);
            statement.setString(2, Phase.CANCELLED.name());
            try (ResultSet rows = statement.executeQuery()) {
                if (!rows.next()) {
                    return;
                }
                attempts = rows.getInt(1) + 1;
            }
        }
        // The delay is 1 s doubled per prior attempt and capped at one hour: attempt 1 waits 1000
        // ms, 2 waits 2000 ms, 5 waits 16000 ms, 12 waits 2048000 ms, and 13 would shift to
        // 4096000 ms and is capped at 3600000. Capping the shift at 12 keeps it from overflowing
        // for very high attempt counts.
        long delay = Math.min(3_600_000L, 1_000L << Math.min(attempts - 1, 12));
        try (PreparedStatement statement = connection.prepareStatement(
                "UPDATE jobs SET cleanup_attempts=?, cleanup_next_at=? "
                        + "WHERE id=? AND phase=? AND cleanup_complete=0")) {
            statement.setInt(1, attempts);
            statement.setLong(2, nowMillis + delay);
            statement.setLong(3, jobId);
            statement.setString(4, Phase.CANCELLED.name());
            statement.executeUpdate();
        }
    }

    /**
     * Cancels every UPLOADING job whose expires_at is at or before nowMillis, releasing its
     * reservation and recording an EXPIRED event. It returns how many ids were selected. The
     * select and the updates share one immediate transaction, so the selected set cannot change in
     * between.
     */
    public int expirePreapprovals(long nowMillis) throws SQLException {
        beginImmediate();
        try {
            List<Long> expired = new ArrayList<Long>();
            try (PreparedStatement select = connection.prepareStatement(
                    "SELECT id FROM jobs WHERE phase=? AND expires_at <= ?")) {
                select.setString(1, Phase.UPLOADING.name());
                select.setLong(2, nowMillis);
                try (ResultSet rows = select.executeQuery()) {
                    while (rows.next()) {
                        expired.add(Long.valueOf(rows.getLong(1)));
                    }
                }
            }
            try (PreparedStatement update = connection.prepareStatement(
                    "UPDATE jobs SET reserved_bytes=0, phase=?, revision=revision+1, "
                            + "updated_at=MAX(COALESCE(updated_at,0)+1,?) "
                            + "WHERE id=? AND phase=?")) {
                // Each id is bound in turn and added to one batch. The WHERE phase guard repeats
                // the selection condition, so the update applies only to rows still in UPLOADING.
                for (Long jobId : expired) {
                    update.setString(1, Phase.CANCELLED.name());
                    update.setLong(2, nowMillis);
                    update.setLong(3, jobId.longValue());
                    update.setString(4, Phase.UPLOADING.name());
                    update.addBatch();
                }
                update.executeBatch();
            }
            for (Long jobId : expired) {
                recordEvent(jobId.longValue(), "EXPIRED");
            }
            commit();
            return expired.size();
        } catch (SQLException failure) {
            rollbackQuietly();
            throw failure;
        }
    }

    /**
     * Moves a job straight from UPLOADING to QUEUED_IMPORT with no user and no review snapshot.
     * The revision must match.
     */
    public JobRecord approve(long jobId, int expectedRevision)
            throws SQLException, StaleRevisionException {
        return approveInternal(jobId, expectedRevision, null);
    }

    /**
     * beginImmediate runs before the try, so a failure to begin has already released
     * transactionLock and needs no rollback here.
     */
    private JobRecord approveInternal(long jobId, int expectedRevision, String approvingUserId)
            throws SQLException, StaleRevisionException {
        beginImmediate();
        // Two statements for one transition: with an approving user, approving_user_id and
        // approved_at are set as well. The parameter counter below binds the optional pair only in
        // that case, so the id, revision and phase bindings shift by two.
        String sql = approvingUserId == null
                ? "UPDATE jobs SET phase=?, revision=revision+1, updated_at=MAX(COALESCE(updated_at,0)+1,?) "
                        + "WHERE id=? AND revision=? AND phase=?"
                : "UPDATE jobs SET phase=?, revision=revision+1, updated_at=MAX(COALESCE(updated_at,0)+1,?), "
                        + "approving_user_id=?, approved_at=? "
                        + "WHERE id=? AND revision=? AND phase=?";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            int parameter = 1;
            statement.setString(parameter++, Phase.QUEUED_IMPORT.name());
            statement.setLong(parameter++, System.currentTimeMillis());
            if (approvingUserId != null) {
                statement.setString(parameter++, approvingUserId);
                statement.setLong(parameter++, System.currentTimeMillis());
            }
            statement.setLong(parameter++, jobId);
            statement.setInt(parameter++, expectedRevision);
            statement.setString(parameter, Phase.UPLOADING.name());
            int changed = statement.executeUpdate();
            // Zero changed rows covers a missing job, a wrong revision and a phase other than
            // UPLOADING alike. All three are reported as StaleRevisionException after an explicit
            // rollback.
            if (changed == 0) {
                rollback();
                throw new StaleRevisionException();
            }
            recordEvent(jobId, "APPROVED");
            JobRecord result = findById(jobId);
            commit();
            return result;
        } catch (StaleRevisionException failure) {
            throw failure;
        } catch (SQLException failure) {
            rollbackQuietly();
            throw failure;
        }
    }

    /**
     * Same as the two-argument approve, but requires a non-blank approving user and records it
     * with the approval time.
     */
    public JobRecord approve(long jobId, int expectedRevision, String approvingUserId)
            throws SQLException, StaleRevisionException {
        requireActor(approvingUserId);
        return approveInternal(jobId, expectedRevision, approvingUserId);
    }

    /**
     * Upserts the single review snapshot row for a job: it updates an existing row, or inserts one
     * when none exists. The approved_* columns are never touched here, so an earlier approval copy
     * survives a newer review snapshot. Null json or hash is rejected because those columns are
     * NOT NULL.
     */
    public void saveReviewSnapshot(long jobId, int revision, String json, String sha256)
            throws SQLException {
        if (json == null || sha256 == null) {
            throw new IllegalArgumentException("review snapshot values must not be null");
        }
        beginImmediate();
        try {
            int changed;
            try (PreparedStatement statement = connection.prepareStatement(
                    "UPDATE consent_snapshots SET revision=?, snapshot_json=?, snapshot_sha256=?, created_at=? "
                            + "WHERE job_id=?")) {
                statement.setInt(1, revision);
                statement.setString(2, json);
                statement.setString(3, sha256);
                statement.setLong(4, System.currentTimeMillis());
                statement.setLong(5, jobId);
                changed = statement.executeUpdate();
            }
            // No row was updated, so this is the job's first snapshot. The insert and the earlier
            // update share one transaction, so no other writer can insert in between.
            if (changed == 0) {
                try (PreparedStatement statement = connection.prepareStatement(
                        "INSERT INTO consent_snapshots(job_id, revision, snapshot_json, snapshot_sha256, created_at) "
                                + "VALUES(?, ?, ?, ?, ?)")) {
                    statement.setLong(1, jobId);
                    statement.setInt(2, revision);
                    statement.setString(3, json);
                    statement.setString(4, sha256);
                    statement.setLong(5, System.currentTimeMillis());
                    statement.executeUpdate();
                }
            }
            commit();
        } catch (SQLException failure) {
            rollbackQuietly();
            throw failure;
        }
    }

    /**
     * Returns the latest saved review snapshot, or null when the job has none.
     */
    public ReviewSnapshot readReviewSnapshot(long jobId) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT revision, snapshot_json, snapshot_sha256, created_at FROM consent_snapshots WHERE job_id=?")) {
            statement.setLong(1, jobId);
            try (ResultSet rows = statement.executeQuery()) {
                return rows.next()
                        ? new ReviewSnapshot(rows.getInt(1), rows.getString(2), rows.getString(3), rows.getLong(4))
                        : null;
            }
        }
    }

    /**
     * Returns the copy made by the consent-checked approve. It returns null when there is no
     * snapshot row or the approval columns are still empty. The timestamp is the row's created_at,
     * which saveReviewSnapshot rewrites each time a review snapshot is saved.
     */
    public ReviewSnapshot readApprovedSnapshot(long jobId) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT approved_revision, approved_snapshot_json, approved_snapshot_sha256, created_at "
                        + "FROM consent_snapshots WHERE job_id=?")) {
            statement.setLong(1, jobId);
            try (ResultSet rows = statement.executeQuery()) {
                if (!rows.next()
                        || rows.getString(2) == null
                        || rows.getString(3) == null) {
                    return null;
                }
                return new ReviewSnapshot(rows.getInt(1), rows.getString(2), rows.getString(3), rows.getLong(4));
            }
        }
    }

    /**
     * Idempotent approval. The digest is validated and persisted in the same transaction
     * that promotes REVIEW to QUEUED_IMPORT.
     */
    public ApprovalResult approve(long jobId, int expectedRevision, String consentHash, String approvingUserId)
            throws SQLException, StaleApprovalException, IllegalTransitionException {
        requireActor(approvingUserId);
        if (consentHash == null) {
            throw new IllegalArgumentException("consentHash must not be null");
        }
        beginImmediate();
        try {
            // A missing job is reported as stale approval, the same as a revision or hash
            // mismatch.
            JobRecord current = findById(jobId);
            if (current == null) {
                rollback();
                throw new StaleApprovalException();
            }
            ReviewSnapshot approvedSnapshot = readApprovedSnapshot(jobId);
            // Idempotent replay: if the job is already in QUEUED_IMPORT and the approved copy
            // matches the expected revision and hash, nothing changes and replayed is true. For
            // example, a job at revision 4 in REVIEW approved with hash H moves to revision 5, and
            // the approved copy keeps revision 4; a retry approve with revision 4 and hash H then
            // replays.
            if (current.getPhase() == Phase.QUEUED_IMPORT
                    && approvedSnapshot != null
                    && approvedSnapshot.getRevision() == expectedRevision
                    && consentHash.equals(approvedSnapshot.getSha256())) {
                commit();
                return new ApprovalResult(current, true);
            }
            // Apart from that replay, only REVIEW can be approved through this method; UPLOADING
            // uses the simpler approve overloads.
            if (current.getPhase() != Phase.REVIEW) {
                rollback();
                throw new IllegalTransitionException();
            }
            if (current.getRevision() != expectedRevision) {
                rollback();
                throw new StaleApprovalException();
            }
            // The caller must have saved a review snapshot for exactly this revision with this
            // hash; a snapshot from an older revision or a different hash makes the approval
            // stale.
            ReviewSnapshot latest = readReviewSnapshot(jobId);
            if (latest == null
                    || latest.getRevision() != expectedRevision
                    || !consentHash.equals(latest.getSha256())) {
                rollback();
                throw new StaleApprovalException();
            }
            long nowMillis = System.currentTimeMillis();
            // The guarded update repeats the revision and phase checks, so the move to
            // QUEUED_IMPORT is exactly one row or a stale failure.
            try (PreparedStatement statement = connection.prepareStatement(
                    "UPDATE jobs SET phase=?, revision=revision+1, updated_at=MAX(COALESCE(updated_at,0)+1,?), "
                            + "approving_user_id=?, approved_at=? "
                            + "WHERE id=? AND revision=? AND phase=?")) {
                statement.setString(1, Phase.QUEUED_IMPORT.name());
                statement.setLong(2, nowMillis);
                statement.setString(3, approvingUserId);
                statement.setLong(4, nowMillis);
                statement.setLong(5, jobId);
                statement.setInt(6, expectedRevision);
                statement.setString(7, Phase.REVIEW.name());
                if (statement.executeUpdate() != 1) {
                    rollback();
                    throw new StaleApprovalException();
                }
            }
            // Copies the reviewed snapshot into the approved_* columns. This is what lets a later
            // identical call be recognised as a replay, and what readApprovedSnapshot returns.
            try (PreparedStatement statement = connection.prepareStatement(
                    "UPDATE consent_snapshots SET approved_revision=?, approved_snapshot_json=?, "
                            + "approved_snapshot_sha256=? WHERE job_id=?")) {
                statement.setInt(1, latest.getRevision());
                statement.setString(2, latest.getJson());
                statement.setString(3, latest.getSha256());
                statement.setLong(4, jobId);
                statement.executeUpdate();
            }
            recordEvent(jobId, "APPROVED");
            JobRecord result = findById(jobId);
            commit();
            return new ApprovalResult(result, false);
        } catch (StaleApprovalException failure) {
            throw failure;
        } catch (IllegalTransitionException failure) {
            throw failure;
        } catch (SQLException failure) {
            rollbackQuietly();
            throw failure;
        }
    }

    /**
     * Records a user action under a caller-chosen request id and replays on retry. cancel and
     * recheck change the job at once and are stored as COMPLETED. resume, retryRefresh and
     * regenerateReports are stored as PENDING for claimNextAction and leave the job unchanged. Any
     * other action name fails isActionAllowed.
     */
    public ActionResult enqueueAction(
            long jobId,
            String requestId,
            int expectedRevision,
            String action,
            String actorId)
            throws SQLException, ConflictException, StaleRevisionException, IllegalTransitionException {
        requireActor(actorId);
        if (requestId == null || requestId.trim().length() == 0) {
            throw new IllegalArgumentException("requestId must not be blank");
        }
        if (action == null || action.trim().length() == 0) {
            throw new IllegalArgumentException("action must not be blank");
        }
        beginImmediate();
        try {
            ActionRecord existing = findActionByRequestId(requestId);
            // A retry must repeat the job, expected revision, action and actor exactly; any
            // difference is a ConflictException. A matching retry returns the job as it is now,
            // not as it was when first enqueued.
            if (existing != null) {
                if (existing.getJobId() != jobId
                        || existing.getExpectedRevision() != expectedRevision
                        || !existing.getAction().equals(action)
                        || !existing.getActorId().equals(actorId)) {
                    rollback();
                    throw new ConflictException();
                }
                JobRecord replayJob = findById(jobId);
                if (replayJob == null) {
                    rollback();
                    throw new ConflictException();
                }
                commit();
                return new ActionResult(replayJob, true);
            }

            // Checks run in a fixed order: job exists, then revision matches, then the action is
            // allowed in the current phase. The first two failures both give
            // StaleRevisionException.
            JobRecord current = findById(jobId);
            if (current == null) {
                rollback();
                throw new StaleRevisionException();
            }
            if (current.getRevision() != expectedRevision) {
                rollback();
                throw new StaleRevisionException();
            }
            if (!isActionAllowed(action, current.getPhase(), current.getRefreshStatus())) {
                rollback();
                throw new IllegalTransitionException();
            }
            // Only these two actions take effect inside this call; completed_at is set in the same
            // insert so the replay row is never left PENDING for them.
            boolean immediate = "cancel".equals(action) || "recheck".equals(action);
            long nowMillis = System.currentTimeMillis();
            try (PreparedStatement statement = connection.prepareStatement(
                    "INSERT INTO action_request_replay(request_id, job_id, expected_revision, action, "
                            + "actor_id, state, created_at, completed_at) VALUES(?, ?, ?, ?, ?, ?, ?, ?)")) {
                statement.setString(1, requestId);
                statement.setLong(2, jobId);
                statement.setInt(3, expectedRevision);
                statement.setString(4, action);
                statement.setString(5, actorId);
                statement.setString(6, immediate ? "COMPLETED" : "PENDING");
                statement.setLong(7, nowMillis);
                if (immediate) {
                    statement.setLong(8, nowMillis);
                } else {
                    statement.setNull(8, java.sql.Types.INTEGER);
                }
                statement.executeUpdate();
            }
            // For pending actions the returned job is the unchanged pre-action record.
            JobRecord result = current;
            if (immediate) {
                // recheck sends the job back to QUEUED_CHECK. cancel moves it to CANCELLED, clears
                // reserved_bytes so its reservation stops counting toward the cap, records the
                // event and deletes its consent snapshot.
                Phase nextPhase = "cancel".equals(action) ? Phase.CANCELLED : Phase.QUEUED_CHECK;
                String update = "UPDATE jobs SET phase=?, revision=revision+1, "
                        + "updated_at=MAX(COALESCE(updated_at,0)+1,?)";
                if ("cancel".equals(action)) {
                    update = "UPDATE jobs SET reserved_bytes=0, phase=?, revision=revision+1, "
                            + "updated_at=MAX(COALESCE(updated_at,0)+1,?)";
                }
                // Guarding on the phase read above, as well as the revision, makes the update fail
                // as stale if anything moved the job in between.
                update += " WHERE id=? AND revision=? AND phase=?";
                try (PreparedStatement statement = connection.prepareStatement(update)) {
                    statement.setString(1, nextPhase.name());
                    statement.setLong(2, nowMillis);
                    statement.setLong(3, jobId);
                    statement.setInt(4, expectedRevision);
                    statement.setString(5, current.getPhase().name());
                    if (statement.executeUpdate() != 1) {
                        rollback();
                        throw new StaleRevisionException();
                    }
                }
                recordEvent(jobId, "cancel".equals(action) ? "CANCELLED" : "QUEUED_CHECK");
                if ("cancel".equals(action)) {
                    try (PreparedStatement statement =
                            connection.prepareStatement("DELETE FROM consent_snapshots WHERE job_id=?")) {
                        statement.setLong(1, jobId);
                        statement.executeUpdate();
                    }
                }
                result = findById(jobId);
            }
            commit();
            return new ActionResult(result, false);
        } catch (ConflictException failure) {
            throw failure;
        } catch (StaleRevisionException failure) {
            throw failure;
        } catch (IllegalTransitionException failure) {
            throw failure;
        } catch (SQLException failure) {
            rollbackQuietly();
            throw failure;
        }
    }

    /**
     * Leases the next claimable action together with its job for leaseMillis, or returns null when
     * nothing is claimable. lifecycleLock keeps this from interleaving with close or with another
     * claim on this instance.
     */
    public ActionRecord claimNextAction(String workerId, long nowMillis, long leaseMillis) throws SQLException {
        if (workerId == null) {
            throw new IllegalArgumentException("workerId must not be null");
        }
        synchronized (lifecycleLock) {
            return claimNextActionLocked(workerId, nowMillis, leaseMillis);
        }
    }

    private ActionRecord claimNextActionLocked(String workerId, long nowMillis, long leaseMillis)
            throws SQLException {
        beginImmediate();
        try {
            long actionId = NO_ACTION_ID;
            long jobId = -1L;
            // An action qualifies when it is PENDING, or CLAIMED with a missing or expired lease
            // or one already held by this worker. Its job's lease must likewise be free, expired
            // or held by this worker. PENDING actions come first, then lowest id: with pending id
            // 9 and expired claimed id 3, id 9 is taken.
            try (PreparedStatement statement = connection.prepareStatement(
                    "SELECT a.id, a.job_id FROM action_request_replay a JOIN jobs j ON j.id=a.job_id "
                            + "WHERE (a.state=? OR (a.state=? AND (a.claim_until IS NULL OR "
                            + "a.claim_until <= ? OR a.claim_owner=?))) "
                            + "AND (j.claim_owner IS NULL OR j.claim_until IS NULL "
                            + "OR j.claim_until <= ? OR j.claim_owner=?) "
                            + "ORDER BY CASE WHEN a.state=? THEN 0 ELSE 1 END, a.id LIMIT 1")) {
                statement.setString(1, "PENDING");
                statement.setString(2, "CLAIMED");
                statement.setLong(3, nowMillis);
                statement.setString(4, workerId);
                statement.setLong(5, nowMillis);
                statement.setString(6, workerId);
                statement.setString(7, "PENDING");
                try (ResultSet rows = statement.executeQuery()) {
                    if (rows.next()) {
                        actionId = rows.getLong(1);
                        jobId = rows.getLong(2);
                    }
                }
            }
            // Nothing qualifies, so the empty read-only transaction is committed and null
            // returned.
            if (actionId < 0) {
                commit();
                return null;
            }
            // The update repeats the eligibility test, so zero rows means the action was no longer
            // claimable. That is not an error, and null is returned.
            try (PreparedStatement statement = connection.prepareStatement(
                    "UPDATE action_request_replay SET state=?, claim_owner=?, claim_until=?, heartbeat_at=? "
                            + "WHERE id=? AND (state=? OR (state=? AND "
                            + "(claim_until IS NULL OR claim_until <= ? OR claim_owner=?)))")) {
                statement.setString(1, "CLAIMED");
                statement.setString(2, workerId);
                statement.setLong(3, nowMillis + leaseMillis);
                statement.setLong(4, nowMillis);
                statement.setLong(5, actionId);
                statement.setString(6, "PENDING");
                statement.setString(7, "CLAIMED");
                statement.setLong(8, nowMillis);
                statement.setString(9, workerId);
                if (statement.executeUpdate() != 1) {
                    commit();
                    return null;
                }
            }
            // The job lease gets the same owner and expiry as the action lease. If the job can no
            // longer be leased, rollback also undoes the action claim made just before, so neither
            // lease survives alone.
            try (PreparedStatement statement = connection.prepareStatement(
                    "UPDATE jobs SET claim_owner=?, claim_until=?, heartbeat_at=? "
                            + "WHERE id=? AND (claim_owner IS NULL OR claim_until IS NULL "
                            + "OR claim_until <= ? OR claim_owner=?)")) {
                statement.setString(1, workerId);
                statement.setLong(2, nowMillis + leaseMillis);
                statement.setLong(3, nowMillis);
                statement.setLong(4, jobId);
                statement.setLong(5, nowMillis);
                statement.setString(6, workerId);
                if (statement.executeUpdate() != 1) {
                    rollback();
                    return null;
                }
            }
            ActionRecord result = findActionById(actionId);
            commit();
            // The handle is remembered only after commit, so close never tries to hand back a
            // claim that was rolled back.
            rememberActionClaim(jobId, actionId, workerId);
            return result;
        } catch (SQLException failure) {
            rollbackQuietly();
            throw failure;
        }
    }

    /**
     * Marks a claimed action COMPLETED and usually releases the job lease too. The worker must
     * hold both the action and the job; otherwise ClaimOwnershipException is thrown.
     */
    public void completeAction(long actionId, String workerId)
            throws SQLException, ClaimOwnershipException {
        if (workerId == null) {
            throw new IllegalArgumentException("workerId must not be null");
        }
        synchronized (lifecycleLock) {
            completeActionLocked(actionId, workerId);
        }
    }

    private void completeActionLocked(long actionId, String workerId)
            throws SQLException, ClaimOwnershipException {
        beginImmediate();
        try {
            long jobId;
            String action;
            int expectedRevision;
            String state;
            String actionOwner;
            String jobPhaseValue;
            int jobRevision;
            String jobOwner;
            // The LEFT JOIN keeps the action row even when its job row is gone. A null job phase
            // then fails the ownership test instead of the query returning nothing.
            try (PreparedStatement statement = connection.prepareStatement(
                    "SELECT a.job_id, a.action, a.expected_revision, a.state, a.claim_owner, "
                            + "j.phase, j.revision, j.claim_owner "
                            + "FROM action_request_replay a LEFT JOIN jobs j ON j.id=a.job_id WHERE a.id=?")) {
                statement.setLong(1, actionId);
                try (ResultSet rows = statement.executeQuery()) {
                    if (!rows.next()) {
                        rollback();
                        throw new ClaimOwnershipException();
                    }
                    jobId = rows.getLong(1);
                    action = rows.getString(2);
                    expectedRevision = rows.getInt(3);
                    state = rows.getString(4);
                    actionOwner = rows.getString(5);
                    jobPhaseValue = rows.getString(6);
                    jobRevision = rows.getInt(7);
                    jobOwner = rows.getString(8);
                }
            }
            if (!"CLAIMED".equals(state)
                    || !workerId.equals(actionOwner)
                    || jobPhaseValue == null
                    || !workerId.equals(jobOwner)) {
                rollback();
                throw new ClaimOwnershipException();
            }
            // A resume action whose job has moved past the action's revision and now sits in
            // QUEUED_IMPORT keeps its job lease, so the same worker can go on with the import. For
            // example, an action enqueued at revision 7 completes after the worker moved the job
            // to QUEUED_IMPORT at revision 8; 8 > 7, so the job lease is kept.
            boolean preserveJobClaim = "resume".equals(action)
                    && Phase.QUEUED_IMPORT == Phase.valueOf(jobPhaseValue)
                    && jobRevision > expectedRevision;
            int changed;
            try (PreparedStatement statement = connection.prepareStatement(
                    "UPDATE action_request_replay SET state=?, completed_at=?, claim_owner=NULL, "
                            + "claim_until=NULL, heartbeat_at=NULL "
                            + "WHERE id=? AND state=? AND claim_owner=?")) {
                statement.setString(1, "COMPLETED");
                statement.setLong(2, System.currentTimeMillis());
                statement.setLong(3, actionId);
                statement.setString(4, "CLAIMED");
                statement.setString(5, workerId);
                changed = statement.executeUpdate();
            }
            if (changed != 1) {
                rollback();
                throw new ClaimOwnershipException();
            }
            // In every other case the job lease is released in the same transaction, and a lease
            // the worker no longer holds fails the whole completion.
            if (!preserveJobClaim) {
                try (PreparedStatement statement = connection.prepareStatement(
                        "UPDATE jobs SET claim_owner=NULL, claim_until=NULL, heartbeat_at=NULL "
                                + "WHERE id=? AND claim_owner=?")) {
                    statement.setLong(1, jobId);
                    statement.setString(2, workerId);
                    if (statement.executeUpdate() != 1) {
                        rollback();
                        throw new ClaimOwnershipException();
                    }
                }
            }
            commit();
            // In-memory bookkeeping follows only a committed change: the action handle is dropped,
            // and the job lease is either recorded as a plain job claim that close must still
            // return or forgotten with the release.
            forgetActionClaim(actionId, workerId);
            if (preserveJobClaim) {
                rememberJobClaim(jobId, workerId);
            } else {
                forgetJobClaims(jobId, workerId);
            }
        } catch (ClaimOwnershipException failure) {
            try {
                forgetActionClaimIfReleased(actionId, workerId);
            } catch (SQLException bookkeepingFailure) {
                failure.addSuppressed(bookkeepingFailure);
            }
            throw failure;
        } catch (SQLException failure) {
            rollbackQuietly();
            throw failure;
        }
    }

    /**
     * Ends a claimed action without doing it. The action is marked COMPLETED, the job lease is
     * released, and reason is recorded as a job event at nowMillis. Ownership of both leases is
     * required, as in completeAction, but the job lease is never kept.
     */
    public void drainAction(long actionId, String workerId, String reason, long nowMillis)
            throws SQLException, ClaimOwnershipException {
        if (workerId == null) {
            throw new IllegalArgumentException("workerId must not be null");
        }
        if (reason == null || reason.trim().length() == 0) {
            throw new IllegalArgumentException("reason must not be blank");
        }
        synchronized (lifecycleLock) {
            drainActionLocked(actionId, workerId, reason, nowMillis);
        }
    }

    private void drainActionLocked(
            long actionId,
            String workerId,
            String reason,
            long nowMillis) throws SQLException, ClaimOwnershipException {
        beginImmediate();
        try {
            long jobId;
            String state;
            String actionOwner;
            String jobOwner;
            try (PreparedStatement statement = connection.prepareStatement(
                    "SELECT a.job_id, a.state, a.claim_owner, j.claim_owner "
                            + "FROM action_request_replay a LEFT JOIN jobs j ON j.id=a.job_id WHERE a.id=?")) {
                statement.setLong(1, actionId);
                try (ResultSet rows = statement.executeQuery()) {
                    if (!rows.next()) {
                        rollback();
                        throw new ClaimOwnershipException();
                    }
                    jobId = rows.getLong(1);
                    state = rows.getString(2);
                    actionOwner = rows.getString(3);
                    jobOwner = rows.getString(4);
                }
            }
            // Unlike completeAction, a missing job is not tested separately; its null owner
            // already fails the job-owner comparison.
            if (!"CLAIMED".equals(state)
                    || !workerId.equals(actionOwner)
                    || !workerId.equals(jobOwner)) {
                rollback();
                throw new ClaimOwnershipException();
            }
            try (PreparedStatement statement = connection.prepareStatement(
                    "UPDATE action_request_replay SET state=?, completed_at=?, claim_owner=NULL, "
                            + "claim_until=NULL, heartbeat_at=NULL "
                            + "WHERE id=? AND state=? AND claim_owner=?")) {
                statement.setString(1, "COMPLETED");
                statement.setLong(2, System.currentTimeMillis());
                statement.setLong(3, actionId);
                statement.setString(4, "CLAIMED");
                statement.setString(5, workerId);
                if (statement.executeUpdate() != 1) {
                    rollback();
                    throw new ClaimOwnershipException();
                }
            }
            try (PreparedStatement statement = connection.prepareStatement(
                    "UPDATE jobs SET claim_owner=NULL, claim_until=NULL, heartbeat_at=NULL "
                            + "WHERE id=? AND claim_owner=?")) {
                statement.setLong(1, jobId);
                statement.setString(2, workerId);
                if (statement.executeUpdate() != 1) {
                    rollback();
                    throw new ClaimOwnershipException();
                }
            }
            // The caller's reason string becomes the event type, stamped with the caller's time
            // rather than the clock.
            recordEvent(jobId, reason, nowMillis);
            commit();
            forgetActionClaim(actionId, workerId);
            forgetJobClaims(jobId, workerId);
        } catch (ClaimOwnershipException failure) {
            try {
                forgetActionClaimIfReleased(actionId, workerId);
            } catch (SQLException bookkeepingFailure) {
                failure.addSuppressed(bookkeepingFailure);
            }
            throw failure;
        } catch (SQLException failure) {
            rollbackQuietly();
            throw failure;
        }
    }

    /**
     * Unconditional requeue: any phase, any revision, no owner check. It records QUEUED_CHECK only
     * when the job exists, and commits either way.
     */
    public void queueForCheck(long jobId) throws SQLException {
        beginImmediate();
        try {
            int changed;
            try (PreparedStatement statement = connection.prepareStatement(
                    "UPDATE jobs SET phase=?, revision=revision+1, "
                            + "updated_at=MAX(COALESCE(updated_at,0)+1,?) WHERE id=?")) {
                statement.setString(1, Phase.QUEUED_CHECK.name());
                statement.setLong(2, System.currentTimeMillis());
                statement.setLong(3, jobId);
                changed = statement.executeUpdate();
            }
            if (changed != 0) {
                recordEvent(jobId, "QUEUED_CHECK");
            }
            commit();
        } catch (SQLException failure) {
            rollbackQuietly();
            throw failure;
        }
    }

    /**
     * Guarded requeue for checking, allowed only from UPLOADING or REVIEW. The order of checks is:
     * the requested phase is allowed, the job exists, the revision matches, the job is in that
     * phase. It returns the updated record.
     */
    public JobRecord queueForCheck(long jobId, int expectedRevision, Phase expectedPhase)
            throws SQLException, StaleRevisionException, IllegalTransitionException {
        beginImmediate();
        try {
            if (expectedPhase != Phase.UPLOADING && expectedPhase != Phase.REVIEW) {
                rollback();
                throw new IllegalTransitionException();
            }
            JobRecord current = findById(jobId);
            if (current == null) {
                rollback();
                throw new StaleRevisionException();
            }
            if (current.getRevision() != expectedRevision) {
                rollback();
                throw new StaleRevisionException();
            }
            if (current.getPhase() != expectedPhase) {
                rollback();
                throw new IllegalTransitionException();
            }
            try (PreparedStatement statement = connection.prepareStatement(
                    "UPDATE jobs SET phase=?, revision=revision+1, "
                            + "updated_at=MAX(COALESCE(updated_at,0)+1,?) "
                            + "WHERE id=? AND revision=? AND phase=?")) {
                statement.setString(1, Phase.QUEUED_CHECK.name());
                statement.setLong(2, System.currentTimeMillis());
                statement.setLong(3, jobId);
                statement.setInt(4, expectedRevision);
                statement.setString(5, expectedPhase.name());
                if (statement.executeUpdate() != 1) {
                    rollback();
                    throw new StaleRevisionException();
                }
            }
            recordEvent(jobId, "QUEUED_CHECK");
            JobRecord result = findById(jobId);
            commit();
            return result;
        } catch (StaleRevisionException failure) {
            throw failure;
        } catch (IllegalTransitionException failure) {
            throw failure;
        } catch (SQLException failure) {
            rollbackQuietly();
            throw failure;
        }
    }

    /**
     * Returns all jobs waiting in QUEUED_CHECK in id order, read without a transaction.
     */
    public List<JobRecord> listQueuedChecks() throws SQLException {
        List<JobRecord> jobs = new ArrayList<JobRecord>();
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT " + JOB_COLUMNS + " FROM jobs WHERE phase=? ORDER BY id")) {
            statement.setString(1, Phase.QUEUED_CHECK.name());
            try (ResultSet rows = statement.executeQuery()) {
                while (rows.next()) {
                    jobs.add(readJob(rows));
                }
            }
        }
        return jobs;
    }

    /**
     * Leases the oldest job that is QUEUED_CHECK, or CHECKING with a free or expired lease, and
     * returns null when none is available. Unlike claimNextWork it does not return a job already
     * leased to the same worker.
     */
    public JobRecord claimNext(String workerId, long nowMillis, long leaseMillis) throws SQLException {
        if (workerId == null) {
            throw new IllegalArgumentException("workerId must not be null");
        }
        synchronized (lifecycleLock) {
            return claimNextLocked(workerId, nowMillis, leaseMillis);
        }
    }

    private JobRecord claimNextLocked(String workerId, long nowMillis, long leaseMillis) throws SQLException {
        beginImmediate();
        try {
            long jobId = -1L;
            Phase selectedPhase = null;
            try (PreparedStatement statement = connection.prepareStatement(
                    "SELECT id, phase FROM jobs WHERE (phase=? OR phase=?) "
                            + "AND (claim_owner IS NULL OR claim_until IS NULL OR claim_until <= ?) "
                            + "ORDER BY id LIMIT 1")) {
                statement.setString(1, Phase.QUEUED_CHECK.name());
                statement.setString(2, Phase.CHECKING.name());
                statement.setLong(3, nowMillis);
                try (ResultSet rows = statement.executeQuery()) {
                    if (rows.next()) {
                        jobId = rows.getLong(1);
                        selectedPhase = Phase.valueOf(rows.getString(2));
                    }
                }
            }
            if (jobId < 0) {
                commit();
                return null;
            }
            // The phase is set to CHECKING without a revision bump. updated_at moves only for a
            // job coming from QUEUED_CHECK, so taking over an expired CHECKING lease does not move
            // the job up in listJobs.
            String update = "UPDATE jobs SET phase=?";
            if (selectedPhase == Phase.QUEUED_CHECK) {
                update += ", updated_at=MAX(COALESCE(updated_at,0)+1,?)";
            }
            update += ", claim_owner=?, claim_until=?, heartbeat_at=? "
                    + "WHERE id=? AND (phase=? OR phase=?) "
                    + "AND (claim_owner IS NULL OR claim_until IS NULL OR claim_until <= ?)";
            try (PreparedStatement statement = connection.prepareStatement(update)) {
                int parameter = 1;
                statement.setString(parameter++, Phase.CHECKING.name());
                if (selectedPhase == Phase.QUEUED_CHECK) {
                    statement.setLong(parameter++, nowMillis);
                }
                statement.setString(parameter++, workerId);
                statement.setLong(parameter++, nowMillis + leaseMillis);
                statement.setLong(parameter++, nowMillis);
                statement.setLong(parameter++, jobId);
                statement.setString(parameter++, Phase.QUEUED_CHECK.name());
                statement.setString(parameter++, Phase.CHECKING.name());
                statement.setLong(parameter, nowMillis);
                // Zero rows means the job stopped being claimable between the select and the
                // update; that is reported as null, not as an error.
                if (statement.executeUpdate() != 1) {
                    commit();
                    return null;
                }
            }
            recordEvent(jobId, "CLAIMED");
            JobRecord result = findById(jobId);
            commit();
            // Remembered as a job-level claim after commit so close can put the job back in
            // QUEUED_CHECK if this worker never finishes.
            rememberJobClaim(jobId, workerId);
            return result;
        } catch (SQLException failure) {
            rollbackQuietly();
            throw failure;
        }
    }

    /**
     * Leases the oldest job in any worker phase (QUEUED_CHECK, CHECKING, QUEUED_IMPORT, IMPORTING
     * or REFRESHING) whose lease is free, expired or already this worker's. It returns null when
     * none qualifies.
     */
    public JobRecord claimNextWork(String workerId, long nowMillis, long leaseMillis)
            throws SQLException {
        if (workerId == null) {
            throw new IllegalArgumentException("workerId must not be null");
        }
        synchronized (lifecycleLock) {
            return claimNextWorkLocked(workerId, nowMillis, leaseMillis);
        }
    }

    private JobRecord claimNextWorkLocked(String workerId, long nowMillis, long leaseMillis)
            throws SQLException {
        beginImmediate();
        try {
            long jobId = -1L;
            Phase selectedPhase = null;
            try (PreparedStatement statement = connection.prepareStatement(
                    "SELECT id, phase FROM jobs WHERE (phase=? OR phase=? OR phase=? OR phase=? OR phase=?) "
                            + "AND (claim_owner IS NULL OR claim_until IS NULL OR claim_until <= ? OR claim_owner=?) "
                            + "ORDER BY id LIMIT 1")) {
                statement.setString(1, Phase.QUEUED_CHECK.name());
                statement.setString(2, Phase.CHECKING.name());
                statement.setString(3, Phase.QUEUED_IMPORT.name());
                statement.setString(4, Phase.IMPORTING.name());
                statement.setString(5, Phase.REFRESHING.name());
                statement.setLong(6, nowMillis);
                statement.setString(7, workerId);
                try (ResultSet rows = statement.executeQuery()) {
                    if (rows.next()) {
                        jobId = rows.getLong(1);
                        selectedPhase = Phase.valueOf(rows.getString(2));
                    }
                }
            }
            if (jobId < 0) {
                commit();
                return null;
            }
            // Only QUEUED_CHECK is moved, to CHECKING; jobs in the other phases keep their phase,
            // so a QUEUED_IMPORT job stays there until the worker calls transitionOwned to
            // IMPORTING.
            String update = "UPDATE jobs SET phase=CASE WHEN phase=? THEN ? ELSE phase END";
            if (selectedPhase == Phase.QUEUED_CHECK) {
                update += ", updated_at=MAX(COALESCE(updated_at,0)+1,?)";
            }
            update += ", claim_owner=?, claim_until=?, heartbeat_at=? "
                    + "WHERE id=? AND (phase=? OR phase=? OR phase=? OR phase=? OR phase=?) "
                    + "AND (claim_owner IS NULL OR claim_until IS NULL OR claim_until <= ? OR claim_owner=?)";
            // For a QUEUED_CHECK job there are 14 parameters: the CASE pair, updated_at, owner,
            // expiry, heartbeat, id, five phases, now and worker. In other phases updated_at is
            // skipped, leaving 13.
            try (PreparedStatement statement = connection.prepareStatement(update)) {
                int parameter = 1;
                statement.setString(parameter++, Phase.QUEUED_CHECK.name());
                statement.setString(parameter++, Phase.CHECKING.name());
                if (selectedPhase == Phase.QUEUED_CHECK) {
                    statement.setLong(parameter++, nowMillis);
                }
                statement.setString(parameter++, workerId);
                statement.setLong(parameter++, nowMillis + leaseMillis);
                statement.setLong(parameter++, nowMillis);
                statement.setLong(parameter++, jobId);
                statement.setString(parameter++, Phase.QUEUED_CHECK.name());
                statement.setString(parameter++, Phase.CHECKING.name());
                statement.setString(parameter++, Phase.QUEUED_IMPORT.name());
                statement.setString(parameter++, Phase.IMPORTING.name());
                statement.setString(parameter++, Phase.REFRESHING.name());
                statement.setLong(parameter++, nowMillis);
                statement.setString(parameter, workerId);
                if (statement.executeUpdate() != 1) {
                    commit();
                    return null;
                }
            }
            recordEvent(jobId, "CLAIMED");
            JobRecord result = findById(jobId);
            commit();
            rememberJobClaim(jobId, workerId);
            return result;
        } catch (SQLException failure) {
            rollbackQuietly();
            throw failure;
        }
    }

    /**
     * Owned transition with no outcome update and no counts.
     */
    public JobRecord transitionOwned(
            long jobId,
            String workerId,
            int expectedRevision,
            Phase expectedPhase,
            Phase nextPhase)
            throws SQLException, StaleRevisionException, IllegalTransitionException,
            ClaimOwnershipException {
        return transitionOwned(jobId, workerId, expectedRevision, expectedPhase, nextPhase, null);
    }

    /**
     * Owned transition that may also set the three outcome statuses in the same update.
     */
    public JobRecord transitionOwned(long jobId, String workerId, int expectedRevision,
            Phase expectedPhase, Phase nextPhase, OutcomeUpdate outcomeUpdate) throws SQLException,
            StaleRevisionException, IllegalTransitionException, ClaimOwnershipException {
        return transitionOwnedInternal(
                jobId, workerId, expectedRevision, expectedPhase, nextPhase, outcomeUpdate, null);
    }

    /**
     * Owned transition that also stores manifest counts and sets counts_known. Unknown or null
     * counts are rejected before any transaction starts.
     */
    public JobRecord transitionOwnedWithCounts(
            long jobId,
            String workerId,
            int expectedRevision,
            Phase expectedPhase,
            Phase nextPhase,
            ManifestCounts counts) throws SQLException,
            StaleRevisionException, IllegalTransitionException, ClaimOwnershipException {
        if (counts == null || !counts.isKnown()) {
            throw new IllegalArgumentException("known manifest counts are required");
        }
        return transitionOwnedInternal(
                jobId, workerId, expectedRevision, expectedPhase, nextPhase, null, counts);
    }

    /**
     * Shared body of the owned transitions. The checks, in order, are: the transition is in
     * isLegalTransition, the job exists, the caller holds the lease, the phase matches, the
     * revision matches. The caller keeps the lease afterwards. Ownership here is claim_owner equal
     * to workerId; claim_until is not read.
     */
    private JobRecord transitionOwnedInternal(
            long jobId,
            String workerId,
            int expectedRevision,
            Phase expectedPhase,
            Phase nextPhase,
            OutcomeUpdate outcomeUpdate,
            ManifestCounts counts) throws SQLException, StaleRevisionException,
            IllegalTransitionException, ClaimOwnershipException {
        if (workerId == null) {
            throw new IllegalArgumentException("workerId must not be null");
        }
        beginImmediate();
        try {
            // An illegal phase pair is rejected even before the job is read, so it fails the same
            // way whether or not the job exists.
            if (!isLegalTransition(expectedPhase, nextPhase)) {
                rollback();
                throw new IllegalTransitionException();
            }
            int actualRevision;
            Phase actualPhase;
            String actualOwner;
            try (PreparedStatement statement = connection.prepareStatement(
                    "SELECT revision, phase, claim_owner FROM jobs WHERE id=?")) {
                statement.setLong(1, jobId);
                try (ResultSet rows = statement.executeQuery()) {
                    if (!rows.next()) {
                        rollback();
                        throw new StaleRevisionException();
                    }
                    actualRevision = rows.getInt(1);
                    actualPhase = Phase.valueOf(rows.getString(2));
                    actualOwner = rows.getString(3);
                }
            }
            if (actualOwner == null || !workerId.equals(actualOwner)) {
                rollback();
                throw new ClaimOwnershipException();
            }
            if (actualPhase != expectedPhase) {
                rollback();
                throw new IllegalTransitionException();
            }
            if (actualRevision != expectedRevision) {
                rollback();
                throw new StaleRevisionException();
            }
            // The SET list is built up in the same order the parameters are bound below: phase and
            // updated_at, then optionally the three statuses, then optionally the ten counts, then
            // the four WHERE values.
            String update = "UPDATE jobs SET phase=?, revision=revision+1, "
                    + "updated_at=MAX(COALESCE(updated_at,0)+1,?)";
            if (outcomeUpdate != null) {
                update += ", refresh_status=?, report_status=?, verification_status=?";
            }
            if (counts != null) {
                update += ", counts_known=1, files_total=?, files_ready=?, "
                        + "files_invalid=?, files_needs_mapping=?, files_missing=?, "
                        + "items_total=?, items_processed=?, items_imported=?, "
                        + "items_failed=?, items_refused=?";
            }
            update += " WHERE id=? AND revision=? AND phase=? AND claim_owner=?";
            try (PreparedStatement statement = connection.prepareStatement(update)) {
                int parameter = 1;
                statement.setString(parameter++, nextPhase.name());
                statement.setLong(parameter++, System.currentTimeMillis());
                if (outcomeUpdate != null) {
                    statement.setString(parameter++, outcomeUpdate.getRefreshStatus());
                    statement.setString(parameter++, outcomeUpdate.getReportStatus());
                    statement.setString(parameter++, outcomeUpdate.getVerificationStatus());
                }
                if (counts != null) {
                    statement.setInt(parameter++, counts.getFilesTotal());
                    statement.setInt(parameter++, counts.getFilesReady());
                    statement.setInt(parameter++, counts.getFilesInvalid());
                    statement.setInt(parameter++, counts.getFilesNeedsMapping());
                    statement.setInt(parameter++, counts.getFilesMissing());
                    statement.setInt(parameter++, counts.getItemsTotal());
                    statement.setInt(parameter++, counts.getItemsProcessed());
                    statement.setInt(parameter++, counts.getItemsImported());
                    statement.setInt(parameter++, counts.getItemsFailed());
                    statement.setInt(parameter++, counts.getItemsRefused());
                }
                statement.setLong(parameter++, jobId);
                statement.setInt(parameter++, expectedRevision);
                statement.setString(parameter++, expectedPhase.name());
                statement.setString(parameter, workerId);
                // The WHERE clause repeats revision, phase and owner, so zero rows after the
                // checks above means the job changed in between and is reported as stale.
                if (statement.executeUpdate() != 1) {
                    rollback();
                    throw new StaleRevisionException();
                }
            }
            JobRecord result = findById(jobId);
            commit();
            return result;
        } catch (StaleRevisionException failure) {
            throw failure;
        } catch (IllegalTransitionException failure) {
            throw failure;
        } catch (ClaimOwnershipException failure) {
            throw failure;
        } catch (SQLException failure) {
            rollbackQuietly();
            throw failure;
        }
    }

    /**
     * Sets the three outcome statuses and bumps the revision without changing phase. It requires
     * the caller's lease and the expected revision.
     */
    public JobRecord updateOutcomes(long jobId, String workerId, int expectedRevision,
            OutcomeUpdate outcomeUpdate) throws SQLException, StaleRevisionException,
            ClaimOwnershipException {
        if (workerId == null) {
            throw new IllegalArgumentException("workerId must not be null");
        }
        if (outcomeUpdate == null) {
            throw new IllegalArgumentException("outcomeUpdate must not be null");
        }
        beginImmediate();
        try {
            int actualRevision;
            String actualOwner;
            try (PreparedStatement statement = connection.prepareStatement(
                    "SELECT revision, claim_owner FROM jobs WHERE id=?")) {
                statement.setLong(1, jobId);
                try (ResultSet rows = statement.executeQuery()) {
                    if (!rows.next()) {
                        rollback();
                        throw new StaleRevisionException();
                    }
                    actualRevision = rows.getInt(1);
                    actualOwner = rows.getString(2);
                }
            }
            if (actualOwner == null || !workerId.equals(actualOwner)) {
                rollback();
                throw new ClaimOwnershipException();
            }
            if (actualRevision != expectedRevision) {
                rollback();
                throw new StaleRevisionException();
            }
            try (PreparedStatement statement = connection.prepareStatement(
                    "UPDATE jobs SET revision=revision+1, updated_at=MAX(COALESCE(updated_at,0)+1,?), "
                            + "refresh_status=?, "
                            + "report_status=?, verification_status=? "
                            + "WHERE id=? AND revision=? AND claim_owner=?")) {
                statement.setLong(1, System.currentTimeMillis());
                statement.setString(2, outcomeUpdate.getRefreshStatus());
                statement.setString(3, outcomeUpdate.getReportStatus());
                statement.setString(4, outcomeUpdate.getVerificationStatus());
                statement.setLong(5, jobId);
                statement.setInt(6, expectedRevision);
                statement.setString(7, workerId);
                if (statement.executeUpdate() != 1) {
                    rollback();
                    throw new StaleRevisionException();
                }
            }
            JobRecord result = findById(jobId);
            commit();
            return result;
        } catch (StaleRevisionException failure) {
            throw failure;
        } catch (ClaimOwnershipException failure) {
            throw failure;
        } catch (SQLException failure) {
            rollbackQuietly();
            throw failure;
        }
    }

    /**
     * Stores known manifest counts on a leased job. If the stored counts already equal these, the
     * current record is returned without checking the revision or bumping it. A retry after a
     * successful call therefore succeeds: the first call moves revision 5 to 6, and a retry with
     * expected revision 5 sees equal counts and gets the revision 6 record.
     */
    public JobRecord updateManifestCountsOwned(
            long jobId,
            String workerId,
            int expectedRevision,
            ManifestCounts counts) throws SQLException, StaleRevisionException,
            ClaimOwnershipException {
        if (workerId == null) {
            throw new IllegalArgumentException("workerId must not be null");
        }
        if (counts == null || !counts.isKnown()) {
            throw new IllegalArgumentException("known manifest counts are required");
        }
        beginImmediate();
        try {
            int actualRevision;
            String actualOwner;
            boolean alreadyPublished;
            try (PreparedStatement statement = connection.prepareStatement(
                    "SELECT revision, claim_owner, counts_known, files_total, files_ready, "
                            + "files_invalid, files_needs_mapping, files_missing, items_total, "
                            + "items_processed, items_imported, items_failed, items_refused "
                            + "FROM jobs WHERE id=?")) {
                statement.setLong(1, jobId);
                try (ResultSet rows = statement.executeQuery()) {
                    if (!rows.next()) {
                        rollback();
                        throw new StaleRevisionException();
                    }
                    actualRevision = rows.getInt(1);
                    actualOwner = rows.getString(2);
                    // counts_known must be exactly 1 and all ten stored counts must match; a null
                    // stored value reads as 0 and so can match a count of 0.
                    alreadyPublished = rows.getInt(3) == 1
                            && rows.getInt(4) == counts.getFilesTotal()
                            && rows.getInt(5) == counts.getFilesReady()
                            && rows.getInt(6) == counts.getFilesInvalid()
                            && rows.getInt(7) == counts.getFilesNeedsMapping()
                            && rows.getInt(8) == counts.getFilesMissing()
                            && rows.getInt(9) == counts.getItemsTotal()
                            && rows.getInt(10) == counts.getItemsProcessed()
                            && rows.getInt(11) == counts.getItemsImported()
                            && rows.getInt(12) == counts.getItemsFailed()
                            && rows.getInt(13) == counts.getItemsRefused();
                }
            }
            // Ownership is checked before the replay shortcut, so a worker that lost the lease
            // cannot read back the record through a replay.
            if (actualOwner == null || !workerId.equals(actualOwner)) {
                rollback();
                throw new ClaimOwnershipException();
            }
            if (alreadyPublished) {
                JobRecord replay = findById(jobId);
                commit();
                return replay;
            }
            if (actualRevision != expectedRevision) {
                rollback();
                throw new StaleRevisionException();
            }
            try (PreparedStatement statement = connection.prepareStatement(
                    "UPDATE jobs SET counts_known=1, files_total=?, files_ready=?, files_invalid=?, "
                            + "files_needs_mapping=?, files_missing=?, items_total=?, "
                            + "items_processed=?, items_imported=?, items_failed=?, "
                            + "items_refused=?, revision=revision+1, "
                            + "updated_at=MAX(COALESCE(updated_at,0)+1,?) "
                            + "WHERE id=? AND revision=? AND claim_owner=?")) {
                int parameter = 1;
                statement.setInt(parameter++, counts.getFilesTotal());
                statement.setInt(parameter++, counts.getFilesReady());
                statement.setInt(parameter++, counts.getFilesInvalid());
                statement.setInt(parameter++, counts.getFilesNeedsMapping());
                statement.setInt(parameter++, counts.getFilesMissing());
                statement.setInt(parameter++, counts.getItemsTotal());
                statement.setInt(parameter++, counts.getItemsProcessed());
                statement.setInt(parameter++, counts.getItemsImported());
                statement.setInt(parameter++, counts.getItemsFailed());
                statement.setInt(parameter++, counts.getItemsRefused());
                statement.setLong(parameter++, System.currentTimeMillis());
                statement.setLong(parameter++, jobId);
                statement.setInt(parameter++, expectedRevision);
                statement.setString(parameter, workerId);
                if (statement.executeUpdate() != 1) {
                    rollback();
                    throw new StaleRevisionException();
                }
            }
            JobRecord result = findById(jobId);
            commit();
            return result;
        } catch (StaleRevisionException failure) {
            throw failure;
        } catch (ClaimOwnershipException failure) {
            throw failure;
        } catch (SQLException failure) {
            rollbackQuietly();
            throw failure;
        }
    }

    /**
     * Releases this worker's job lease without changing phase or revision.
     */
    public void releaseClaim(long jobId, String workerId)
            throws SQLException, ClaimOwnershipException {
        if (workerId == null) {
            throw new IllegalArgumentException("workerId must not be null");
        }
        synchronized (lifecycleLock) {
            releaseClaimLocked(jobId, workerId);
        }
    }

    private void releaseClaimLocked(long jobId, String workerId)
            throws SQLException, ClaimOwnershipException {
        beginImmediate();
        try {
            int changed;
            try (PreparedStatement statement = connection.prepareStatement(
                    "UPDATE jobs SET claim_owner=NULL, claim_until=NULL, heartbeat_at=NULL "
                            + "WHERE id=? AND claim_owner=?")) {
                statement.setLong(1, jobId);
                statement.setString(2, workerId);
                changed = statement.executeUpdate();
            }
            if (changed != 1) {
                rollback();
                throw new ClaimOwnershipException();
            }
            commit();
            forgetJobClaims(jobId, workerId);
        } catch (ClaimOwnershipException failure) {
            forgetJobClaims(jobId, workerId);
            throw failure;
        } catch (SQLException failure) {
            rollbackQuietly();
            throw failure;
        }
    }

    /**
     * Extends a job lease to nowMillis + leaseMillis for its owner in CHECKING, QUEUED_IMPORT,
     * IMPORTING or REFRESHING. A lease in QUEUED_CHECK or in any other phase is never renewed
     * here. Expiry is not tested, so an owner whose lease lapsed but was not taken over renews it.
     * On failure a second query tells CLAIM_LOST from JOB_NOT_FOUND.
     */
    public HeartbeatResult heartbeat(long jobId, String workerId, long nowMillis, long leaseMillis)
            throws SQLException {
        if (workerId == null) {
            throw new IllegalArgumentException("workerId must not be null");
        }
        beginImmediate();
        try {
            int changed;
            try (PreparedStatement statement = connection.prepareStatement(
                    "UPDATE jobs SET claim_until=?, heartbeat_at=? "
                            + "WHERE id=? AND (phase=? OR phase=? OR phase=? OR phase=?) "
                            + "AND claim_owner=?")) {
                statement.setLong(1, nowMillis + leaseMillis);
                statement.setLong(2, nowMillis);
                statement.setLong(3, jobId);
                statement.setString(4, Phase.CHECKING.name());
                statement.setString(5, Phase.QUEUED_IMPORT.name());
                statement.setString(6, Phase.IMPORTING.name());
                statement.setString(7, Phase.REFRESHING.name());
                statement.setString(8, workerId);
                changed = statement.executeUpdate();
            }
            if (changed == 1) {
                commit();
                return HeartbeatResult.RENEWED;
            }
            boolean exists;
            try (PreparedStatement statement =
                    connection.prepareStatement("SELECT 1 FROM jobs WHERE id=?")) {
                statement.setLong(1, jobId);
                try (ResultSet rows = statement.executeQuery()) {
                    exists = rows.next();
                }
            }
            commit();
            return exists ? HeartbeatResult.CLAIM_LOST : HeartbeatResult.JOB_NOT_FOUND;
        } catch (SQLException failure) {
            rollbackQuietly();
            throw failure;
        }
    }

    /**
     * Extends both the action lease and its job's lease to nowMillis + leaseMillis. Both must be
     * CLAIMED or leased by this worker and still unexpired, and the job lease is renewed only if
     * the action lease was.
     */
    public HeartbeatResult heartbeatAction(
            long actionId,
            String workerId,
            long nowMillis,
            long leaseMillis) throws SQLException {
        if (workerId == null) {
            throw new IllegalArgumentException("workerId must not be null");
        }
        beginImmediate();
        try {
            String state;
            String actionOwner;
            long actionClaimUntil;
            boolean actionClaimUntilWasNull;
            long jobId;
            boolean jobWasNull;
            String jobOwner;
            long jobClaimUntil;
            boolean jobClaimUntilWasNull;
            try (PreparedStatement statement = connection.prepareStatement(
                    "SELECT a.state, a.claim_owner, a.claim_until, a.job_id, j.id, "
                            + "j.claim_owner, j.claim_until "
                            + "FROM action_request_replay a LEFT JOIN jobs j ON j.id=a.job_id WHERE a.id=?")) {
                statement.setLong(1, actionId);
                try (ResultSet rows = statement.executeQuery()) {
                    if (!rows.next()) {
                        commit();
                        return HeartbeatResult.CLAIM_LOST;
                    }
                    state = rows.getString(1);
                    actionOwner = rows.getString(2);
                    actionClaimUntil = rows.getLong(3);
                    actionClaimUntilWasNull = rows.wasNull();
                    jobId = rows.getLong(4);
                    jobWasNull = rows.wasNull();
                    // jobWasNull is finally taken from j.id, so it is true when the joined job row
                    // is absent; the value from a.job_id just before is overwritten.
                    rows.getLong(5);
                    jobWasNull = rows.wasNull();
                    jobOwner = rows.getString(6);
                    jobClaimUntil = rows.getLong(7);
                    jobClaimUntilWasNull = rows.wasNull();
                }
            }
            if (jobWasNull) {
                commit();
                return HeartbeatResult.JOB_NOT_FOUND;
            }
            // Expiry is strict: a lease with claim_until equal to nowMillis counts as lost. For
            // example, with claim_until 10000 and now 10000 the result is CLAIM_LOST.
            if (!"CLAIMED".equals(state)
                    || !workerId.equals(actionOwner)
                    || actionClaimUntilWasNull
                    || actionClaimUntil <= nowMillis
                    || !workerId.equals(jobOwner)
                    || jobClaimUntilWasNull
                    || jobClaimUntil <= nowMillis) {
                commit();
                return HeartbeatResult.CLAIM_LOST;
            }
            try (PreparedStatement statement = connection.prepareStatement(
                    "UPDATE action_request_replay SET claim_until=?, heartbeat_at=? "
                            + "WHERE id=? AND state=? AND claim_owner=? AND claim_until>?")) {
                statement.setLong(1, nowMillis + leaseMillis);
                statement.setLong(2, nowMillis);
                statement.setLong(3, actionId);
                statement.setString(4, "CLAIMED");
                statement.setString(5, workerId);
                statement.setLong(6, nowMillis);
                if (statement.executeUpdate() != 1) {
                    commit();
                    return HeartbeatResult.CLAIM_LOST;
                }
            }
            try (PreparedStatement statement = connection.prepareStatement(
                    "UPDATE jobs SET claim_until=?, heartbeat_at=? "
                            + "WHERE id=? AND claim_owner=? AND claim_until>?")) {
                statement.setLong(1, nowMillis + leaseMillis);
                statement.setLong(2, nowMillis);
                statement.setLong(3, jobId);
                statement.setString(4, workerId);
                statement.setLong(5, nowMillis);
                // The action lease was already extended in this transaction, so rollback undoes it
                // and neither lease is renewed alone.
                if (statement.executeUpdate() != 1) {
                    rollback();
                    return HeartbeatResult.CLAIM_LOST;
                }
            }
            commit();
            return HeartbeatResult.RENEWED;
        } catch (SQLException failure) {
            rollbackQuietly();
            throw failure;
        }
    }

    /**
     * Returns id, profile, version and phase of one job, or null when it does not exist.
     */
    public JobStatus readStatus(long jobId) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT id, profile_id, version, phase FROM jobs WHERE id=?")) {
            statement.setLong(1, jobId);
            try (ResultSet rows = statement.executeQuery()) {
                if (!rows.next()) {
                    return null;
                }
                return new JobStatus(
                        rows.getLong(1), rows.getString(2), rows.getString(3), Phase.valueOf(rows.getString(4)));
            }
        }
    }

    /**
     * Returns who requested and approved the job and when. Timestamps stored as null stay null
     * through wasNull instead of reading as 0.
     */
    public JobAudit readAudit(long jobId) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT requesting_user_id, requested_at, approving_user_id, approved_at FROM jobs WHERE id=?")) {
            statement.setLong(1, jobId);
            try (ResultSet rows = statement.executeQuery()) {
                if (!rows.next()) {
                    return null;
                }
                String requestingUserId = rows.getString(1);
                long requestedAtValue = rows.getLong(2);
                boolean requestedAtWasNull = rows.wasNull();
                String approvingUserId = rows.getString(3);
                long approvedAtValue = rows.getLong(4);
                boolean approvedAtWasNull = rows.wasNull();
                Long requestedAt = requestedAtWasNull ? null : Long.valueOf(requestedAtValue);
                Long approvedAt = approvedAtWasNull ? null : Long.valueOf(approvedAtValue);
                return new JobAudit(requestingUserId, requestedAt, approvingUserId, approvedAt);
            }
        }
    }

    /**
     * Records the importer run id and version on the job with no phase, revision or lease check,
     * and without bumping the revision.
     */
    public void linkImporterRun(long jobId, long runId, String version) throws SQLException {
        beginImmediate();
        try {
            try (PreparedStatement statement = connection.prepareStatement(
                    "UPDATE jobs SET importer_run_id=?, importer_version=? WHERE id=?")) {
                statement.setLong(1, runId);
                statement.setString(2, version);
                statement.setLong(3, jobId);
                statement.executeUpdate();
            }
            commit();
        } catch (SQLException failure) {
            rollbackQuietly();
            throw failure;
        }
    }

    /**
     * Builds in-memory status from persisted job identity plus caller-provided manifest counts.
     */
    public JobStatusProjection readStatusProjection(long jobId, ManifestCounts manifestCounts) throws SQLException {
        // The counts in the projection are whatever the caller passes; only the identity, phase
        // and importer run come from the stored job. A missing job gives null.
        if (manifestCounts == null) {
            throw new IllegalArgumentException("manifestCounts must not be null");
        }
        JobRecord job = findById(jobId);
        if (job == null) {
            return null;
        }
        return new JobStatusProjection(
                job.getId(),
                job.getProfileId(),
                job.getVersion(),
                job.getPhase(),
                job.getImporterRun(),
                manifestCounts);
    }

    /**
     * Returns the stored counts when counts_known is 1. A missing job and a job without published
     * counts both give ManifestCounts.unknown(), and refreshPendingCount is always 0 because it is
     * not stored.
     */
    public ManifestCounts readPersistedManifestCounts(long jobId) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT counts_known, files_total, files_ready, files_invalid, files_needs_mapping, "
                        + "files_missing, items_total, items_processed, items_imported, items_failed, "
                        + "items_refused FROM jobs WHERE id=?")) {
            statement.setLong(1, jobId);
            try (ResultSet rows = statement.executeQuery()) {
                if (!rows.next() || rows.getInt(1) != 1) {
                    return ManifestCounts.unknown();
                }
                return new ManifestCounts(
                        rows.getInt(2),
                        rows.getInt(3),
                        rows.getInt(4),
                        rows.getInt(5),
                        rows.getInt(6),
                        rows.getInt(7),
                        rows.getInt(8),
                        rows.getInt(9),
                        rows.getInt(10),
                        rows.getInt(11));
            }
        }
    }

    /**
     * Atomically records the GeoJSON deployment identity in its single row.
     */
    public void writeDeploymentStamp(
            GeoJsonDeploymentStamp stamp,
            long nowMillis) throws SQLException {
        if (stamp == null) {
            throw new IllegalArgumentException("stamp must not be null");
        }
        // The table's CHECK(id = 1) and INSERT OR REPLACE keep exactly one stamp row; each write
        // replaces all of its values.
        beginImmediate();
        try {
            try (PreparedStatement statement = connection.prepareStatement(
                    "INSERT OR REPLACE INTO deployment_stamp(id, job_store_path, staging_root, "
                            + "report_root, max_file_bytes, max_delivery_bytes, max_files, "
                            + "max_reserved_bytes, values_sha256, stamped_at_millis) "
                            + "VALUES(1,?,?,?,?,?,?,?,?,?)")) {
                statement.setString(1, stamp.getJobStorePath());
                statement.setString(2, stamp.getStagingRoot());
                statement.setString(3, stamp.getReportRoot());
                statement.setLong(4, stamp.getMaxFileBytes());
                statement.setLong(5, stamp.getMaxDeliveryBytes());
                statement.setInt(6, stamp.getMaxFiles());
                statement.setLong(7, stamp.getMaxReservedBytes());
                statement.setString(8, stamp.valuesSha256());
                statement.setLong(9, nowMillis);
                statement.executeUpdate();
            }
            commit();
        } catch (SQLException failure) {
            rollbackQuietly();
            throw failure;
        } catch (RuntimeException failure) {
            rollbackQuietly();
            throw failure;
        }
    }

    /**
     * Reading the stamp is delegated to GeoJsonDeploymentStamp with the shared connection.
     */
    public GeoJsonDeploymentStamp readDeploymentStamp() throws SQLException {
        return GeoJsonDeploymentStamp.read(connection);
    }

    @Override
    public void close() throws SQLException {
        synchronized (lifecycleLock) {
            // A second close returns at once without touching the handles.
            if (connection.isClosed()) {
                return;
            }
            SQLException failure = null;
            boolean cleanupSucceeded = false;
            try {
                // A copy is iterated so the set itself is cleared only after the release
                // transaction has committed. Every remembered handle is handed back inside one
                // immediate transaction.
                List<ClaimHandle> handles = new ArrayList<ClaimHandle>(claimHandles);
                try {
                    if (!handles.isEmpty()) {
                        beginImmediate();
                        for (ClaimHandle handle : handles) {
                            if (handle.actionId == NO_ACTION_ID) {
                                releaseJobClaimOnClose(handle);
                            } else {
                                releaseActionClaimOnClose(handle);
                            }
                        }
                        commit();
                    }
                    cleanupSucceeded = true;
                } catch (SQLException closeFailure) {
                    rollbackQuietly();
                    failure = closeFailure;
                }
            } finally {
                if (cleanupSucceeded) {
                    claimHandles.clear();
                }
                try {
                    connection.close();
                } catch (SQLException closeFailure) {
                    if (failure == null) {
                        failure = closeFailure;
                    }
                }
            }
            if (failure != null) {
                throw failure;
            }
        }
    }

    /**
     * Hands back a job lease still held by the handle's owner. A job in CHECKING returns to
     * QUEUED_CHECK with a newer updated_at so another worker can start its check again. Jobs in
     * any other phase keep their phase and timestamp and only lose the lease.
     */
    private void releaseJobClaimOnClose(ClaimHandle handle) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(
                "UPDATE jobs SET phase=CASE WHEN phase=? THEN ? ELSE phase END, "
                        + "updated_at=CASE WHEN phase=? THEN MAX(COALESCE(updated_at,0)+1,?) ELSE updated_at END, "
                        + "claim_owner=NULL, claim_until=NULL, heartbeat_at=NULL "
                        + "WHERE id=? AND claim_owner=?")) {
            statement.setString(1, Phase.CHECKING.name());
            statement.setString(2, Phase.QUEUED_CHECK.name());
            statement.setString(3, Phase.CHECKING.name());
            statement.setLong(4, System.currentTimeMillis());
            statement.setLong(5, handle.jobId);
            statement.setString(6, handle.owner);
            statement.executeUpdate();
        }
    }

    /**
     * Puts a claimed action back to PENDING so claimNextAction can offer it again. The job lease
     * is cleared only when that reset matched, so a job whose action was already completed or
     * taken by another worker keeps its lease.
     */
    private void releaseActionClaimOnClose(ClaimHandle handle) throws SQLException {
        int changed;
        try (PreparedStatement statement = connection.prepareStatement(
                "UPDATE action_request_replay SET state=?, completed_at=NULL, claim_owner=NULL, "
                        + "claim_until=NULL, heartbeat_at=NULL "
                        + "WHERE id=? AND state=? AND claim_owner=?")) {
            statement.setString(1, "PENDING");
            statement.setLong(2, handle.actionId);
            statement.setString(3, "CLAIMED");
            statement.setString(4, handle.owner);
            changed = statement.executeUpdate();
        }
        if (changed == 1) {
            try (PreparedStatement statement = connection.prepareStatement(
                    "UPDATE jobs SET claim_owner=NULL, claim_until=NULL, heartbeat_at=NULL "
                            + "WHERE id=? AND claim_owner=?")) {
                statement.setLong(1, handle.jobId);
                statement.setString(2, handle.owner);
                statement.executeUpdate();
            }
        }
    }

    /**
     * Adds a job-level handle; repeated claims of the same job by the same worker collapse into
     * one entry through ClaimHandle equality.
     */
    private void rememberJobClaim(long jobId, String owner) {
        synchronized (lifecycleLock) {
            claimHandles.add(new ClaimHandle(jobId, NO_ACTION_ID, owner));
        }
    }

    private void rememberActionClaim(long jobId, long actionId, String owner) {
        synchronized (lifecycleLock) {
            claimHandles.add(new ClaimHandle(jobId, actionId, owner));
        }
    }

    /**
     * Drops every handle for this action and owner, whatever job it names.
     */
    private void forgetActionClaim(long actionId, String owner) {
        synchronized (lifecycleLock) {
            List<ClaimHandle> forgotten = new ArrayList<ClaimHandle>();
            for (ClaimHandle handle : claimHandles) {
                if (handle.actionId == actionId && owner.equals(handle.owner)) {
                    forgotten.add(handle);
                }
            }
            claimHandles.removeAll(forgotten);
        }
    }

    /**
     * Drops only job-level handles for this job and owner; handles for actions on the same job are
     * kept.
     */
    private void forgetJobClaims(long jobId, String owner) {
        synchronized (lifecycleLock) {
            List<ClaimHandle> forgotten = new ArrayList<ClaimHandle>();
            for (ClaimHandle handle : claimHandles) {
                if (handle.jobId == jobId && handle.actionId == NO_ACTION_ID && owner.equals(handle.owner)) {
                    forgotten.add(handle);
                }
            }
            claimHandles.removeAll(forgotten);
        }
    }

    /**
     * Reads the action outside any transaction and forgets the handle when the action is gone, no
     * longer CLAIMED, or claimed by another owner; a handle still backed by the database is kept
     * for close.
     */
    private void forgetActionClaimIfReleased(long actionId, String owner) throws SQLException {
        ActionRecord current = findActionById(actionId);
        if (current == null
                || !"CLAIMED".equals(current.getState())
                || !owner.equals(current.getClaimOwner())) {
            forgetActionClaim(actionId, owner);
        }
    }

    /**
     * Returns the job holding this request id, or null; request_id is UNIQUE, so at most one row
     * matches.
     */
    private JobRecord findByRequestId(String requestId) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT " + JOB_COLUMNS
                        + "FROM jobs WHERE request_id=?")) {
            statement.setString(1, requestId);
            try (ResultSet rows = statement.executeQuery()) {
                return rows.next() ? readJob(rows) : null;
            }
        }
    }

    private JobRecord findById(long jobId) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT " + JOB_COLUMNS
                        + "FROM jobs WHERE id=?")) {
            statement.setLong(1, jobId);
            try (ResultSet rows = statement.executeQuery()) {
                return rows.next() ? readJob(rows) : null;
            }
        }
    }

    /**
     * Maps one row selected with JOB_COLUMNS. A null importer_run_id gives no importer identity, a
     * null updated_at reads as 0, and a null heartbeat stays null. requesting_user_id becomes the
     * record's owner, distinct from claim_owner. The count columns 15 to 25 are selected but not
     * read here.
     */
    private static JobRecord readJob(ResultSet rows) throws SQLException {
        long importerRunId = rows.getLong(6);
        ImporterRunIdentity importerRun = rows.wasNull() ? null : new ImporterRunIdentity(importerRunId, rows.getString(7));
        long updatedAt = rows.getLong(9);
        if (rows.wasNull()) {
            updatedAt = 0L;
        }
        long heartbeatAt = rows.getLong(11);
        Long heartbeat = rows.wasNull() ? null : Long.valueOf(heartbeatAt);
        return new JobRecord(
                rows.getLong(1),
                rows.getInt(2),
                Phase.valueOf(rows.getString(3)),
                rows.getString(4),
                rows.getString(5),
                importerRun,
                rows.getString(8),
                updatedAt,
                rows.getString(10),
                heartbeat,
                rows.getString(12),
                rows.getString(13),
                rows.getString(14));
    }

    private static FileRecord readFile(ResultSet rows) throws SQLException {
        return new FileRecord(
                rows.getLong(1), rows.getLong(2), rows.getString(3),
                rows.getLong(4), rows.getString(5), rows.getString(6),
                rows.getString(7));
    }

    /**
     * The phase graph for owned transitions. UPLOADING, REVIEW, COMPLETE and CANCELLED have no
     * outgoing edge here, so transitionOwned never leaves them; approve, queueForCheck and
     * enqueueAction move UPLOADING and REVIEW instead. A null on either side is illegal.
     */
    private static boolean isLegalTransition(Phase expectedPhase, Phase nextPhase) {
        if (expectedPhase == null || nextPhase == null) {
            return false;
        }
        if (expectedPhase == Phase.QUEUED_CHECK) {
            return nextPhase == Phase.CHECKING;
        }
        if (expectedPhase == Phase.CHECKING) {
            return nextPhase == Phase.REVIEW;
        }
        if (expectedPhase == Phase.QUEUED_IMPORT) {
            return nextPhase == Phase.IMPORTING || nextPhase == Phase.REVIEW;
        }
        if (expectedPhase == Phase.IMPORTING) {
            // IMPORTING may go back to QUEUED_IMPORT or end in refresh, completion, attention or
            // interruption.
            return nextPhase == Phase.QUEUED_IMPORT
                    || nextPhase == Phase.REFRESHING
                    || nextPhase == Phase.COMPLETE
                    || nextPhase == Phase.NEEDS_ATTENTION
                    || nextPhase == Phase.INTERRUPTED;
        }
        if (expectedPhase == Phase.REFRESHING) {
            return nextPhase == Phase.COMPLETE
                    || nextPhase == Phase.NEEDS_ATTENTION
                    || nextPhase == Phase.INTERRUPTED;
        }
        if (expectedPhase == Phase.NEEDS_ATTENTION) {
            return nextPhase == Phase.REFRESHING;
        }
        if (expectedPhase == Phase.INTERRUPTED) {
            return nextPhase == Phase.QUEUED_IMPORT;
        }
        return false;
    }

    /**
     * Checks a submitted file list before any database work. A null list means no inventory and
     * passes. An empty list, a null entry, an empty name or a size of zero or less is rejected.
     * Names must be basenames without control characters and end in .json or .geojson,
     * case-insensitively. A device name such as CON or COM1 is rejected as the part before the
     * first dot, and names must be unique regardless of case.
     */
    private static void validateInventory(List<FileSpec> files) {
        if (files == null) {
            return;
        }
        if (files.isEmpty()) {
            throw new IllegalArgumentException("files must not be empty");
        }
        Set<String> normalizedNames = new HashSet<String>();
        for (FileSpec file : files) {
            if (file == null
                    || file.getName() == null
                    || file.getName().length() == 0
                    || file.getSize() <= 0) {
                throw new IllegalArgumentException("files must contain nonempty positive entries");
            }
            String name = file.getName();
            // Either slash is refused, so "a/b.json" and "a\b.json" both fail and a name can never
            // reach outside its directory.
            if (name.indexOf('/') >= 0 || name.indexOf('\\') >= 0) {
                throw new IllegalArgumentException("file names must be basenames");
            }
            for (int index = 0; index < name.length(); index++) {
                char character = name.charAt(index);
                // Characters below 0x20 and DEL are refused; for example a tab inside a name fails
                // here.
                if (character < 0x20 || character == 0x7F) {
                    throw new IllegalArgumentException("file names must not contain control characters");
                }
            }
            String lowerName = name.toLowerCase(Locale.ENGLISH);
            if (!lowerName.endsWith(".json") && !lowerName.endsWith(".geojson")) {
                throw new IllegalArgumentException("file names must end in .json or .geojson");
            }
            String baseName = name;
            // The device check cuts at the first dot, so "com1.backup.json" is checked as "COM1"
            // and refused, while "console.json" passes.
            int dot = baseName.indexOf('.');
            if (dot >= 0) {
                baseName = baseName.substring(0, dot);
            }
            String upperBaseName = baseName.toUpperCase(Locale.ENGLISH);
            if ("CON".equals(upperBaseName)
                    || "PRN".equals(upperBaseName)
                    || "AUX".equals(upperBaseName)
                    || "NUL".equals(upperBaseName)
                    || upperBaseName.matches("COM[1-9]")
                    || upperBaseName.matches("LPT[1-9]")) {
                throw new IllegalArgumentException("file name is reserved on Windows");
            }
            // Uniqueness is tested on the lower-cased name, so "Map.json" and "map.JSON" count as
            // the same file.
            if (!normalizedNames.add(lowerName)) {
                throw new IllegalArgumentException("file names must be unique");
            }
        }
    }

    private boolean matchesFullRequest(JobRecord job, SubmissionRequest request) throws SQLException {
        if (!job.getProfileId().equals(request.getProfileId())
                || !job.getVersion().equals(request.getVersion())) {
            return false;
        }
        // The reservation is compared against the stored column, which the file-list constructor
        // set to the sum of the sizes. Cancelled and expired jobs hold 0 there, so the comparison
        // is skipped for them, and so is the file list once their cleanup has cleared the receipts.
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT reserved_bytes FROM jobs WHERE id=?")) {
            statement.setLong(1, job.getId());
            try (ResultSet rows = statement.executeQuery()) {
                if (!rows.next() || (job.getPhase() != Phase.CANCELLED
                        && rows.getLong(1) != request.getReservedBytes())) {
                    return false;
                }
            }
        }
        // Receipts are compared position by position with the request's files, relying on
        // listFiles returning them in insertion order. Requested [a.json 10, b.json 20] against
        // stored [b.json 20, a.json 10] does not match. Only name and size are compared.
        List<FileRecord> storedFiles = listFiles(job.getId());
        List<FileSpec> requestedFiles = request.getFiles();
        if (job.getPhase() == Phase.CANCELLED && storedFiles.isEmpty()) {
            return true;
        }
        if (storedFiles.size() != requestedFiles.size()) {
            return false;
        }
        for (int index = 0; index < requestedFiles.size(); index++) {
            FileSpec requested = requestedFiles.get(index);
            FileRecord stored = storedFiles.get(index);
            if (!requested.getName().equals(stored.getName())
                    || requested.getSize() != stored.getSize()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes one EXPECTED receipt per file with no hash yet and a random UUID as its file_key. A
     * null list writes nothing.
     */
    private void insertFileReceipts(long jobId, List<FileSpec> files) throws SQLException {
        if (files == null) {
            return;
        }
        try (PreparedStatement statement = connection.prepareStatement(
                "INSERT INTO file_receipts(job_id, file_name, size, sha256, state, file_key) "
                        + "VALUES(?, ?, ?, NULL, ?, ?)")) {
            for (FileSpec file : files) {
                statement.setLong(1, jobId);
                statement.setString(2, file.getName());
                statement.setLong(3, file.getSize());
                statement.setString(4, "EXPECTED");
                statement.setString(5, UUID.randomUUID().toString());
                statement.addBatch();
            }
            statement.executeBatch();
        }
    }

    /**
     * True when a job other than a cancelled one already uses this profile and version; create
     * uses it to report a conflict instead of a quota refusal.
     */
    private boolean hasProfileVersion(String profileId, String version) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT 1 FROM jobs WHERE profile_id=? AND version=? AND phase<>? LIMIT 1")) {
            statement.setString(1, profileId);
            statement.setString(2, version);
            statement.setString(3, Phase.CANCELLED.name());
            try (ResultSet rows = statement.executeQuery()) {
                return rows.next();
            }
        }
    }

    /**
     * Which user action is allowed in which phase. cancel works in UPLOADING or REVIEW, recheck in
     * REVIEW, resume in INTERRUPTED, and regenerateReports in COMPLETE or NEEDS_ATTENTION.
     * retryRefresh works in REFRESHING, or in NEEDS_ATTENTION when refresh_status is pending or
     * failed. Unknown names are refused.
     */
    private static boolean isActionAllowed(String action, Phase phase, String refreshStatus) {
        if ("cancel".equals(action)) {
            return phase == Phase.UPLOADING || phase == Phase.REVIEW;
        }
        if ("recheck".equals(action)) {
            return phase == Phase.REVIEW;
        }
        if ("resume".equals(action)) {
            return phase == Phase.INTERRUPTED;
        }
        if ("retryRefresh".equals(action)) {
            if (phase == Phase.REFRESHING) {
                return true;
            }
            return phase == Phase.NEEDS_ATTENTION
                    && ("pending".equals(refreshStatus) || "failed".equals(refreshStatus));
        }
        if ("regenerateReports".equals(action)) {
            return phase == Phase.COMPLETE || phase == Phase.NEEDS_ATTENTION;
        }
        return false;
    }

    /**
     * Looks up an action by its UNIQUE request id; returns null when none exists.
     */
    private ActionRecord findActionByRequestId(String requestId) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT id, request_id, job_id, expected_revision, action, actor_id, state, "
                        + "claim_owner, claim_until, heartbeat_at, created_at, completed_at "
                        + "FROM action_request_replay WHERE request_id=?")) {
            statement.setString(1, requestId);
            try (ResultSet rows = statement.executeQuery()) {
                return rows.next() ? readAction(rows) : null;
            }
        }
    }

    private ActionRecord findActionById(long actionId) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT id, request_id, job_id, expected_revision, action, actor_id, state, "
                        + "claim_owner, claim_until, heartbeat_at, created_at, completed_at "
                        + "FROM action_request_replay WHERE id=?")) {
            statement.setLong(1, actionId);
            try (ResultSet rows = statement.executeQuery()) {
                return rows.next() ? readAction(rows) : null;
            }
        }
    }

    /**
     * Columns 9, 10 and 12 are nullable and read through wasNull into null Longs. created_at is
     * NOT NULL and read as a plain long.
     */
    private static ActionRecord readAction(ResultSet rows) throws SQLException {
        long claimUntilValue = rows.getLong(9);
        Long claimUntil = rows.wasNull() ? null : Long.valueOf(claimUntilValue);
        long heartbeatValue = rows.getLong(10);
        Long heartbeat = rows.wasNull() ? null : Long.valueOf(heartbeatValue);
        long completedValue = rows.getLong(12);
        Long completed = rows.wasNull() ? null : Long.valueOf(completedValue);
        return new ActionRecord(
                rows.getLong(1),
                rows.getString(2),
                rows.getLong(3),
                rows.getInt(4),
                rows.getString(5),
                rows.getString(6),
                rows.getString(7),
                rows.getString(8),
                claimUntil,
                heartbeat,
                rows.getLong(11),
                completed);
    }

    /**
     * Links a request id to its job; OR IGNORE makes a repeat insert for the same request id a
     * no-op.
     */
    private void insertReplay(String requestId, long jobId) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(
                "INSERT OR IGNORE INTO request_id_replay(request_id, job_id) VALUES(?, ?)")) {
            statement.setString(1, requestId);
            statement.setLong(2, jobId);
            statement.executeUpdate();
        }
    }

    private void recordEvent(long jobId, String type) throws SQLException {
        recordEvent(jobId, type, System.currentTimeMillis());
    }

    /**
     * Appends one row to the job event log; event rows are only inserted here, never updated.
     */
    private void recordEvent(long jobId, String type, long createdAtMillis) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(
                "INSERT INTO job_events(job_id, event_type, created_at) VALUES(?, ?, ?)")) {
            statement.setLong(1, jobId);
            statement.setString(2, type);
            statement.setLong(3, createdAtMillis);
            statement.executeUpdate();
        }
    }

    /**
     * Actor ids that are null, empty or only whitespace are rejected before any transaction
     * starts.
     */
    private static void requireActor(String actorId) {
        if (actorId == null || actorId.trim().length() == 0) {
            throw new IllegalArgumentException("actorId must not be blank");
        }
    }

    /**
     * The Java lock is taken before BEGIN IMMEDIATE. If BEGIN fails, for example because another
     * connection still holds the write lock after busy_timeout, it is released at once, so a
     * failed begin never leaves this thread holding it.
     */
    private void beginImmediate() throws SQLException {
        transactionLock.lock();
        try {
            execute(connection, "BEGIN IMMEDIATE");
        } catch (SQLException failure) {
            transactionLock.unlock();
            throw failure;
        }
    }

    /**
     * If COMMIT throws, the lock stays held. Each caller's SQLException handler then calls
     * rollbackQuietly, which releases it.
     */
    private void commit() throws SQLException {
        execute(connection, "COMMIT");
        if (transactionLock.isHeldByCurrentThread()) {
            transactionLock.unlock();
        }
    }

    /**
     * The lock is released in finally, so a failed ROLLBACK still frees it for other threads.
     */
    private void rollback() throws SQLException {
        try {
            execute(connection, "ROLLBACK");
        } finally {
            if (transactionLock.isHeldByCurrentThread()) {
                transactionLock.unlock();
            }
        }
    }

    /**
     * Used on error paths, where the original exception matters more than a failure to roll back.
     */
    private void rollbackQuietly() {
        try {
            rollback();
        } catch (SQLException ignored) {
        }
    }

    private static Connection openConnection(File databaseFile) throws SQLException {
        if (databaseFile == null) {
            throw new IllegalArgumentException("databaseFile must not be null");
        }
        Connection opened = null;
        try {
            try {
                Class.forName("org.sqlite.JDBC");
            } catch (ClassNotFoundException e) {
                throw new SQLException("SQLite JDBC driver is unavailable", e);
            }
            opened = DriverManager.getConnection("jdbc:sqlite:" + databaseFile.getAbsolutePath());
            configure(opened);
            return opened;
        } catch (SQLException failure) {
            if (opened != null) {
                try {
                    opened.close();
                } catch (SQLException ignored) {
                }
            }
            throw failure;
        }
    }

    /**
     * WAL journaling lets readers proceed during a write, foreign keys enforce the job references
     * in the child tables, and a 5000 ms busy timeout makes BEGIN IMMEDIATE wait up to five
     * seconds for another connection's write lock before failing.
     */
    private static void configure(Connection connection) throws SQLException {
        execute(connection, "PRAGMA journal_mode=WAL");
        execute(connection, "PRAGMA foreign_keys=ON");
        execute(connection, "PRAGMA busy_timeout=5000");
    }

    /**
     * Creates missing tables and indexes, then migrates older databases. It adds missing columns,
     * backfills defaults, and rebuilds jobs if it still carries a plain unique (profile_id,
     * version) index. It then adds the partial unique index over active jobs, gives old receipts
     * file keys, and adds the newer snapshot columns. Every step can run again on an up-to-date
     * database without changing it.
     */
    private static void createSchema(Connection connection) throws SQLException {
        String[] ddl = new String[]{
                jobsTableSql("jobs"),
                "CREATE TABLE IF NOT EXISTS file_receipts(id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "job_id INTEGER NOT NULL, file_name TEXT NOT NULL,"
                        + "size INTEGER NOT NULL, sha256 TEXT, state TEXT NOT NULL, file_key TEXT,"
                        + "FOREIGN KEY(job_id) REFERENCES jobs(id), UNIQUE(job_id, file_name))",
                "CREATE TABLE IF NOT EXISTS consent_snapshots(job_id INTEGER PRIMARY KEY, "
                        + "revision INTEGER NOT NULL, snapshot_json TEXT NOT NULL,"
                        + "snapshot_sha256 TEXT NOT NULL, created_at INTEGER NOT NULL,"
                        + "approved_revision INTEGER, approved_snapshot_json TEXT,"
                        + " approved_snapshot_sha256 TEXT,"
                        + "FOREIGN KEY(job_id) REFERENCES jobs(id))",
                "CREATE TABLE IF NOT EXISTS request_id_replay(request_id TEXT PRIMARY KEY, "
                        + "job_id INTEGER NOT NULL UNIQUE,FOREIGN KEY(job_id) REFERENCES jobs(id))",
                "CREATE TABLE IF NOT EXISTS job_events(id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "job_id INTEGER NOT NULL,event_type TEXT NOT NULL, "
                        + "created_at INTEGER NOT NULL,FOREIGN KEY(job_id) REFERENCES jobs(id))",
                "CREATE TABLE IF NOT EXISTS action_request_replay(id INTEGER PRIMARY KEY "
                        + "AUTOINCREMENT, request_id TEXT NOT NULL UNIQUE,job_id INTEGER NOT NULL, "
                        + "expected_revision INTEGER NOT NULL, action TEXT NOT NULL,"
                        + "actor_id TEXT NOT NULL, state TEXT NOT NULL, created_at INTEGER NOT NULL,"
                        + "completed_at INTEGER, claim_owner TEXT, claim_until INTEGER, "
                        + "heartbeat_at INTEGER,"
                        + "FOREIGN KEY(job_id) REFERENCES jobs(id))",
                "CREATE TABLE IF NOT EXISTS deployment_stamp(id INTEGER PRIMARY KEY "
                        + "CHECK(id=1), job_store_path TEXT NOT NULL,"
                        + "staging_root TEXT NOT NULL, report_root TEXT NOT NULL,"
                        + "max_file_bytes INTEGER NOT NULL, max_delivery_bytes INTEGER NOT NULL,"
                        + "max_files INTEGER NOT NULL, max_reserved_bytes INTEGER NOT NULL,"
                        + "values_sha256 TEXT NOT NULL, stamped_at_millis INTEGER NOT NULL)",
                "CREATE INDEX IF NOT EXISTS idx_jobs_phase_id ON jobs(phase, id)",
                "CREATE INDEX IF NOT EXISTS idx_jobs_expiry ON jobs(phase, expires_at)",
                "CREATE INDEX IF NOT EXISTS idx_action_pending ON action_request_replay(state, id)"};
        for (String statement : ddl) {
            execute(connection, statement);
        }
        // Migrate earlier jobs schema in place.
        ensureColumn(connection, "jobs", "claim_owner", "TEXT");
        ensureColumn(connection, "jobs", "claim_until", "INTEGER");
        ensureColumn(connection, "jobs", "heartbeat_at", "INTEGER");
        ensureColumn(connection, "jobs", "requesting_user_id", "TEXT");
        ensureColumn(connection, "jobs", "requested_at", "INTEGER");
        ensureColumn(connection, "jobs", "approving_user_id", "TEXT");
        ensureColumn(connection, "jobs", "approved_at", "INTEGER");
        ensureColumn(connection, "jobs", "importer_run_id", "INTEGER");
        ensureColumn(connection, "jobs", "importer_version", "TEXT");
        ensureColumn(connection, "jobs", "updated_at", "INTEGER");
        ensureColumn(connection, "jobs", "refresh_status", "TEXT");
        ensureColumn(connection, "jobs", "report_status", "TEXT");
        ensureColumn(connection, "jobs", "verification_status", "TEXT");
        ensureColumn(connection, "jobs", "counts_known", "INTEGER");
        ensureColumn(connection, "jobs", "files_total", "INTEGER");
        ensureColumn(connection, "jobs", "files_ready", "INTEGER");
        ensureColumn(connection, "jobs", "files_invalid", "INTEGER");
        ensureColumn(connection, "jobs", "files_needs_mapping", "INTEGER");
        ensureColumn(connection, "jobs", "files_missing", "INTEGER");
        ensureColumn(connection, "jobs", "items_total", "INTEGER");
        ensureColumn(connection, "jobs", "items_processed", "INTEGER");
        ensureColumn(connection, "jobs", "items_imported", "INTEGER");
        ensureColumn(connection, "jobs", "items_failed", "INTEGER");
        ensureColumn(connection, "jobs", "items_refused", "INTEGER");
        ensureColumn(connection, "jobs", "cleanup_complete", "INTEGER NOT NULL DEFAULT 0");
        ensureColumn(connection, "jobs", "cleanup_attempts", "INTEGER NOT NULL DEFAULT 0");
        ensureColumn(connection, "jobs", "cleanup_next_at", "INTEGER");
        // Backfills the same defaults new jobs receive, so readers see non-null updated_at and
        // statuses on migrated rows.
        execute(connection, "UPDATE jobs SET updated_at=created_at WHERE updated_at IS NULL");
        execute(connection, "UPDATE jobs SET refresh_status='notNeeded' WHERE refresh_status IS NULL");
        execute(connection, "UPDATE jobs SET report_status='pending' WHERE report_status IS NULL");
        execute(connection, "UPDATE jobs SET verification_status='notRun' WHERE verification_status IS NULL");
        if (hasProfileVersionUniqueIndex(connection)) {
            removeProfileVersionUniqueIndex(connection);
            // Dropping the old table removed its indexes, so the two phase indexes are created
            // again on the rebuilt table.
            execute(connection, "CREATE INDEX IF NOT EXISTS idx_jobs_phase_id ON jobs(phase, id)");
            execute(connection, "CREATE INDEX IF NOT EXISTS idx_jobs_expiry ON jobs(phase, expires_at)");
        }
        // Runs after any rebuild, so at most one job other than a cancelled one per profile and
        // version is enforced by a partial unique index.
        createActiveProfileVersionIndex(connection);
        ensureColumn(connection, "file_receipts", "file_key", "TEXT");
        // Receipts from before file_key existed each get their own random key, so the unique
        // file_key index below can be created.
        List<Long> legacyReceiptIds = new ArrayList<>();
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT id FROM file_receipts WHERE file_key IS NULL ORDER BY id");
             ResultSet rows = statement.executeQuery()) {
            while (rows.next()) {
                legacyReceiptIds.add(Long.valueOf(rows.getLong(1)));
            }
        }
        try (PreparedStatement statement = connection.prepareStatement(
                "UPDATE file_receipts SET file_key=? WHERE id=? AND file_key IS NULL")) {
            for (Long id : legacyReceiptIds) {
                statement.setString(1, UUID.randomUUID().toString());
                statement.setLong(2, id.longValue());
                statement.addBatch();
            }
            statement.executeBatch();
        }
        // The index is partial, so rows still without a key could not make the index creation
        // fail.
        execute(connection, "CREATE UNIQUE INDEX IF NOT EXISTS idx_file_receipts_file_key "
                + "ON file_receipts(file_key) WHERE file_key IS NOT NULL");
        ensureColumn(connection, "consent_snapshots", "approved_revision", "INTEGER");
        ensureColumn(connection, "consent_snapshots", "approved_snapshot_json", "TEXT");
        ensureColumn(connection, "consent_snapshots", "approved_snapshot_sha256", "TEXT");
        // Matches the ORDER BY of listJobs, so paging can walk the index.
        execute(connection, "CREATE INDEX IF NOT EXISTS idx_jobs_updated_at "
                + "ON jobs(updated_at DESC, id DESC)");
    }

    /**
     * The table name is a parameter so the rebuild in removeProfileVersionUniqueIndex creates
     * jobs_rebuild with exactly the same definition as jobs.
     */
    private static String jobsTableSql(String tableName) {
        return "CREATE TABLE IF NOT EXISTS " + tableName
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT, request_id TEXT NOT NULL UNIQUE,"
                + "profile_id TEXT NOT NULL, version TEXT NOT NULL, reserved_bytes INTEGER NOT NULL,"
                + "expires_at INTEGER NOT NULL, phase TEXT NOT NULL, revision INTEGER NOT NULL,"
                + "created_at INTEGER NOT NULL, claim_owner TEXT, claim_until INTEGER, heartbeat_at INTEGER,"
                + "updated_at INTEGER, refresh_status TEXT, report_status TEXT, verification_status TEXT,"
                + "counts_known INTEGER, files_total INTEGER, files_ready INTEGER, files_invalid INTEGER,"
                + "files_needs_mapping INTEGER, files_missing INTEGER, items_total INTEGER,"
                + "items_processed INTEGER, items_imported INTEGER, items_failed INTEGER, items_refused INTEGER,"
                + "requesting_user_id TEXT, requested_at INTEGER, approving_user_id TEXT, approved_at INTEGER,"
                + "importer_run_id INTEGER, importer_version TEXT, cleanup_complete INTEGER NOT NULL DEFAULT 0, "
                + "cleanup_attempts INTEGER NOT NULL DEFAULT 0, cleanup_next_at INTEGER)";
    }

    private static boolean hasProfileVersionUniqueIndex(Connection connection) throws SQLException {
        List<String> uniqueIndexes = new ArrayList<>();
        try (PreparedStatement statement = connection.prepareStatement("PRAGMA index_list('jobs')");
             ResultSet indexes = statement.executeQuery()) {
            while (indexes.next()) {
                if (indexes.getInt("unique") == 1 && indexes.getInt("partial") == 0) {
                    uniqueIndexes.add(indexes.getString("name"));
                }
            }
        }
        for (String name : uniqueIndexes) {
            List<String> columns = new ArrayList<>();
            try (PreparedStatement statement = connection.prepareStatement(
                    "PRAGMA index_info('" + name.replace("'", "''") + "')");
                 ResultSet rows = statement.executeQuery()) {
                while (rows.next()) {
                    columns.add(rows.getString("name"));
                }
            }
            if (columns.size() == 2
                    && "profile_id".equals(columns.get(0))
                    && "version".equals(columns.get(1))) {
                return true;
            }
        }
        return false;
    }

    private static void removeProfileVersionUniqueIndex(Connection connection) throws SQLException {
        boolean foreignKeysEnabled;
        try (PreparedStatement statement = connection.prepareStatement("PRAGMA foreign_keys");
             ResultSet rows = statement.executeQuery()) {
            foreignKeysEnabled = rows.next() && rows.getInt(1) == 1;
        }
        if (foreignKeysEnabled) {
            // Foreign-key enforcement stays off while the jobs table is rebuilt.
            execute(connection, "PRAGMA foreign_keys=OFF");
        }
        boolean previousAutoCommit = connection.getAutoCommit();
        // Copy, drop and rename run as one JDBC transaction, so a failure leaves the original jobs
        // table in place.
        connection.setAutoCommit(false);
        try {
            execute(connection, jobsTableSql("jobs_rebuild"));
            String columns = "id, request_id, profile_id, version, reserved_bytes, expires_at, phase, "
                    + "revision, created_at, claim_owner, claim_until, heartbeat_at, updated_at, "
                    + "refresh_status, report_status, verification_status, counts_known, files_total, "
                    + "files_ready, files_invalid, files_needs_mapping, files_missing, items_total, "
                    + "items_processed, items_imported, items_failed, items_refused, requesting_user_id, "
                    + "requested_at, approving_user_id, approved_at, importer_run_id, importer_version, "
                    + "cleanup_complete, cleanup_attempts, cleanup_next_at";
            // All columns, ids included, are copied, so file receipts, snapshots, events and
            // replay rows still point at the same jobs after the rename.
            execute(connection, "INSERT INTO jobs_rebuild(" + columns + ") SELECT " + columns + " FROM jobs");
            execute(connection, "DROP TABLE jobs");
            execute(connection, "ALTER TABLE jobs_rebuild RENAME TO jobs");
            connection.commit();
        } catch (SQLException failure) {
            try {
                connection.rollback();
            } catch (SQLException ignored) {
            }
            throw failure;
        } finally {
            // Auto-commit and foreign-key enforcement are restored whether or not the rebuild
            // succeeded.
            connection.setAutoCommit(previousAutoCommit);
            if (foreignKeysEnabled) {
                execute(connection, "PRAGMA foreign_keys=ON");
            }
        }
    }

    /**
     * Looks for profile and version pairs held by more than one job other than a cancelled one
     * before creating the partial unique index. The SQLException then lists them, for example
     * "profile/version (p1, v2) has job ids 4,9", instead of a bare constraint error.
     */
    private static void createActiveProfileVersionIndex(Connection connection) throws SQLException {
        StringBuilder duplicates = new StringBuilder();
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT profile_id, version, GROUP_CONCAT(id) FROM jobs WHERE phase<>? "
                        + "GROUP BY profile_id, version HAVING COUNT(*)>1 ORDER BY profile_id, version")) {
            statement.setString(1, Phase.CANCELLED.name());
            try (ResultSet rows = statement.executeQuery()) {
                while (rows.next()) {
                    if (duplicates.length() > 0) {
                        duplicates.append("; ");
                    }
                    duplicates.append("profile/version (").append(rows.getString(1)).append(", ")
                            .append(rows.getString(2)).append(") has job ids ").append(rows.getString(3));
                }
            }
        }
        if (duplicates.length() > 0) {
            throw new SQLException("cannot create active GeoJSON profile/version index: " + duplicates);
        }
        execute(connection, "CREATE UNIQUE INDEX IF NOT EXISTS idx_jobs_active_profile_version "
                + "ON jobs(profile_id, version) WHERE phase<>'CANCELLED'");
        execute(connection, "CREATE INDEX IF NOT EXISTS idx_jobs_cancel_cleanup "
                + "ON jobs(phase, cleanup_complete, id)");
    }

    private static void ensureColumn(
            Connection connection,
            String tableName,
            String columnName,
            String definition) throws SQLException {
        boolean present = false;
        try (PreparedStatement statement =
                connection.prepareStatement("PRAGMA table_info(" + tableName + ")")) {
            try (ResultSet rows = statement.executeQuery()) {
                while (rows.next()) {
                    if (columnName.equals(rows.getString(2))) {
                        present = true;
                        break;
                    }
                }
            }
        }
        if (!present) {
            execute(connection, "ALTER TABLE " + tableName + " ADD COLUMN " + columnName + " " + definition);
        }
    }

    private static void execute(Connection connection, String sql) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.execute();
        }
    }

    /**
     * A creation request. It either states its reservation directly and carries no file list, or
     * carries a file list whose sizes sum to the reservation.
     */
    public static final class SubmissionRequest {
        private final String requestId;
        private final String profileId;
        private final String version;
        private final long reservedBytes;
        private final long expiresAtMillis;
        private final List<FileSpec> files;

        /**
         * With this constructor the file list is null, so create skips inventory checks, writes no
         * receipts, and accepts any job holding the request id as a replay.
         */
        public SubmissionRequest(
                String requestId,
                String profileId,
                String version,
                long reservedBytes,
                long expiresAtMillis) {
            this.requestId = requestId;
            this.profileId = profileId;
            this.version = version;
            this.reservedBytes = reservedBytes;
            this.expiresAtMillis = expiresAtMillis;
            this.files = null;
        }

        /**
         * The list is copied into an unmodifiable list, so later changes to the caller's list do
         * not affect the request. The reservation is the sum of the sizes: files of 100 and 250
         * bytes reserve 350.
         */
        public SubmissionRequest(
                String requestId,
                String profileId,
                String version,
                List<FileSpec> files,
                long expiresAtMillis) {
            this.requestId = requestId;
            this.profileId = profileId;
            this.version = version;
            this.files = files == null
                    ? null
                    : Collections.unmodifiableList(new ArrayList<FileSpec>(files));
            long total = 0L;
            if (files != null) {
                for (FileSpec file : files) {
                    // Null entries are left out of the sum here; validateInventory rejects them
                    // when create is called.
                    if (file != null) {
                        // Refuses a positive size that would push the sum past Long.MAX_VALUE
                        // instead of letting it wrap to a negative reservation.
                        if (file.getSize() > 0L
                                && Long.MAX_VALUE - total < file.getSize()) {
                            throw new IllegalArgumentException(
                                    "file sizes exceed the supported delivery size");
                        }
                        total += file.getSize();
                    }
                }
            }
            this.reservedBytes = total;
            this.expiresAtMillis = expiresAtMillis;
        }

        public String getRequestId() { return requestId; }
        public String getProfileId() { return profileId; }
        public String getVersion() { return version; }
        /**
         * Returns the same value as getVersion.
         */
        public String getDelivery() { return version; }
        public long getReservedBytes() { return reservedBytes; }
        public long getExpiresAtMillis() { return expiresAtMillis; }
        public List<FileSpec> getFiles() { return files; }
    }

    /**
     * Name and size of one file as submitted; validateInventory sets the rules these must meet.
     */
    public static final class FileSpec {
        private final String name;
        private final long size;

        public FileSpec(String name, long size) {
            this.name = name;
            this.size = size;
        }

        public String getName() { return name; }
        public long getSize() { return size; }
    }

    /**
     * One stored file receipt. getFileId and getFileName return the same values as getId and
     * getName.
     */
    public static final class FileRecord {
        private final long id;
        private final long jobId;
        private final String name;
        private final long size;
        private final String sha256;
        private final String state;
        private final String fileKey;

        private FileRecord(
                long id,
                long jobId,
                String name,
                long size,
                String sha256,
                String state,
                String fileKey) {
            this.id = id;
            this.jobId = jobId;
            this.name = name;
            this.size = size;
            this.sha256 = sha256;
            this.state = state;
            this.fileKey = fileKey;
        }

        public long getId() { return id; }
        public long getFileId() { return id; }
        public long getJobId() { return jobId; }
        public String getName() { return name; }
        public String getFileName() { return name; }
        public long getSize() { return size; }
        public String getSha256() { return sha256; }
        public String getState() { return state; }
        public String getFileKey() { return fileKey; }
    }

    /**
     * Thrown by create and enqueueAction when a profile and version is taken or a replay does not
     * match the stored request; it carries no message.
     */
    public static class ConflictException extends Exception {
        private static final long serialVersionUID = 1L;
    }

    public static class QuotaExceededException extends Exception {
        private static final long serialVersionUID = 1L;
    }

    public static class StaleRevisionException extends Exception {
        private static final long serialVersionUID = 1L;
    }

    public static class StaleApprovalException extends Exception {
        private static final long serialVersionUID = 1L;
    }

    /**
     * Job returned by createWithResult, with replayed true when the request id already existed and
     * nothing was inserted.
     */
    public static final class CreateResult {
        private final JobRecord job;
        private final boolean replayed;

        private CreateResult(JobRecord job, boolean replayed) {
            this.job = job;
            this.replayed = replayed;
        }

        public JobRecord getJob() { return job; }
        public boolean isReplayed() { return replayed; }
    }

    /**
     * A review snapshot, or the approved copy of one, with the revision it was taken at.
     */
    public static final class ReviewSnapshot {
        private final int revision;
        private final String json;
        private final String sha256;
        private final long createdAtMillis;

        private ReviewSnapshot(int revision, String json, String sha256, long createdAtMillis) {
            this.revision = revision;
            this.json = json;
            this.sha256 = sha256;
            this.createdAtMillis = createdAtMillis;
        }

        public int getRevision() { return revision; }
        public String getJson() { return json; }
        public String getSha256() { return sha256; }
        public long getCreatedAtMillis() { return createdAtMillis; }
    }

    /**
     * replayed is true when the consent-checked approve found the same approval already applied
     * and changed nothing.
     */
    public static final class ApprovalResult {
        private final JobRecord job;
        private final boolean replayed;

        private ApprovalResult(JobRecord job, boolean replayed) {
            this.job = job;
            this.replayed = replayed;
        }

        public JobRecord getJob() { return job; }
        public boolean isReplayed() { return replayed; }
    }

    /**
     * Cancelled job whose cleanup has not completed yet.
     */
    public static final class CancelledCleanupJob {
        private final long id;
        private final String profileId;
        private final String version;
        /**
         * Null when the cancelled job was never linked to an importer run through linkImporterRun.
         */
        private final Long importerRunId;
        private final String importerVersion;

        private CancelledCleanupJob(
                long id,
                String profileId,
                String version,
                Long importerRunId,
                String importerVersion) {
            this.id = id;
            this.profileId = profileId;
            this.version = version;
            this.importerRunId = importerRunId;
            this.importerVersion = importerVersion;
        }

        public long getId() { return id; }
        public String getProfileId() { return profileId; }
        public String getVersion() { return version; }
        public Long getImporterRunId() { return importerRunId; }
        public String getImporterVersion() { return importerVersion; }
    }

    /**
     * replayed is true when enqueueAction found the request id already recorded with identical
     * fields.
     */
    public static final class ActionResult {
        private final JobRecord job;
        private final boolean replayed;

        private ActionResult(JobRecord job, boolean replayed) {
            this.job = job;
            this.replayed = replayed;
        }

        public JobRecord getJob() { return job; }
        public boolean isReplayed() { return replayed; }
    }

    /**
     * Row of action_request_replay. Lease fields and completed_at are nullable Longs, because
     * PENDING rows have no lease and only completed rows have a completion time.
     */
    public static final class ActionRecord {
        private final long id;
        private final String requestId;
        private final long jobId;
        private final int expectedRevision;
        private final String action;
        private final String actorId;
        private final String state;
        private final String claimOwner;
        private final Long claimUntilMillis;
        private final Long heartbeatAtMillis;
        private final long createdAtMillis;
        private final Long completedAtMillis;

        private ActionRecord(
                long id,
                String requestId,
                long jobId,
                int expectedRevision,
                String action,
                String actorId,
                String state,
                String claimOwner,
                Long claimUntilMillis,
                Long heartbeatAtMillis,
                long createdAtMillis,
                Long completedAtMillis) {
            this.id = id;
            this.requestId = requestId;
            this.jobId = jobId;
            this.expectedRevision = expectedRevision;
            this.action = action;
            this.actorId = actorId;
            this.state = state;
            this.claimOwner = claimOwner;
            this.claimUntilMillis = claimUntilMillis;
            this.heartbeatAtMillis = heartbeatAtMillis;
            this.createdAtMillis = createdAtMillis;
            this.completedAtMillis = completedAtMillis;
        }

        public long getId() { return id; }
        public String getRequestId() { return requestId; }
        public long getJobId() { return jobId; }
        public int getExpectedRevision() { return expectedRevision; }
        public String getAction() { return action; }
        public String getActorId() { return actorId; }
        public String getState() { return state; }
        public String getClaimOwner() { return claimOwner; }
        public Long getClaimUntilMillis() { return claimUntilMillis; }
        public Long getHeartbeatAtMillis() { return heartbeatAtMillis; }
        public long getCreatedAtMillis() { return createdAtMillis; }
        public Long getCompletedAtMillis() { return completedAtMillis; }
    }

    /**
     * The job list is copied into an unmodifiable list; total counts all jobs, not just this page.
     */
    public static final class JobPage {
        private final int page;
        private final int total;
        private final List<JobRecord> jobs;

        private JobPage(int page, int total, List<JobRecord> jobs) {
            this.page = page;
            this.total = total;
            this.jobs = Collections.unmodifiableList(new ArrayList<JobRecord>(jobs));
        }

        public int getPage() { return page; }
        public int getTotal() { return total; }
        public List<JobRecord> getJobs() { return jobs; }
    }

    /**
     * Status strings written as given into refresh_status, report_status and verification_status;
     * no value is checked by this class.
     */
    public static final class OutcomeUpdate {
        private final String refreshStatus;
        private final String reportStatus;
        private final String verificationStatus;

        public OutcomeUpdate(String refreshStatus, String reportStatus, String verificationStatus) {
            this.refreshStatus = refreshStatus;
            this.reportStatus = reportStatus;
            this.verificationStatus = verificationStatus;
        }

        public String getRefreshStatus() { return refreshStatus; }
        public String getReportStatus() { return reportStatus; }
        public String getVerificationStatus() { return verificationStatus; }
    }

    /**
     * Snapshot of one job row. owner holds requesting_user_id, which is distinct from claimOwner,
     * the worker holding the lease. Counts are not included and come from
     * readPersistedManifestCounts.
     */
    public static final class JobRecord {
        private final long id;
        private final int revision;
        private final Phase phase;
        private final String profileId;
        private final String version;
        private final ImporterRunIdentity importerRun;
        private final String owner;
        private final long updatedAtMillis;
        private final String claimOwner;
        private final Long heartbeatAtMillis;
        private final String refreshStatus;
        private final String reportStatus;
        private final String verificationStatus;

        /**
         * Shorter constructors fill the remaining fields with null and an updated time of 0.
         */
        private JobRecord(long id, int revision, Phase phase, String profileId, String version) {
            this(id, revision, phase, profileId, version, null);
        }

        private JobRecord(
                long id,
                int revision,
                Phase phase,
                String profileId,
                String version,
                ImporterRunIdentity importerRun) {
            this(id, revision, phase, profileId, version, importerRun, null, 0L, null, null, null, null, null);
        }

        private JobRecord(
                long id,
                int revision,
                Phase phase,
                String profileId,
                String version,
                ImporterRunIdentity importerRun,
                String owner,
                long updatedAtMillis,
                String claimOwner,
                Long heartbeatAtMillis,
                String refreshStatus,
                String reportStatus,
                String verificationStatus) {
            this.id = id;
            this.revision = revision;
            this.phase = phase;
            this.profileId = profileId;
            this.version = version;
            this.importerRun = importerRun;
            this.owner = owner;
            this.updatedAtMillis = updatedAtMillis;
            this.claimOwner = claimOwner;
            this.heartbeatAtMillis = heartbeatAtMillis;
            this.refreshStatus = refreshStatus;
            this.reportStatus = reportStatus;
            this.verificationStatus = verificationStatus;
        }

        public long getId() { return id; }
        public int getRevision() { return revision; }
        public Phase getPhase() { return phase; }
        public String getProfileId() { return profileId; }
        public String getVersion() { return version; }
        public String getDelivery() { return version; }
        public String getOwner() { return owner; }
        public long getUpdatedAtMillis() { return updatedAtMillis; }
        public String getClaimOwner() { return claimOwner; }
        public Long getHeartbeatAtMillis() { return heartbeatAtMillis; }
        public String getRefreshStatus() { return refreshStatus; }
        public String getReportStatus() { return reportStatus; }
        public String getVerificationStatus() { return verificationStatus; }
        public ImporterRunIdentity getImporterRun() { return importerRun; }
    }

    /**
     * Outcome of a heartbeat: lease extended, lease no longer held by the caller, or no such job.
     */
    public enum HeartbeatResult {
        RENEWED,
        CLAIM_LOST,
        JOB_NOT_FOUND
    }

    public static class IllegalTransitionException extends Exception {
        private static final long serialVersionUID = 1L;
    }

    public static class ClaimOwnershipException extends Exception {
        private static final long serialVersionUID = 1L;
    }

    /**
     * Minimal view of a job returned by readStatus.
     */
    public static final class JobStatus {
        private final long jobId;
        private final String profileId;
        private final String version;
        private final Phase phase;

        private JobStatus(long jobId, String profileId, String version, Phase phase) {
            this.jobId = jobId;
            this.profileId = profileId;
            this.version = version;
            this.phase = phase;
        }

        public long getJobId() { return jobId; }
        public String getProfileId() { return profileId; }
        public String getVersion() { return version; }
        public Phase getPhase() { return phase; }
    }

    /**
     * Who requested and approved a job and when; the timestamps are null when not recorded.
     */
    public static final class JobAudit {
        private final String requestingUserId;
        private final Long requestedAtMillis;
        private final String approvingUserId;
        private final Long approvedAtMillis;

        public JobAudit(
                String requestingUserId,
                Long requestedAtMillis,
                String approvingUserId,
                Long approvedAtMillis) {
            this.requestingUserId = requestingUserId;
            this.requestedAtMillis = requestedAtMillis;
            this.approvingUserId = approvingUserId;
            this.approvedAtMillis = approvedAtMillis;
        }

        public String getRequestingUserId() { return requestingUserId; }
        public Long getRequestedAtMillis() { return requestedAtMillis; }
        public String getApprovingUserId() { return approvingUserId; }
        public Long getApprovedAtMillis() { return approvedAtMillis; }
    }

    /**
     * Importer run id and version linked to a job by linkImporterRun.
     */
    public static final class ImporterRunIdentity {
        private final long runId;
        private final String version;

        public ImporterRunIdentity(long runId, String version) {
            this.runId = runId;
            this.version = version;
        }

        public long getRunId() { return runId; }
        public String getVersion() { return version; }
    }

    /**
     * Manifest counts with a known flag; unknown counts are all zero and are refused by the
     * methods that persist counts.
     */
    public static final class ManifestCounts {
        private final boolean known;
        private final int filesTotal;
        private final int filesReady;
        private final int filesInvalid;
        private final int filesNeedsMapping;
        private final int filesMissing;
        private final int itemsTotal;
        private final int itemsProcessed;
        private final int itemsImported;
        private final int itemsFailed;
        private final int itemsRefused;
        private final int refreshPendingCount;

        private ManifestCounts(
                boolean known,
                int filesTotal,
                int filesReady,
                int filesInvalid,
                int filesNeedsMapping,
                int filesMissing,
                int itemsTotal,
                int itemsProcessed,
                int itemsImported,
                int itemsFailed,
                int itemsRefused,
                int refreshPendingCount) {
            this.known = known;
            this.filesTotal = filesTotal;
            this.filesReady = filesReady;
            this.filesInvalid = filesInvalid;
            this.filesNeedsMapping = filesNeedsMapping;
            this.filesMissing = filesMissing;
            this.itemsTotal = itemsTotal;
            this.itemsProcessed = itemsProcessed;
            this.itemsImported = itemsImported;
            this.itemsFailed = itemsFailed;
            this.itemsRefused = itemsRefused;
            this.refreshPendingCount = refreshPendingCount;
        }

        public static ManifestCounts unknown() {
            return new ManifestCounts(false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        }

        public ManifestCounts(int fanOutCount, int failedTargetCount, int refreshPendingCount) {
            this(fanOutCount, failedTargetCount, refreshPendingCount, 0);
        }

        /**
         * Builds counts from target totals. Items total and processed are the fan-out count,
         * imported is fan-out minus failed, failed excludes refused, and refused is stored
         * separately. Fan-out 10, failed 3, refused 1 gives total 10, processed 10, imported 7,
         * failed 2, refused 1. getFailedTargetCount returns 2 + 1 = 3 again.
         */
        public ManifestCounts(
                int fanOutCount,
                int failedTargetCount,
                int refreshPendingCount,
                int refusedTargetCount) {
            this(true, 0, 0, 0, 0, 0, fanOutCount, fanOutCount,
                    fanOutCount - failedTargetCount,
                    failedTargetCount - refusedTargetCount,
                    refusedTargetCount,
                    refreshPendingCount);
        }

        /**
         * Full set of ten stored counts marked as known, with refreshPendingCount 0, which is how
         * readPersistedManifestCounts rebuilds them.
         */
        public ManifestCounts(
                int filesTotal,
                int filesReady,
                int filesInvalid,
                int filesNeedsMapping,
                int filesMissing,
                int itemsTotal,
                int itemsProcessed,
                int itemsImported,
                int itemsFailed,
                int itemsRefused) {
            this(true, filesTotal, filesReady, filesInvalid, filesNeedsMapping,
                    filesMissing, itemsTotal, itemsProcessed, itemsImported,
                    itemsFailed, itemsRefused, 0);
        }

        public boolean isKnown() { return known; }
        public int getFilesTotal() { return filesTotal; }
        public int getFilesReady() { return filesReady; }
        public int getFilesInvalid() { return filesInvalid; }
        public int getFilesNeedsMapping() { return filesNeedsMapping; }
        public int getFilesMissing() { return filesMissing; }
        public int getItemsTotal() { return itemsTotal; }
        public int getItemsProcessed() { return itemsProcessed; }
        public int getItemsImported() { return itemsImported; }
        public int getItemsFailed() { return itemsFailed; }
        public int getItemsRefused() { return itemsRefused; }
        /**
         * getFanOutCount and getFailedTargetCount read back the values the fan-out constructor
         * spread across the item fields.
         */
        public int getFanOutCount() { return itemsTotal; }
        public int getFailedTargetCount() { return itemsFailed + itemsRefused; }
        public int getRefreshPendingCount() { return refreshPendingCount; }
        public int getRefusedTargetCount() { return itemsRefused; }
    }

    /**
     * Job identity and phase combined with counts chosen by the caller, as built by
     * readStatusProjection.
     */
    public static final class JobStatusProjection {
        private final long jobId;
        private final String profileId;
        private final String version;
        private final Phase phase;
        private final ImporterRunIdentity importerRun;
        private final ManifestCounts manifestCounts;

        public JobStatusProjection(
                long jobId,
                String profileId,
                String version,
                Phase phase,
                ImporterRunIdentity importerRun,
                ManifestCounts manifestCounts) {
            this.jobId = jobId;
            this.profileId = profileId;
            this.version = version;
            this.phase = phase;
            this.importerRun = importerRun;
            this.manifestCounts = manifestCounts;
        }

        public long getJobId() { return jobId; }
        public String getProfileId() { return profileId; }
        public String getVersion() { return version; }
        public Phase getPhase() { return phase; }
        public ImporterRunIdentity getImporterRun() { return importerRun; }
        public ManifestCounts getManifestCounts() { return manifestCounts; }
    }
}
