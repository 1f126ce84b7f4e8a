/*
 * Drains a job store's action and work queues one item per pass, each pass under a global
 * execution lock and only after the stamped deployment settings match the worker's. An action is
 * claimed before any work item. Work is advanced by phase through an Engine delivery session, and
 * actions resume a job, retry a refresh or regenerate reports. A LeaseHeartbeat, renewed on a
 * scheduler thread, is checked before each store write, and every store call holds storeMonitor,
 * which that thread shares. run validates system properties and the stamp, then repeats
 * runIteration until the queues drain or a pass is refused.
 */
package com.selmevia.insight.web.geojson;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.time.Clock;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Queue-draining worker for GeoJSON jobs and job actions.
 */
public final class GeoJsonJobWorker {
    private static final Logger LOGGER = Logger.getLogger(GeoJsonJobWorker.class.getName());

    /**
     * Job store shared with the heartbeat thread; every call this class makes on it holds
     * storeMonitor.
     */
    private final GeoJsonJobStore store;
    private final Engine engine;
    private final Config config;
    /**
     * Optional; when null, runIteration skips reconciling cancelled uploads.
     */
    private final GeoJsonUploadStager cleanupStager;
    /**
     * Source of every timestamp: claim times, lease-age checks and upload reconciliation all read
     * this clock, so a test clock alone decides when a lease counts as expired.
     */
    private final Clock clock;
    /**
     * Lease principal passed to every claim, transition, heartbeat, release, drain and completion
     * call on the store.
     */
    private final String workerId;
    /**
     * Repeats LeaseHeartbeat.beat for each claimed item until the registration it returns is
     * closed.
     */
    private final HeartbeatScheduler heartbeatScheduler;
    /**
     * Serialises store access between the worker thread and the heartbeat thread. LeaseHeartbeat
     * also reads and updates its lease state under this monitor, so a beat and an ensureClaimed
     * never interleave.
     */
    private final Object storeMonitor = new Object();
    // Keys that differed at the most recent deployment stamp check.
    private volatile List<String> lastDriftKeys = Collections.emptyList();

    // Process exit statuses for main().
    public static final int EXIT_DRAINED = 0;       // queue drained; nothing to do
    public static final int EXIT_FAILURE = 1;       // exception escaped the worker
    public static final int EXIT_BUSY = 3;          // execution lock held elsewhere
    public static final int EXIT_CONFIGURATION = 4; // configuration refused

    /**
     * The convenience constructors supply what is left out: no cleanup stager, a generated worker
     * id with the default prefix, or the default thread-based heartbeat scheduler. Each delegates
     * to the seven-argument constructor.
     */
    public GeoJsonJobWorker(GeoJsonJobStore store, Engine engine, Config config, Clock clock) {
        this(store, engine, config, clock, null, uniqueWorkerId("geojson-worker"),
                new DefaultHeartbeatScheduler());
    }

    /**
     * An explicit workerId is used exactly as given, unlike run(), which treats a configured value
     * only as a prefix for uniqueWorkerId.
     */
    public GeoJsonJobWorker(GeoJsonJobStore store, Engine engine, Config config, Clock clock,
            String workerId) {
        this(store, engine, config, clock, null, workerId,
                new DefaultHeartbeatScheduler());
    }

    public GeoJsonJobWorker(GeoJsonJobStore store, Engine engine, Config config, Clock clock,
            GeoJsonUploadStager cleanupStager) {
        this(store, engine, config, clock, cleanupStager, uniqueWorkerId("geojson-worker"),
                new DefaultHeartbeatScheduler());
    }

    public GeoJsonJobWorker(GeoJsonJobStore store, Engine engine, Config config, Clock clock,
            GeoJsonUploadStager cleanupStager, String workerId) {
        this(store, engine, config, clock, cleanupStager, workerId,
                new DefaultHeartbeatScheduler());
    }

    public GeoJsonJobWorker(GeoJsonJobStore store, Engine engine, Config config, Clock clock,
            String workerId, HeartbeatScheduler heartbeatScheduler) {
        this(store, engine, config, clock, null, workerId, heartbeatScheduler);
    }

    /**
     * Every dependency except cleanupStager is required; a null one fails with
     * IllegalArgumentException before any field is assigned.
     */
    public GeoJsonJobWorker(GeoJsonJobStore store, Engine engine, Config config, Clock clock,
            GeoJsonUploadStager cleanupStager, String workerId,
            HeartbeatScheduler heartbeatScheduler) {
        if (store == null || engine == null || config == null || clock == null
                || workerId == null || heartbeatScheduler == null) {
            throw new IllegalArgumentException("worker dependencies must not be null");
        }
        this.store = store;
        this.engine = engine;
        this.config = config;
        this.cleanupStager = cleanupStager;
        this.clock = clock;
        this.workerId = workerId;
        this.heartbeatScheduler = heartbeatScheduler;
    }

    /** Returns this worker's unique runtime lease principal. */
    public String getWorkerId() {
        return workerId;
    }

    /** Outcome of one worker pass. */
    public enum IterationResult {
        /** A claimed action or work item reached a persisted outcome. */
        PROCESSED,
        /** Both queues were empty. */
        DRAINED,
        /** The shared execution lock was held by another operation. */
        BUSY,
        /** Web-app deployment settings differ; the worker refused before claiming anything. */
        DRIFT
    }

    /** Signals that the single global execution lock is held by another operation. */
    public static final class ExecutionBusyException extends IllegalStateException {
        public ExecutionBusyException() {
            super("another GeoJSON operation holds the execution lock");
        }
    }

    /** Signals that the worker's expected settings differ from the stamped job store. */
    public static final class DeploymentDriftException extends IllegalStateException {
        /**
         * The keys are only rendered into the message; callers that need the list itself read
         * getLastDriftKeys.
         */
        public DeploymentDriftException(List<String> keys) {
            super("deployment settings differ from the web app: " + keys);
        }
    }

    /**
     * One pass under the execution lock: checks the deployment stamp, then
     * processes at most one action or, failing that, one work item.
     */
    public IterationResult runIteration() throws Exception {
        // Declared outside the try so the finally below can close it. Only
        // GeoJsonRunLock.AlreadyHeldException becomes BUSY; any other failure while acquiring
        // propagates, and there is no lock to close.
        final AutoCloseable executionLock;
        try {
            executionLock = config.acquireExecutionLock();
        } catch (GeoJsonRunLock.AlreadyHeldException busy) {
            return IterationResult.BUSY;
        }
        try {
            // The stamp is compared on each pass, under the lock, so settings changed while run
            // loops are caught before the next claim; a refused pass claims nothing.
            if (!deploymentStampMatches()) {
                return IterationResult.DRIFT; // recorded in lastDriftKeys
            }
            // Reconciliation failures are logged and swallowed, so a stuck upload cannot stop
            // queue processing for the rest of the pass.
            if (cleanupStager != null) {
                try {
                    cleanupStager.reconcileCancelledUploads(
                            10, config.stateDir.toPath(), clock.millis());
                } catch (Exception cleanupFailure) {
                    LOGGER.log(Level.WARNING,
                            "could not reconcile cancelled GeoJSON uploads; continuing worker iteration",
                            cleanupFailure);
                }
            }

            // One timestamp serves both claim attempts, so the action claim and the work claim in
            // a pass use the same now.
            final long now = clock.millis();
            // Actions take priority: when one is claimed the pass ends after it even if work is
            // waiting, and the next pass claims afresh.
            final GeoJsonJobStore.ActionRecord action = storeClaimNextAction(now);
            if (action != null) {
                processAction(action);
                return IterationResult.PROCESSED;
            }

            final GeoJsonJobStore.JobRecord work = storeClaimNextWork(now);
            if (work != null) {
                processWork(work);
                return IterationResult.PROCESSED;
            }
            return IterationResult.DRAINED;
        } finally {
            // Closed on every exit path, including DRIFT and exceptions thrown while processing.
            executionLock.close();
        }
    }

    /** Compatibility wrapper: processes one item or propagates typed terminal states. */
    public boolean runOneIteration() throws Exception {
        // Maps BUSY and DRIFT to exceptions so callers of the boolean form see them as failures;
        // true means an item was processed, false means DRAINED.
        IterationResult result = runIteration();
        if (result == IterationResult.BUSY) {
            throw new ExecutionBusyException();
        }
        if (result == IterationResult.DRIFT) {
            throw new DeploymentDriftException(lastDriftKeys);
        }
        return result == IterationResult.PROCESSED;
    }

    /** Keys that differed at the most recent refused pass; empty when the pass proceeded. */
    public List<String> getLastDriftKeys() {
        return lastDriftKeys;
    }

    /**
     * Compares the stamped deployment against this worker's expected stamp.
     * An absent stamp is reported as drift.
     */
    private boolean deploymentStampMatches() throws Exception {
        // With no expected stamp every pass proceeds and the drift list is cleared. A missing
        // stored stamp yields the single key deployment_stamp, so it always counts as drift.
        GeoJsonDeploymentStamp expected = config.getExpectedDeploymentStamp();
        if (expected == null) {
            lastDriftKeys = Collections.emptyList();
            return true; // no stamp configured
        }
        GeoJsonDeploymentStamp stamped = storeReadDeploymentStamp();
        // Rewritten on every pass that reaches this check, so after a pass that proceeds it holds
        // an empty list.
        lastDriftKeys = stamped == null
                ? Collections.singletonList("deployment_stamp")
                : expected.differingKeys(stamped);
        return lastDriftKeys.isEmpty();
    }

    /**
     * Runs one claimed work item. The lease heartbeat starts first, the job's profile lock is held
     * while advancing, and the heartbeat is stopped before any release. The claim is released only
     * when a handler marked an outcome as persisted; otherwise the claim stays with this worker
     * and the failure is rethrown.
     */
    private void processWork(GeoJsonJobStore.JobRecord claimedJob) throws Exception {
        // Work items renew the job lease by job id, and -1 marks that no action id applies. The
        // claim's stored heartbeat time seeds the lease age.
        final LeaseHeartbeat heartbeat = new LeaseHeartbeat(
                claimedJob.getId(), false, -1L, claimedJob.getHeartbeatAtMillis());
        AutoCloseable heartbeatRegistration = null;
        Throwable failure = null;
        // Set by each phase handler right after its outcome transition, so a later failure, for
        // example while closing the session, still releases the claim.
        CompletionState completion = new CompletionState();
        try {
            try {
                // If scheduling fails no heartbeat will renew the claim, so it is released at
                // once; any release error is attached as suppressed to the scheduling failure.
                heartbeatRegistration = scheduleHeartbeat(heartbeat);
            } catch (RuntimeException | Error schedulingError) {
                releaseClaimAfterSchedulingFailure(heartbeat, claimedJob.getId(),
                        schedulingError);
                throw schedulingError;
            }
            // The profile lock is taken after the heartbeat has started, so a long wait for it
            // still renews the lease, and ensureClaimed then confirms the lease survived the wait.
            try (AutoCloseable profileLock = config.acquireProfileLock(claimedJob.getProfileId())) {
                heartbeat.ensureClaimed();
                advanceWork(claimedJob, heartbeat, completion);
            }
        } catch (Throwable processingFailure) {
            failure = processingFailure;
        } finally {
            // The heartbeat is stopped before any release so no beat can renew a claim that has
            // been given up. A failure to stop becomes the failure, or is suppressed under an
            // earlier one.
            if (heartbeatRegistration != null) {
                try {
                    heartbeatRegistration.close();
                } catch (Throwable quiesceFailure) {
                    if (failure == null) {
                        failure = quiesceFailure;
                    } else {
                        addSuppressedIfDistinct(failure, quiesceFailure);
                    }
                }
            }
        }
        // Released only after a persisted outcome; an item without one keeps its claim, and the
        // failure propagates out of runIteration.
        if (completion.completed) {
            releaseClaimAfterHeartbeatQuiesce(claimedJob.getId(), failure);
            if (failure != null) {
                rethrow(failure);
            }
        } else {
            rethrow(failure);
        }
    }

    /**
     * Dispatches on the claimed phase. An IMPORTING job is moved back to QUEUED_IMPORT and then
     * handled by the QUEUED_IMPORT branch in the same call, so it is planned again rather than
     * resumed. A phase other than the four handled throws IllegalStateException with no outcome
     * persisted, so the claim stays held.
     */
    private void advanceWork(GeoJsonJobStore.JobRecord claimedJob,
            LeaseHeartbeat heartbeat, CompletionState completion) throws Exception {
        GeoJsonJobStore.JobRecord job = claimedJob;
        if (job.getPhase() == GeoJsonJobStore.Phase.IMPORTING) {
            // An interrupted import is requeued and re-planned below.
            heartbeat.ensureClaimed();
            // The returned record replaces job, so the branches below use the new revision and
            // phase.
            job = storeTransitionOwned(job.getId(), job.getRevision(),
                    GeoJsonJobStore.Phase.IMPORTING, GeoJsonJobStore.Phase.QUEUED_IMPORT);
            heartbeat.ensureClaimed();
        }
        if (job.getPhase() == GeoJsonJobStore.Phase.CHECKING) {
            heartbeat.ensureClaimed();
            // Each branch returns after its session, so exactly one session is opened per call,
            // and try-with-resources closes it even after an outcome was persisted.
            GeoJsonImportCli.DeliveryRequest request = config.requestFor(job);
            heartbeat.ensureClaimed();
            try (GeoJsonImportCli.DeliverySession session = engine.open(request)) {
                advanceChecking(job, session, heartbeat, completion);
            }
            return;
        }
        if (job.getPhase() == GeoJsonJobStore.Phase.QUEUED_IMPORT) {
            // Read before the session is opened. With an unusable policy the base request is used
            // and approvedPolicy.snapshot is null, which makes advanceQueuedImport send the job
            // back to REVIEW.
            ApprovedPolicy approvedPolicy = readApprovedPolicy(job);
            heartbeat.ensureClaimed();
            // The run is attributed to the approver first; withPolicy then keeps that username
            // while replacing the strict flag and replacement sources with those of the approved
            // projection.
            GeoJsonImportCli.DeliveryRequest baseRequest =
                    attributedToApprover(config.requestFor(job), job.getId());
            GeoJsonImportCli.DeliveryRequest request = approvedPolicy.isUsable()
                    ? withPolicy(baseRequest, approvedPolicy.projection)
                    : baseRequest;
            heartbeat.ensureClaimed();
            try (GeoJsonImportCli.DeliverySession session = engine.open(request)) {
                advanceQueuedImport(job, approvedPolicy.snapshot, session, heartbeat, completion);
            }
            return;
        }
        if (job.getPhase() == GeoJsonJobStore.Phase.REFRESHING) {
            heartbeat.ensureClaimed();
            GeoJsonImportCli.DeliveryRequest request = config.requestFor(job);
            heartbeat.ensureClaimed();
            try (GeoJsonImportCli.DeliverySession session = engine.open(request)) {
                advanceRefreshing(job, session, heartbeat, completion);
            }
            return;
        }
        // Any phase other than the four handled above ends here.
        throw new IllegalStateException("unsupported worker phase: " + job.getPhase());
    }

    /**
     * Plans and audits the delivery, builds an approval snapshot from the plan's inputs and the
     * job's stored file inventory, and stores it for approval. The order is fixed: the snapshot is
     * saved, the importer run is linked, and only then is the job moved from CHECKING to REVIEW
     * together with manifest counts.
     */
    private void advanceChecking(GeoJsonJobStore.JobRecord job,
            GeoJsonImportCli.DeliverySession session, LeaseHeartbeat heartbeat,
            CompletionState completion) throws Exception {
        heartbeat.ensureClaimed();
        GeoJsonImportCli.DeliverySnapshot delivery = session.planAndAudit();
        heartbeat.ensureClaimed();
        // A plan without approval inputs cannot be shown for approval, so the job fails here with
        // no outcome persisted and its claim kept.
        if (delivery == null || delivery.getApprovalInputs() == null) {
            throw new IllegalStateException("delivery plan did not provide approval inputs");
        }
        GeoJsonApprovalSnapshot snapshot = GeoJsonApprovalSnapshot.create(
                job, delivery.getApprovalInputs(), inventory(job.getId()));
        // Counts come from the plan alone with a null outcome, so every item-processed counter is
        // 0 at this stage.
        GeoJsonJobStore.ManifestCounts counts = manifestCounts(snapshot, null);
        heartbeat.ensureClaimed();
        // The snapshot is tagged with the current revision plus one while the transition below
        // still expects the current one; for a job at revision 4 the snapshot is saved as 5 and
        // transitionOwned is called with 4.
        int nextRevision = job.getRevision() + 1;
        storeSaveReviewSnapshot(job.getId(), nextRevision, snapshot.serialize(), snapshot.sha256());
        heartbeat.ensureClaimed();
        storeLinkImporterRun(job.getId(), delivery.getApprovalInputs().getRunId(),
                delivery.getApprovalInputs().getDelivery());
        heartbeat.ensureClaimed();
        storeTransitionOwnedWithCounts(job.getId(), job.getRevision(),
                GeoJsonJobStore.Phase.CHECKING, GeoJsonJobStore.Phase.REVIEW, counts);
        completion.completed = true;
    }

    /**
     * Plans the delivery again just before importing and compares the fresh plan with what was
     * approved. A source collision or a changed plan sends the job back to REVIEW with the fresh
     * snapshot saved. Only matching consent with an approver who still exists moves the job to
     * IMPORTING and runs the import.
     */
    private void advanceQueuedImport(GeoJsonJobStore.JobRecord job,
            GeoJsonApprovalSnapshot approved, GeoJsonImportCli.DeliverySession session,
            LeaseHeartbeat heartbeat, CompletionState completion) throws Exception {
        heartbeat.ensureClaimed();
        GeoJsonImportCli.DeliverySnapshot freshDelivery = session.planAndAudit();
        heartbeat.ensureClaimed();
        if (freshDelivery == null || freshDelivery.getApprovalInputs() == null) {
            throw new IllegalStateException("delivery plan did not provide approval inputs");
        }
        GeoJsonApprovalSnapshot fresh = GeoJsonApprovalSnapshot.create(
                job, freshDelivery.getApprovalInputs(), inventory(job.getId()));
        heartbeat.ensureClaimed();
        // Collision is checked before consent, so a colliding plan goes back to REVIEW even when
        // it matches the approved snapshot.
        if (hasSourceCollision(fresh)) {
            int collisionRevision = job.getRevision() + 1;
            heartbeat.ensureClaimed();
            storeSaveReviewSnapshot(job.getId(), collisionRevision, fresh.serialize(), fresh.sha256());
            heartbeat.ensureClaimed();
            storeLinkImporterRun(job.getId(), freshDelivery.getApprovalInputs().getRunId(),
                    freshDelivery.getApprovalInputs().getDelivery());
            heartbeat.ensureClaimed();
            storeTransitionOwned(job.getId(), job.getRevision(),
                    GeoJsonJobStore.Phase.QUEUED_IMPORT, GeoJsonJobStore.Phase.REVIEW);
            completion.completed = true;
            return;
        }
        // approverStillExists comes last and runs only when consent matches, because it calls
        // attributeRun on the session.
        if (approved != null && approved.hasApprovalInputs()
                && approved.sameConsent(fresh) && approverStillExists(job, session, heartbeat)) {
            // The record returned by this transition, with its new revision, is the one
            // executeImport transitions from.
            GeoJsonJobStore.JobRecord importing = storeTransitionOwned(job.getId(), job.getRevision(),
                    GeoJsonJobStore.Phase.QUEUED_IMPORT, GeoJsonJobStore.Phase.IMPORTING);
            heartbeat.ensureClaimed();
            executeImport(importing, freshDelivery, session, heartbeat, completion, fresh);
            return;
        }
        // The fresh plan no longer matches what was approved: back to review.
        int reviewRevision = job.getRevision() + 1;
        heartbeat.ensureClaimed();
        storeSaveReviewSnapshot(job.getId(), reviewRevision, fresh.serialize(), fresh.sha256());
        heartbeat.ensureClaimed();
        storeLinkImporterRun(job.getId(), freshDelivery.getApprovalInputs().getRunId(),
                freshDelivery.getApprovalInputs().getDelivery());
        heartbeat.ensureClaimed();
        storeTransitionOwned(job.getId(), job.getRevision(),
                GeoJsonJobStore.Phase.QUEUED_IMPORT, GeoJsonJobStore.Phase.REVIEW);
        completion.completed = true;
    }

    /** True when the approver's account can still be attributed to the run. */
    private boolean approverStillExists(GeoJsonJobStore.JobRecord job,
            GeoJsonImportCli.DeliverySession session, LeaseHeartbeat heartbeat)
            throws Exception {
        // Only OperationUserNotFoundException becomes false. Any other failure from attributeRun
        // propagates while the job is still in QUEUED_IMPORT.
        heartbeat.ensureClaimed();
        try {
            session.attributeRun();
            heartbeat.ensureClaimed();
            return true;
        } catch (GeoJsonImportCli.OperationUserNotFoundException deleted) {
            LOGGER.log(Level.WARNING, "GeoJSON job " + job.getId()
                    + " returns to review: its approver account no longer exists", deleted);
            return false;
        }
    }

    /**
     * True when the plan reports a new-source collision; such a job returns to
     * review instead of importing.
     */
    private static boolean hasSourceCollision(GeoJsonApprovalSnapshot snapshot) {
        // Scans every issue of every file and stops at the first match; equals is case-sensitive,
        // so the code must match exactly.
        for (GeoJsonApprovalSnapshot.ReviewFile file : snapshot.toReviewProjection().getFiles()) {
            for (GeoJsonApprovalSnapshot.ReviewIssue issue : file.getIssues()) {
                if ("NEW_SOURCE_SOURCE_COLLISION".equals(issue.getCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs the approved delivery and records the result as the transition out of IMPORTING. A
     * PostWriteReportException carries a partial outcome, possibly null, that decides refresh and
     * verification status. The report status becomes failed, except for an integrity failure,
     * which keeps the job's existing report status. completion is set before publishCounts because
     * counts are best effort and the claim must be released either way.
     */
    private void executeImport(GeoJsonJobStore.JobRecord job,
            GeoJsonImportCli.DeliverySnapshot delivery,
            GeoJsonImportCli.DeliverySession session, LeaseHeartbeat heartbeat,
            CompletionState completion, GeoJsonApprovalSnapshot snapshot)
            throws Exception {
        GeoJsonImportRunner.RunOutcome outcome;
        try {
            heartbeat.ensureClaimed();
            // The overridable hook runs under a checked lease immediately before execute; a
            // failure in it propagates with the job still in IMPORTING.
            config.beforeAnnotationExecute();
            heartbeat.ensureClaimed();
            outcome = session.execute(delivery);
        } catch (GeoJsonImportCli.PostWriteReportException postWrite) {
            heartbeat.ensureClaimed();
            GeoJsonImportRunner.RunOutcome partial = postWrite.getOutcome();
            // With no partial outcome the job's previous refresh status is kept; otherwise it is
            // derived as for a normal run.
            String refreshStatus = partial == null
                    ? job.getRefreshStatus() : executionRefreshStatus(partial);
            boolean refreshFailure = partial != null && isRefreshFailure(partial);
            // A null partial or an integrity failure always yields NEEDS_ATTENTION with
            // verification failed from outcomeTransition.
            OutcomeTransition failure = outcomeTransition(
                    partial, refreshFailure, postWrite.isIntegrityFailure());
            if (postWrite.isIntegrityFailure()) {
                heartbeat.ensureClaimed();
                GeoJsonJobStore.JobRecord updated = storeTransitionOwned(job.getId(), job.getRevision(),
                        GeoJsonJobStore.Phase.IMPORTING, failure.phase,
                        new GeoJsonJobStore.OutcomeUpdate(refreshStatus,
                                job.getReportStatus(), failure.verificationStatus));
                completion.completed = true;
                publishCounts(job.getId(), updated.getRevision(), snapshot, partial, heartbeat);
                return;
            }
            heartbeat.ensureClaimed();
            GeoJsonJobStore.JobRecord updated = storeTransitionOwned(job.getId(), job.getRevision(),
                    GeoJsonJobStore.Phase.IMPORTING, failure.phase,
                    new GeoJsonJobStore.OutcomeUpdate(refreshStatus,
                            "failed", failure.verificationStatus));
            completion.completed = true;
            publishCounts(job.getId(), updated.getRevision(), snapshot, partial, heartbeat);
            return;
        }
        heartbeat.ensureClaimed();
        // A normal return without an outcome is an error; the job stays in IMPORTING and its claim
        // is kept.
        if (outcome == null) {
            throw new IllegalStateException("delivery execution returned no outcome");
        }
        // Example: a run whose purge was scheduled and failed records refresh status failed; if
        // every target imported, the job goes to NEEDS_ATTENTION with verification passed unless
        // the exit code is 2.
        String refreshStatus = executionRefreshStatus(outcome);
        OutcomeTransition transition = outcomeTransition(
                outcome, isRefreshFailure(outcome), false);
        heartbeat.ensureClaimed();
        GeoJsonJobStore.JobRecord updated = storeTransitionOwned(job.getId(), job.getRevision(),
                GeoJsonJobStore.Phase.IMPORTING, transition.phase,
                new GeoJsonJobStore.OutcomeUpdate(refreshStatus, "available",
                        transition.verificationStatus));
        completion.completed = true;
        publishCounts(job.getId(), updated.getRevision(), snapshot, outcome, heartbeat);
    }

    /**
     * Finishes a job claimed in REFRESHING by running recoverRefresh. A successful purge sets
     * refresh succeeded and takes its phase from outcomeTransition, keeping the prior verification
     * status unless that phase is NEEDS_ATTENTION. A null outcome, an unsuccessful purge or a
     * failing recovery sends the job to NEEDS_ATTENTION with refresh failed.
     */
    private void advanceRefreshing(GeoJsonJobStore.JobRecord job,
            GeoJsonImportCli.DeliverySession session, LeaseHeartbeat heartbeat,
            CompletionState completion) throws Exception {
        // Read first so every branch can publish counts; a missing or mismatched snapshot gives
        // null, and publishCounts then writes nothing.
        GeoJsonApprovalSnapshot snapshot = readVerifiedSnapshot(
                storeReadApprovedSnapshot(job.getId()));
        GeoJsonImportRunner.RunOutcome refresh;
        try {
            heartbeat.ensureClaimed();
            refresh = session.recoverRefresh();
            heartbeat.ensureClaimed();
        } catch (ClaimLostException ownershipLost) {
            throw ownershipLost;
        } catch (Exception failure) {
            heartbeat.ensureClaimed();
            GeoJsonJobStore.JobRecord updated = storeTransitionOwned(job.getId(), job.getRevision(),
                    GeoJsonJobStore.Phase.REFRESHING, GeoJsonJobStore.Phase.NEEDS_ATTENTION,
                    new GeoJsonJobStore.OutcomeUpdate("failed", job.getReportStatus(),
                            job.getVerificationStatus()));
            completion.completed = true;
            publishCounts(job.getId(), updated.getRevision(), snapshot, null, heartbeat);
            return;
        }
        if (refresh != null && refresh.isCachePurgeSucceeded()) {
            // refreshFailure is false here, so when every target imported and no other failure
            // rule applies the job goes to COMPLETE; outcomeTransition still returns
            // NEEDS_ATTENTION when any target did not import.
            OutcomeTransition transition = outcomeTransition(refresh, false, false);
            heartbeat.ensureClaimed();
            GeoJsonJobStore.JobRecord updated = storeTransitionOwned(job.getId(), job.getRevision(),
                    GeoJsonJobStore.Phase.REFRESHING, transition.phase,
                    new GeoJsonJobStore.OutcomeUpdate("succeeded", job.getReportStatus(),
                            transition.phase == GeoJsonJobStore.Phase.NEEDS_ATTENTION
                                    ? transition.verificationStatus : job.getVerificationStatus()));
            completion.completed = true;
            publishCounts(job.getId(), updated.getRevision(), snapshot, refresh, heartbeat);
            return;
        }
        heartbeat.ensureClaimed();
        GeoJsonJobStore.JobRecord failed = storeTransitionOwned(job.getId(), job.getRevision(),
                GeoJsonJobStore.Phase.REFRESHING, GeoJsonJobStore.Phase.NEEDS_ATTENTION,
                new GeoJsonJobStore.OutcomeUpdate("failed", job.getReportStatus(),
                        job.getVerificationStatus()));
        completion.completed = true;
        publishCounts(job.getId(), failed.getRevision(), snapshot, refresh, heartbeat);
    }

    /**
     * Runs one claimed action against its job; the heartbeat renews the action lease by action id.
     * A missing job, a changed job or an action that no longer fits is drained as STALE_ACTION.
     * resume requeues an interrupted import, while retryRefresh and regenerateReports record their
     * own outcomes before the action is completed.
     */
    private void processAction(GeoJsonJobStore.ActionRecord action) throws Exception {
        final LeaseHeartbeat heartbeat = new LeaseHeartbeat(
                action.getJobId(), true, action.getId(), action.getHeartbeatAtMillis());
        AutoCloseable heartbeatRegistration = null;
        // Set only by resume, the one branch that releases the job claim after the heartbeat
        // stops.
        boolean released = false;
        // Shared with the retry and regenerate handlers so that, if they persisted an outcome and
        // then threw, the action is still completed after the heartbeat stops.
        ActionProgress actionProgress = new ActionProgress();
        Throwable failure = null;
        try {
            try {
                heartbeatRegistration = scheduleHeartbeat(heartbeat);
            } catch (RuntimeException | Error schedulingError) {
                releaseClaimAfterSchedulingFailure(
                        heartbeat, action.getJobId(), schedulingError);
                throw schedulingError;
            }
            // The job is read again under this claim because isCurrentAction compares its current
            // revision and phase.
            GeoJsonJobStore.JobRecord job = storeReadJob(action.getJobId());
            if (job == null || !isCurrentAction(action, job)) {
                final long now = clock.millis();
                heartbeat.ensureClaimed();
                // A null job, a revision mismatch or a phase that no longer suits the action
                // drains it as STALE_ACTION without changing the job.
                storeDrainAction(action.getId(), "STALE_ACTION", now);
            } else if ("resume".equals(action.getAction())) {
                heartbeat.ensureClaimed();
                heartbeat.ensureClaimed();
                // resume persists only a phase change; the import itself runs on a later pass as
                // ordinary QUEUED_IMPORT work.
                storeTransitionOwned(job.getId(), job.getRevision(),
                        GeoJsonJobStore.Phase.INTERRUPTED, GeoJsonJobStore.Phase.QUEUED_IMPORT);
                heartbeat.ensureClaimed();
                // Marked before the call so a failing completeAction is not attempted a second
                // time by the fallback below.
                actionProgress.actionCompletionAttempted = true;
                storeCompleteAction(action.getId());
                released = true; // release the job claim so the queued import can be claimed
            } else if ("retryRefresh".equals(action.getAction())) {
                heartbeat.ensureClaimed();
                processRetryRefresh(job, heartbeat, actionProgress);
                heartbeat.ensureClaimed();
                actionProgress.actionCompletionAttempted = true;
                storeCompleteAction(action.getId());
            } else if ("regenerateReports".equals(action.getAction())) {
                heartbeat.ensureClaimed();
                processRegenerateReports(job, heartbeat, actionProgress);
                heartbeat.ensureClaimed();
                actionProgress.actionCompletionAttempted = true;
                storeCompleteAction(action.getId());
            } else {
                heartbeat.ensureClaimed();
                final long now = clock.millis();
                heartbeat.ensureClaimed();
                storeDrainAction(action.getId(), "STALE_ACTION", now);
            }
        } catch (Throwable processingFailure) {
            failure = processingFailure;
        } finally {
            if (heartbeatRegistration != null) {
                try {
                    heartbeatRegistration.close();
                } catch (Throwable quiesceFailure) {
                    if (failure == null) {
                        failure = quiesceFailure;
                    } else {
                        addSuppressedIfDistinct(failure, quiesceFailure);
                    }
                }
            }
        }
        // Fallback completion: a handler persisted a terminal outcome, but an exception kept the
        // normal completeAction from being attempted, so the action is completed here after the
        // heartbeat has stopped, still behind a lease-age check.
        if (actionProgress.terminalOutcomePersisted
                && !actionProgress.actionCompletionAttempted) {
            try {
                actionProgress.actionCompletionAttempted = true;
                heartbeat.ensureClaimed();
                storeCompleteAction(action.getId());
            } catch (Throwable completionFailure) {
                if (failure == null) {
                    failure = completionFailure;
                } else {
                    addSuppressedIfDistinct(failure, completionFailure);
                }
            }
        }
        // Only resume releases the job claim here.
        if (released) {
            releaseClaimAfterHeartbeatQuiesce(action.getJobId(), failure);
        }
        if (failure != null) {
            rethrow(failure);
        }
    }

    /**
     * Retries a refresh under the job's profile lock. A job in NEEDS_ATTENTION is first moved to
     * REFRESHING, then recoverRefresh decides the outcome as in advanceRefreshing. If anything
     * fails before an outcome is stored, a REFRESHING job goes to NEEDS_ATTENTION with refresh
     * failed, while a job that never reached REFRESHING only has its refresh status set to failed.
     */
    private void processRetryRefresh(GeoJsonJobStore.JobRecord initialJob,
            LeaseHeartbeat heartbeat, ActionProgress actionProgress) throws Exception {
        GeoJsonJobStore.JobRecord job = initialJob;
        boolean refreshing = job.getPhase() == GeoJsonJobStore.Phase.REFRESHING;
        // Local mirror of the progress flag; the catch block uses it to separate failures before
        // the outcome write from failures after it, such as closing the session or the profile
        // lock.
        boolean terminalOutcomePersisted = false;
        try (AutoCloseable profileLock = config.acquireProfileLock(initialJob.getProfileId())) {
            heartbeat.ensureClaimed();
            if (job.getPhase() == GeoJsonJobStore.Phase.NEEDS_ATTENTION) {
                heartbeat.ensureClaimed();
                job = storeTransitionOwned(job.getId(), job.getRevision(),
                        GeoJsonJobStore.Phase.NEEDS_ATTENTION, GeoJsonJobStore.Phase.REFRESHING);
                refreshing = true;
                heartbeat.ensureClaimed();
            }
            GeoJsonImportCli.DeliveryRequest request = config.requestFor(initialJob);
            heartbeat.ensureClaimed();
            try (GeoJsonImportCli.DeliverySession session = engine.open(request)) {
                heartbeat.ensureClaimed();
                GeoJsonImportRunner.RunOutcome outcome = session.recoverRefresh();
                heartbeat.ensureClaimed();
                if (outcome != null && outcome.isCachePurgeSucceeded()) {
                    OutcomeTransition success = outcomeTransition(outcome, false, false);
                    heartbeat.ensureClaimed();
                    storeTransitionOwned(job.getId(), job.getRevision(),
                            GeoJsonJobStore.Phase.REFRESHING, success.phase,
                            new GeoJsonJobStore.OutcomeUpdate("succeeded",
                                    job.getReportStatus(),
                                    success.phase == GeoJsonJobStore.Phase.NEEDS_ATTENTION
                                            ? success.verificationStatus
                                            : job.getVerificationStatus()));
                    terminalOutcomePersisted = true;
                    actionProgress.terminalOutcomePersisted = true;
                } else {
                    heartbeat.ensureClaimed();
                    storeTransitionOwned(job.getId(), job.getRevision(),
                            GeoJsonJobStore.Phase.REFRESHING, GeoJsonJobStore.Phase.NEEDS_ATTENTION,
                            new GeoJsonJobStore.OutcomeUpdate("failed",
                                    job.getReportStatus(), job.getVerificationStatus()));
                    terminalOutcomePersisted = true;
                    actionProgress.terminalOutcomePersisted = true;
                }
            }
        } catch (ClaimLostException ownershipLost) {
            throw ownershipLost;
        } catch (Exception purgeOrStoreError) {
            if (terminalOutcomePersisted) {
                // Do not overwrite a durable terminal refresh outcome with a
                // later state-store or cleanup failure.
                throw purgeOrStoreError;
            }
            heartbeat.ensureClaimed();
            if (refreshing) {
                heartbeat.ensureClaimed();
                // Uses job, which after the transition above holds the new revision; the branch
                // below uses initialJob because job was never replaced there.
                storeTransitionOwned(job.getId(), job.getRevision(),
                        GeoJsonJobStore.Phase.REFRESHING, GeoJsonJobStore.Phase.NEEDS_ATTENTION,
                        new GeoJsonJobStore.OutcomeUpdate("failed",
                                job.getReportStatus(), job.getVerificationStatus()));
                actionProgress.terminalOutcomePersisted = true;
            } else {
                heartbeat.ensureClaimed();
                // A job still in NEEDS_ATTENTION keeps its phase; only its refresh status is set
                // to failed, against the original revision.
                storeUpdateOutcomes(initialJob.getId(), initialJob.getRevision(),
                        new GeoJsonJobStore.OutcomeUpdate("failed",
                                initialJob.getReportStatus(), initialJob.getVerificationStatus()));
                actionProgress.terminalOutcomePersisted = true;
            }
        }
    }

    /**
     * Regenerates reports for the job's linked importer run with the approved policy, under the
     * profile lock. Without a verified snapshot, approval inputs or a linked run, the report
     * status is set to failed and no session is opened. Success sets report status available. Any
     * other failure before that write also sets it to failed, and a failure after it propagates.
     */
    private void processRegenerateReports(GeoJsonJobStore.JobRecord job,
            LeaseHeartbeat heartbeat, ActionProgress actionProgress) throws Exception {
        boolean terminalOutcomePersisted = false;
        try (AutoCloseable profileLock = config.acquireProfileLock(job.getProfileId())) {
            heartbeat.ensureClaimed();
            GeoJsonApprovalSnapshot snapshot = readVerifiedSnapshot(
                    storeReadApprovedSnapshot(job.getId()));
            if (snapshot == null || !snapshot.hasApprovalInputs()
                    || job.getImporterRun() == null) {
                heartbeat.ensureClaimed();
                storeUpdateOutcomes(job.getId(), job.getRevision(),
                        new GeoJsonJobStore.OutcomeUpdate(job.getRefreshStatus(),
                                "failed", job.getVerificationStatus()));
                terminalOutcomePersisted = true;
                actionProgress.terminalOutcomePersisted = true;
                return;
            }
            GeoJsonApprovalSnapshot.ReviewProjection policy = snapshot.toReviewProjection();
            GeoJsonImportCli.DeliveryRequest baseRequest = config.requestFor(job);
            // The projection's strict flag drives both the request and the regenerateReports call.
            GeoJsonImportCli.DeliveryRequest request = withPolicy(baseRequest, policy);
            heartbeat.ensureClaimed();
            try (GeoJsonImportCli.DeliverySession session = engine.open(request)) {
                heartbeat.ensureClaimed();
                session.regenerateReports(job.getImporterRun().getRunId(), policy.isStrict());
            }
            heartbeat.ensureClaimed();
            storeUpdateOutcomes(job.getId(), job.getRevision(),
                    new GeoJsonJobStore.OutcomeUpdate(job.getRefreshStatus(),
                            "available", job.getVerificationStatus()));
            terminalOutcomePersisted = true;
            actionProgress.terminalOutcomePersisted = true;
        } catch (ClaimLostException ownershipLost) {
            throw ownershipLost;
        } catch (Exception failure) {
            if (terminalOutcomePersisted) {
                throw failure;
            }
            heartbeat.ensureClaimed();
            storeUpdateOutcomes(job.getId(), job.getRevision(),
                    new GeoJsonJobStore.OutcomeUpdate(job.getRefreshStatus(),
                            "failed", job.getVerificationStatus()));
            actionProgress.terminalOutcomePersisted = true;
        }
    }

    /**
     * An action is current only when its expected revision equals the job's revision and the phase
     * suits it: resume needs INTERRUPTED; retryRefresh needs REFRESHING, or NEEDS_ATTENTION with
     * refresh status pending or failed; regenerateReports needs COMPLETE or NEEDS_ATTENTION. For
     * example, retryRefresh against a NEEDS_ATTENTION job whose refresh succeeded is stale.
     */
    private boolean isCurrentAction(GeoJsonJobStore.ActionRecord action,
            GeoJsonJobStore.JobRecord job) {
        // A job changed since the action was queued, such as expected revision 6 against job
        // revision 7, is stale whatever its phase.
        if (action.getExpectedRevision() != job.getRevision()) {
            return false;
        }
        if ("resume".equals(action.getAction())) {
            return job.getPhase() == GeoJsonJobStore.Phase.INTERRUPTED;
        }
        if ("retryRefresh".equals(action.getAction())) {
            return job.getPhase() == GeoJsonJobStore.Phase.REFRESHING
                    || (job.getPhase() == GeoJsonJobStore.Phase.NEEDS_ATTENTION
                            && ("pending".equals(job.getRefreshStatus())
                                    || "failed".equals(job.getRefreshStatus())));
        }
        if ("regenerateReports".equals(action.getAction())) {
            return job.getPhase() == GeoJsonJobStore.Phase.COMPLETE
                    || job.getPhase() == GeoJsonJobStore.Phase.NEEDS_ATTENTION;
        }
        return false;
    }

    /**
     * An unverifiable snapshot and one whose projection throws both give the unusable policy,
     * whose null snapshot sends the job back to REVIEW.
     */
    private ApprovedPolicy readApprovedPolicy(GeoJsonJobStore.JobRecord job) throws Exception {
        GeoJsonApprovalSnapshot snapshot = readVerifiedSnapshot(
                storeReadApprovedSnapshot(job.getId()));
        if (snapshot == null || !snapshot.hasApprovalInputs()) {
            return ApprovedPolicy.unusable();
        }
        try {
            return new ApprovedPolicy(snapshot, snapshot.toReviewProjection());
        } catch (RuntimeException invalidPolicy) {
            // A snapshot whose review projection cannot be built is treated as
            // unusable rather than failing the job.
            return ApprovedPolicy.unusable();
        }
    }

    /**
     * Trusts a stored snapshot only if its JSON parses and the recomputed sha256 equals the stored
     * digest, compared ignoring case. Missing parts, parse errors and digest mismatches all return
     * null instead of throwing.
     */
    private static GeoJsonApprovalSnapshot readVerifiedSnapshot(GeoJsonJobStore.ReviewSnapshot stored) {
        if (stored == null || stored.getJson() == null || stored.getSha256() == null) {
            return null;
        }
        try {
            GeoJsonApprovalSnapshot snapshot = GeoJsonApprovalSnapshot.deserialize(stored.getJson());
            return stored.getSha256().equalsIgnoreCase(snapshot.sha256()) ? snapshot : null;
        } catch (RuntimeException invalid) {
            return null;
        }
    }

    /**
     * Attributes the delivery run to the user who approved the review, so
     * importer run history agrees with the job audit. A missing approver
     * leaves the base attribution untouched.
     */
    private GeoJsonImportCli.DeliveryRequest attributedToApprover(
            GeoJsonImportCli.DeliveryRequest base, long jobId) throws SQLException {
        // No audit row, or a blank or whitespace-only approver id, keeps the base request;
        // otherwise every field is copied and only the operation username is replaced.
        if (base == null) {
            throw new IllegalArgumentException("delivery request must not be null");
        }
        GeoJsonJobStore.JobAudit audit;
        // This read calls the store directly, so it takes storeMonitor itself, as the store
        // wrappers do.
        synchronized (storeMonitor) {
            audit = store.readAudit(jobId);
        }
        String approver = audit == null ? null : audit.getApprovingUserId();
        if (approver == null || approver.trim().length() == 0) {
            return base;
        }
        return new GeoJsonImportCli.DeliveryRequest(
                base.getProfileName(),
                base.getInputRoot(),
                base.getVersion(),
                base.isStrict(),
                base.getPriorSourcesOverride(),
                approver);
    }

    /**
     * Copies profile, input root, version and username from base, taking the strict flag and
     * replacement sources from the approved projection instead of the requestFor defaults, which
     * are non-strict with no override.
     */
    private GeoJsonImportCli.DeliveryRequest withPolicy(GeoJsonImportCli.DeliveryRequest base,
            GeoJsonApprovalSnapshot.ReviewProjection policy) {
        if (base == null || policy == null) {
            throw new IllegalArgumentException("delivery policy must not be null");
        }
        return new GeoJsonImportCli.DeliveryRequest(
                base.getProfileName(),
                base.getInputRoot(),
                base.getVersion(),
                policy.isStrict(),
                policy.getEffectiveReplacementSources(),
                base.getOperationUsername());
    }

    /**
     * Store wrappers: each holds storeMonitor for a single store call and passes this worker's id
     * and the configured lease where the call takes them.
     */
    private GeoJsonJobStore.ActionRecord storeClaimNextAction(long now) throws Exception {
        synchronized (storeMonitor) {
            return store.claimNextAction(workerId, now, config.getLeaseMillis());
        }
    }

    private GeoJsonJobStore.JobRecord storeClaimNextWork(long now) throws Exception {
        synchronized (storeMonitor) {
            return store.claimNextWork(workerId, now, config.getLeaseMillis());
        }
    }

    private GeoJsonDeploymentStamp storeReadDeploymentStamp() throws Exception {
        synchronized (storeMonitor) {
            return store.readDeploymentStamp();
        }
    }

    private GeoJsonJobStore.JobRecord storeReadJob(long jobId) throws Exception {
        synchronized (storeMonitor) {
            return store.readJob(jobId);
        }
    }

    private List<GeoJsonJobStore.FileRecord> storeListFiles(long jobId) throws Exception {
        synchronized (storeMonitor) {
            return store.listFiles(jobId);
        }
    }

    private GeoJsonJobStore.ReviewSnapshot storeReadApprovedSnapshot(long jobId) throws Exception {
        synchronized (storeMonitor) {
            return store.readApprovedSnapshot(jobId);
        }
    }

    private void storeSaveReviewSnapshot(long jobId, int revision, String snapshot, String sha256)
            throws Exception {
        synchronized (storeMonitor) {
            store.saveReviewSnapshot(jobId, revision, snapshot, sha256);
        }
    }

    private void storeLinkImporterRun(long jobId, long runId, String delivery) throws Exception {
        synchronized (storeMonitor) {
            store.linkImporterRun(jobId, runId, delivery);
        }
    }

    /**
     * Phase transitions always name the phase the job must be in and its expected revision,
     * together with this worker's id.
     */
    private GeoJsonJobStore.JobRecord storeTransitionOwned(long jobId, int expectedRevision,
            GeoJsonJobStore.Phase expected, GeoJsonJobStore.Phase next) throws Exception {
        synchronized (storeMonitor) {
            return store.transitionOwned(jobId, workerId, expectedRevision, expected, next);
        }
    }

    private GeoJsonJobStore.JobRecord storeUpdateManifestCounts(long jobId,
            int expectedRevision, GeoJsonJobStore.ManifestCounts counts) throws Exception {
        synchronized (storeMonitor) {
            return store.updateManifestCountsOwned(jobId, workerId, expectedRevision, counts);
        }
    }

    /**
     * Publishes the job-level manifest counters derived from the approved plan
     * and, after execution, the run outcome. Failures are only logged.
     */
    private void publishCounts(long jobId, int revision,
            GeoJsonApprovalSnapshot snapshot,
            GeoJsonImportRunner.RunOutcome outcome,
            LeaseHeartbeat heartbeat) {
        // Counts are written against the revision returned by the preceding transition; any
        // failure, including a store error, is only logged because the job's outcome is already
        // persisted.
        try {
            GeoJsonJobStore.ManifestCounts counts = manifestCounts(snapshot, outcome);
            if (counts == null) {
                return;
            }
            storeUpdateManifestCounts(jobId, revision, counts);
        } catch (Exception countFailure) {
            LOGGER.log(Level.WARNING,
                    "could not publish GeoJSON job manifest counts for job " + jobId,
                    countFailure);
        }
    }

    /** Returns null when there is no approved plan. */
    private static GeoJsonJobStore.ManifestCounts manifestCounts(
            GeoJsonApprovalSnapshot snapshot,
            GeoJsonImportRunner.RunOutcome outcome) {
        // File counters come from the approved projection and item counters from the run outcome.
        if (snapshot == null) {
            return null;
        }
        GeoJsonApprovalSnapshot.ReviewProjection review = snapshot.toReviewProjection();
        // Files are bucketed by status and their targets summed. For example, files READY with 2
        // targets, UNCHANGED with 1 and MISSING_FROM_DELIVERY with 0 give 3 files, 2 ready, 1
        // missing and 3 items; statuses not in the switch count only toward the file total.
        int filesReady = 0;
        int filesInvalid = 0;
        int filesNeedsMapping = 0;
        int filesMissing = 0;
        int itemsTotal = 0;
        for (GeoJsonApprovalSnapshot.ReviewFile file : review.getFiles()) {
            switch (file.getStatus()) {
                case READY:
                case UNCHANGED:
                    filesReady++;
                    break;
                case INVALID:
                case VERSION_CONFLICT:
                    filesInvalid++;
                    break;
                case NEEDS_MAPPING:
                    filesNeedsMapping++;
                    break;
                case MISSING_FROM_DELIVERY:
                    filesMissing++;
                    break;
                default:
                    break;
            }
            itemsTotal += file.getTargets().size();
        }
        int itemsProcessed = 0;
        int itemsImported = 0;
        int itemsFailed = 0;
        int itemsRefused = 0;
        // With no outcome every item counter stays 0. An IMPORTED target counts as imported
        // whatever its error code, and the refusal code is checked before FAILED, so a failed
        // target carrying it counts as refused, not failed.
        if (outcome != null) {
            for (GeoJsonImportRunner.TargetOutcome target : outcome.getTargetOutcomes()) {
                itemsProcessed++;
                if (target.getFinalState() == GeoJsonImportModel.TargetState.IMPORTED) {
                    itemsImported++;
                } else if ("EMPTY_NEW_SOURCE_REFUSED".equals(target.getErrorCode())) {
                    itemsRefused++;
                } else if (target.getFinalState()
                        == GeoJsonImportModel.TargetState.FAILED) {
                    itemsFailed++;
                }
                // Any other final state counts only as processed.
            }
        }
        return new GeoJsonJobStore.ManifestCounts(review.getFiles().size(), filesReady,
                filesInvalid, filesNeedsMapping, filesMissing, itemsTotal, itemsProcessed,
                itemsImported, itemsFailed, itemsRefused);
    }

    private GeoJsonJobStore.JobRecord storeTransitionOwned(long jobId, int expectedRevision,
            GeoJsonJobStore.Phase expected, GeoJsonJobStore.Phase next,
            GeoJsonJobStore.OutcomeUpdate outcome) throws Exception {
        synchronized (storeMonitor) {
            return store.transitionOwned(jobId, workerId, expectedRevision, expected, next, outcome);
        }
    }

    private GeoJsonJobStore.JobRecord storeTransitionOwnedWithCounts(long jobId,
            int expectedRevision, GeoJsonJobStore.Phase expected, GeoJsonJobStore.Phase next,
            GeoJsonJobStore.ManifestCounts counts) throws Exception {
        synchronized (storeMonitor) {
            return store.transitionOwnedWithCounts(
                    jobId, workerId, expectedRevision, expected, next, counts);
        }
    }

    private GeoJsonJobStore.JobRecord storeUpdateOutcomes(long jobId, int expectedRevision,
            GeoJsonJobStore.OutcomeUpdate outcome) throws Exception {
        synchronized (storeMonitor) {
            return store.updateOutcomes(jobId, workerId, expectedRevision, outcome);
        }
    }

    private void storeReleaseClaim(long jobId) throws Exception {
        synchronized (storeMonitor) {
            store.releaseClaim(jobId, workerId);
        }
    }

    private void storeCompleteAction(long actionId) throws Exception {
        synchronized (storeMonitor) {
            store.completeAction(actionId, workerId);
        }
    }

    private void storeDrainAction(long actionId, String errorCode, long now) throws Exception {
        synchronized (storeMonitor) {
            store.drainAction(actionId, workerId, errorCode, now);
        }
    }

    private GeoJsonJobStore.HeartbeatResult storeHeartbeat(long jobId, long now) throws Exception {
        synchronized (storeMonitor) {
            return store.heartbeat(jobId, workerId, now, config.getLeaseMillis());
        }
    }

    private GeoJsonJobStore.HeartbeatResult storeHeartbeatAction(long actionId, long now) throws Exception {
        synchronized (storeMonitor) {
            return store.heartbeatAction(actionId, workerId, now, config.getLeaseMillis());
        }
    }

    /**
     * Used when no heartbeat is running. The lease check still runs first, so a claim whose lease
     * has already aged out is not released by this worker, and that reason is added as suppressed.
     */
    private void releaseClaimAfterSchedulingFailure(LeaseHeartbeat heartbeat,
            long jobId, Throwable schedulingFailure) {
        try {
            heartbeat.ensureClaimed();
            storeReleaseClaim(jobId);
        } catch (Throwable cleanupFailure) {
            addSuppressedIfDistinct(schedulingFailure, cleanupFailure);
        }
    }

    // Runs after the heartbeat registration has been closed. An ownership
    // change is only logged; other failures are suppressed into the primary
    // failure, or rethrown when there is none.
    private void releaseClaimAfterHeartbeatQuiesce(long jobId, Throwable primaryFailure)
            throws Exception {
        try {
            storeReleaseClaim(jobId);
        } catch (GeoJsonJobStore.ClaimOwnershipException ownershipFailure) {
            LOGGER.log(Level.WARNING,
                    "worker " + workerId + " could not release job claim because ownership changed for job " + jobId,
                    ownershipFailure);
        } catch (Throwable cleanupFailure) {
            if (primaryFailure != null) {
                addSuppressedIfDistinct(primaryFailure, cleanupFailure);
            } else {
                rethrow(cleanupFailure);
            }
        }
    }

    /**
     * Throwable.addSuppressed rejects self-suppression with IllegalArgumentException, so the same
     * object arriving through two cleanup paths is skipped.
     */
    private static void addSuppressedIfDistinct(Throwable primary, Throwable suppressed) {
        if (primary != suppressed) {
            primary.addSuppressed(suppressed);
        }
    }

    /**
     * Checked exceptions and errors are rethrown as themselves; any other Throwable is wrapped in
     * RuntimeException to fit the Exception-only signature.
     */
    private static void rethrow(Throwable failure) throws Exception {
        if (failure instanceof Exception) {
            throw (Exception) failure;
        }
        if (failure instanceof Error) {
            throw (Error) failure;
        }
        throw new RuntimeException(failure);
    }

    /**
     * Keyed by file name in the order the store lists files; a repeated name keeps its first
     * position but takes the last record's size and digest.
     */
    private Map<String, GeoJsonApprovalSnapshot.InventoryEntry> inventory(long jobId)
            throws Exception {
        Map<String, GeoJsonApprovalSnapshot.InventoryEntry> result =
                new LinkedHashMap<String, GeoJsonApprovalSnapshot.InventoryEntry>();
        for (GeoJsonJobStore.FileRecord file : storeListFiles(jobId)) {
            result.put(file.getName(), new GeoJsonApprovalSnapshot.InventoryEntry(
                    file.getName(), file.getSize(), file.getSha256()));
        }
        return result;
    }

    /**
     * notNeeded when no purge was scheduled; otherwise succeeded or failed by the purge result.
     */
    private static String executionRefreshStatus(GeoJsonImportRunner.RunOutcome outcome) {
        if (!outcome.isCachePurgeScheduled()) {
            return "notNeeded";
        }
        return outcome.isCachePurgeSucceeded() ? "succeeded" : "failed";
    }

    private static boolean isRefreshFailure(GeoJsonImportRunner.RunOutcome outcome) {
        return outcome != null
                && outcome.isCachePurgeScheduled()
                && !outcome.isCachePurgeSucceeded();
    }

    /**
     * Decides the phase and verification status of a finished run. The run is a complete success
     * only when every target imported. Exit code 2 always fails, and any other non-zero exit fails
     * unless the only problem is a scheduled purge that failed while every target imported. A
     * successful run goes to COMPLETE with passed, or to NEEDS_ATTENTION with passed when
     * refreshFailure is set.
     */
    private static OutcomeTransition outcomeTransition(
            GeoJsonImportRunner.RunOutcome outcome,
            boolean refreshFailure,
            boolean forcedAmbiguousFailure) {
        // An outcome with no targets counts as a complete success, because the loop finds nothing
        // to disprove it.
        boolean completeSuccess = outcome != null;
        if (completeSuccess) {
            for (GeoJsonImportRunner.TargetOutcome target : outcome.getTargetOutcomes()) {
                if (target.getFinalState() != GeoJsonImportModel.TargetState.IMPORTED) {
                    completeSuccess = false;
                    break;
                }
            }
        }
        boolean refreshOnlyFailure = outcome != null
                && outcome.isCachePurgeScheduled()
                && !outcome.isCachePurgeSucceeded()
                && completeSuccess;
        // Worked cases: all imported with exit 0 passes; all imported, purge scheduled and failed,
        // exit 1 passes because refreshOnlyFailure holds; the same with exit 2 fails; one target
        // not imported fails whatever the exit code.
        boolean failed = forcedAmbiguousFailure
                || !completeSuccess
                || outcome == null
                || outcome.getExitCode() == 2
                || (outcome.getExitCode() != 0 && !refreshOnlyFailure);
        if (failed) {
            return new OutcomeTransition(
                    GeoJsonJobStore.Phase.NEEDS_ATTENTION, "failed");
        }
        return refreshFailure
                ? new OutcomeTransition(GeoJsonJobStore.Phase.NEEDS_ATTENTION, "passed")
                : new OutcomeTransition(GeoJsonJobStore.Phase.COMPLETE, "passed");
    }

    /**
     * Pairs the phase a run moves the job to with the verification status recorded alongside it.
     */
    private static final class OutcomeTransition {
        private final GeoJsonJobStore.Phase phase;
        private final String verificationStatus;

        private OutcomeTransition(GeoJsonJobStore.Phase phase, String verificationStatus) {
            this.phase = phase;
            this.verificationStatus = verificationStatus;
        }
    }

    /**
     * Beats every third of the lease; for example, a 30000 ms lease beats every 10000 ms, and a
     * lease of 2 ms or less divides to 0 and is raised to 1 ms.
     */
    private AutoCloseable scheduleHeartbeat(final LeaseHeartbeat heartbeat) {
        long delay = Math.max(1L, config.getLeaseMillis() / 3L);
        AutoCloseable registration = heartbeatScheduler.schedule(delay, new Runnable() {
            @Override
            public void run() {
                heartbeat.beat();
            }
        });
        // A null handle would leave no way to stop the beats, so it is refused; processWork and
        // processAction then release the claim and rethrow.
        if (registration == null) {
            throw new IllegalStateException("heartbeat scheduler returned no handle");
        }
        return registration;
    }

    /**
     * Tracks the lease of one claimed job or action. Renewals run on the
     * scheduler thread; ensureClaimed fails once a renewal was refused or
     * failed, or the lease has expired since the last successful renewal.
     */
    private final class LeaseHeartbeat {
        private final long jobId;
        /**
         * Selects which store heartbeat is renewed: the action lease by actionId, or the job lease
         * by jobId.
         */
        private final boolean action;
        private final long actionId;
        /**
         * Once set it is never cleared, so every later ensureClaimed throws.
         */
        private volatile boolean lost;
        /**
         * The exception from a failed renewal, kept as the cause of ClaimLostException; null when
         * renewal was refused or the lease had expired.
         */
        private volatile Throwable failure;
        private volatile long lastSuccessfulRenewalMillis;

        private LeaseHeartbeat(long jobId, boolean action, long actionId,
                Long claimLastHeartbeatMillis) {
            this.jobId = jobId;
            this.action = action;
            this.actionId = actionId;
            // Without a stored heartbeat the lease age is measured from now.
            this.lastSuccessfulRenewalMillis = claimLastHeartbeatMillis == null
                    ? GeoJsonJobWorker.this.clock.millis() : claimLastHeartbeatMillis.longValue();
        }

        /**
         * Runs on the scheduler thread under storeMonitor, so it cannot overlap a store write from
         * the worker thread. Every exception is caught and marks the lease lost, so a failing
         * store stops renewal without the exception reaching the executor, which would suppress
         * later runs of the task.
         */
        private void beat() {
            try {
                synchronized (storeMonitor) {
                    if (lost) {
                        return;
                    }
                    long now = GeoJsonJobWorker.this.clock.millis();
                    // Example: last renewal at 1000 with a 30000 ms lease; a beat at 31000 or
                    // later marks the lease lost instead of renewing it.
                    if (now >= lastSuccessfulRenewalMillis + GeoJsonJobWorker.this.config.getLeaseMillis()) {
                        lost = true; // lease expired — never renew after it
                        return;
                    }
                    GeoJsonJobStore.HeartbeatResult result = action
                            ? GeoJsonJobWorker.this.storeHeartbeatAction(actionId, now)
                            : GeoJsonJobWorker.this.storeHeartbeat(jobId, now);
                    if (result != GeoJsonJobStore.HeartbeatResult.RENEWED) {
                        lost = true; // renewal refused
                    } else {
                        // Only a RENEWED result moves the lease age forward.
                        lastSuccessfulRenewalMillis = now;
                    }
                }
            } catch (Throwable t) {
                failure = t;
                lost = true;
            }
        }

        /**
         * Called on the worker thread before each store write. It fails on a lost lease and also
         * measures the lease age itself, so a write is refused even if the scheduler thread never
         * ran.
         */
        private void ensureClaimed() throws ClaimLostException {
            synchronized (storeMonitor) {
                if (lost) {
                    throw new ClaimLostException(failure);
                }
                // A true age comparison, not presumed scheduler promptness:
                // starved heartbeats could otherwise permit stale commits.
                long now = GeoJsonJobWorker.this.clock.millis();
                if (now >= lastSuccessfulRenewalMillis + GeoJsonJobWorker.this.config.getLeaseMillis()) {
                    lost = true;
                    throw new ClaimLostException(failure);
                }
            }
        }
    }

    /**
     * Written and read only on the worker thread, so it needs no volatile.
     */
    private static final class CompletionState {
        private boolean completed;
    }

    /**
     * terminalOutcomePersisted is set once a handler has stored the job's outcome;
     * actionCompletionAttempted is set before each completeAction call, so completion is attempted
     * at most once.
     */
    private static final class ActionProgress {
        private boolean terminalOutcomePersisted;
        private boolean actionCompletionAttempted;
    }

    /**
     * A checked exception private to this class; the handlers rethrow it past their generic
     * catches, and it leaves through runIteration.
     */
    private static final class ClaimLostException extends Exception {
        private static final long serialVersionUID = 1L;

        private ClaimLostException(Throwable cause) {
            super("worker claim was lost", cause);
        }
    }

    /**
     * Holds the verified approved snapshot and its projection; both are null in the unusable form.
     */
    private static final class ApprovedPolicy {
        private final GeoJsonApprovalSnapshot snapshot;
        private final GeoJsonApprovalSnapshot.ReviewProjection projection;

        private ApprovedPolicy(GeoJsonApprovalSnapshot snapshot,
                GeoJsonApprovalSnapshot.ReviewProjection projection) {
            this.snapshot = snapshot;
            this.projection = projection;
        }

        private static ApprovedPolicy unusable() {
            return new ApprovedPolicy(null, null);
        }

        private boolean isUsable() {
            return snapshot != null && projection != null;
        }
    }

    /**
     * Paths, lease length and optional expected stamp for a worker, plus overridable hooks for the
     * two locks, the pre-execute callback and request building.
     */
    public static class Config {
        private final File coordinationDir;
        private final File stateDir;
        private final InputRootResolver inputRootResolver;
        private final File fixedInputRoot;
        private final long leaseMillis;
        /**
         * Null turns off the per-pass deployment check in runIteration.
         */
        private final GeoJsonDeploymentStamp expectedStamp;

        public Config(File coordinationDir, File stateDir, InputRootResolver inputRootResolver,
                long leaseMillis) {
            this(coordinationDir, stateDir, inputRootResolver, null, leaseMillis, null);
        }

        public Config(File coordinationDir, File stateDir, InputRootResolver inputRootResolver,
                long leaseMillis, GeoJsonDeploymentStamp expectedStamp) {
            this(coordinationDir, stateDir, inputRootResolver, null, leaseMillis, expectedStamp);
        }

        /** Constructor for deliveries whose input root is already known. */
        public Config(File coordinationDir, File stateDir, File inputRoot, long leaseMillis) {
            // Every job resolves to the same fixed root; getInputRoot returns it, while the
            // resolver-based constructors leave it null.
            this(coordinationDir, stateDir, new InputRootResolver() {
                @Override
                public Path inputRoot(long jobId) {
                    return inputRoot.toPath();
                }
            }, inputRoot, leaseMillis, null);
        }

        private Config(File coordinationDir, File stateDir, InputRootResolver inputRootResolver,
                File fixedInputRoot, long leaseMillis, GeoJsonDeploymentStamp expectedStamp) {
            // fixedInputRoot and expectedStamp may be null; leaseMillis is stored as given.
            if (coordinationDir == null || stateDir == null || inputRootResolver == null) {
                throw new IllegalArgumentException("worker configuration must not be null");
            }
            this.coordinationDir = coordinationDir;
            this.stateDir = stateDir;
            this.inputRootResolver = inputRootResolver;
            this.fixedInputRoot = fixedInputRoot;
            this.leaseMillis = leaseMillis;
            this.expectedStamp = expectedStamp;
        }

        /**
         * Held for a whole pass; runIteration turns GeoJsonRunLock.AlreadyHeldException from it
         * into BUSY.
         */
        protected AutoCloseable acquireExecutionLock() throws IOException {
            return GeoJsonRunLock.acquireExecutionLock(coordinationDir);
        }

        /**
         * Taken per job by profile id, while the execution lock is already held.
         */
        protected AutoCloseable acquireProfileLock(String profileName) throws IOException {
            return GeoJsonRunLock.acquire(stateDir, profileName);
        }

        /**
         * Hook invoked immediately before the delivery is executed. The default
         * implementation does nothing.
         */
        protected void beforeAnnotationExecute() throws Exception {
            // no-op by default
        }

        /**
         * The default request is non-strict with no replacement override and names no approver. A
         * null root from the resolver is reported as IOException.
         */
        protected GeoJsonImportCli.DeliveryRequest requestFor(GeoJsonJobStore.JobRecord job)
                throws IOException {
            if (job == null) {
                throw new IllegalArgumentException("job must not be null");
            }
            Path root = inputRootResolver.inputRoot(job.getId());
            if (root == null) {
                throw new IOException("input root resolver returned null");
            }
            return new GeoJsonImportCli.DeliveryRequest(
                    job.getProfileId(), root, job.getVersion(), false, null);
        }

        public File getCoordinationDir() {
            return coordinationDir;
        }

        public File getStateDir() {
            return stateDir;
        }

        public File getInputRoot() {
            return fixedInputRoot;
        }

        public long getLeaseMillis() {
            return leaseMillis;
        }

        public GeoJsonDeploymentStamp getExpectedDeploymentStamp() {
            return expectedStamp;
        }
    }

    /**
     * Maps a job id to the directory its delivery is read from; requestFor refuses a null result.
     */
    public interface InputRootResolver {
        Path inputRoot(long jobId) throws IOException;
    }

    /** Opens delivery sessions and reads importer status and reports. */
    public interface Engine {
        GeoJsonImportCli.DeliverySession open(GeoJsonImportCli.DeliveryRequest request) throws Exception;

        GeoJsonImportCli.StatusSnapshot status(String profileName) throws Exception;

        String readReport(String profileName, String version) throws Exception;
    }

    /** Seam for heartbeat scheduling, quiesce, and test replacement. */
    public interface HeartbeatScheduler {
        /** Schedules repeated beats; close must quiesce and reject future ticks. */
        AutoCloseable schedule(long periodMillis, Runnable beat);
    }

    /**
     * Each schedule call creates its own single daemon thread, so a stuck beat cannot keep the JVM
     * alive, and close disposes of that thread.
     */
    private static final class DefaultHeartbeatScheduler implements HeartbeatScheduler {
        @Override
        public AutoCloseable schedule(long periodMillis, final Runnable beat) {
            ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "geojson-worker-heartbeat");
                    thread.setDaemon(true);
                    return thread;
                }
            });
            // The first beat comes one period after scheduling, not immediately; until then the
            // claim's stored heartbeat time sets the lease age.
            final ScheduledFuture<?> future = executor.scheduleAtFixedRate(
                    beat, periodMillis, periodMillis, TimeUnit.MILLISECONDS);
            return new AutoCloseable() {
                @Override
                public void close() throws Exception {
                    // cancel(false) and shutdownNow stop future beats, and shutdownNow also
                    // interrupts a running beat; awaitTermination then waits up to 5 seconds, and
                    // close fails if the thread has not stopped.
                    future.cancel(false);
                    executor.shutdownNow();
                    try {
                        // Waits for a beat that is already running to finish.
                        if (!executor.awaitTermination(5L, TimeUnit.SECONDS)) {
                            throw new IllegalStateException(
                                    "heartbeat scheduler did not stop");
                        }
                    } catch (InterruptedException interrupted) {
                        // The interrupt flag is restored before the failure is reported.
                        Thread.currentThread().interrupt();
                        throw new IllegalStateException(
                                "interrupted while stopping heartbeat scheduler",
                                interrupted);
                    }
                }
            };
        }
    }

    /**
     * Adapter-backed Engine used by run; each method forwards to the delivery adapter.
     */
    private static final class CliEngine implements Engine {
        private final GeoJsonImportCli.DeliveryAdapter adapter;

        private CliEngine(GeoJsonImportCli.DeliveryAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public GeoJsonImportCli.DeliverySession open(GeoJsonImportCli.DeliveryRequest request) throws Exception {
            return adapter.open(request);
        }

        @Override
        public GeoJsonImportCli.StatusSnapshot status(String profileName) throws Exception {
            return adapter.status(profileName);
        }

        @Override
        public String readReport(String profileName, String version) throws Exception {
            return adapter.readReport(profileName, version);
        }
    }

    /**
     * Command-line entry point: drains the queue and exits with one of the
     * EXIT_ statuses.
     */
    public static void main(String[] args) {
        System.exit(run(args, System.out, System.err));
    }

    /**
     * The worker's configuration is read from system properties and checked
     * against the stamp written by the web app: the worker derives the same
     * stamp from its own configuration and refuses (EXIT_CONFIGURATION) if they
     * differ or the stamp is absent.
     */
    static int run(String[] args, PrintStream out, PrintStream err) {
        File coordinationDir;
        File stateDir;
        File reportRoot;
        File stagingRoot;
        long leaseMillis;
        long stagingMaxBytes;
        long maxFileBytes;
        long maxDeliveryBytes;
        int stagingMaxFiles;
        File jobStore;
        try {
            // Each helper throws IllegalStateException naming its property; the first bad property
            // ends validation with EXIT_CONFIGURATION.
            coordinationDir = requiredExistingDirectory("geojson.coordinationDir");
            stateDir = requiredExistingDirectory("geojson.state");
            reportRoot = requiredExistingDirectory("geojson.reports");
            // Checked only; these two values are not kept.
            requiredExistingDirectory("geojson.profiles");
            // Checked for existence and writability before any SQLite connection is opened.
            requiredWritableDirectory("org.sqlite.tmpdir");
            stagingRoot = requiredStagingRoot("geojson.web.stagingRoot");
            leaseMillis = requiredPositiveLong("geojson.workerLeaseMillis");
            stagingMaxBytes = requiredPositiveLong("geojson.web.maxReservedBytes");
            maxFileBytes = requiredPositiveLong("geojson.web.maxFileBytes");
            maxDeliveryBytes = requiredPositiveLong("geojson.web.maxDeliveryBytes");
            stagingMaxFiles = requiredPositiveInt("geojson.web.maxFiles");
            jobStore = requiredAbsoluteFile("geojson.web.jobStorePath");
        } catch (IllegalStateException failure) {
            err.println("GeoJSON worker configuration refused: " + failure.getMessage());
            return EXIT_CONFIGURATION;
        }
        // Built from the same paths and limits the web app stamps, so a difference in any of these
        // seven values shows up as drift.
        GeoJsonDeploymentStamp expectedStamp = GeoJsonDeploymentStamp.of(
                jobStore.toPath(), stagingRoot.toPath(), reportRoot.toPath(),
                maxFileBytes, maxDeliveryBytes, stagingMaxFiles, stagingMaxBytes);
        try {
            // Unlike the per-pass check, an absent stamp or a read failure here refuses before any
            // store is opened.
            GeoJsonDeploymentStamp stamped = GeoJsonDeploymentStamp.readIfPresent(jobStore);
            if (stamped == null) {
                err.println("GeoJSON worker configuration refused: the web app has not stamped this job store; "
                        + "check geojson.web.jobStorePath (" + jobStore.getAbsolutePath() + ")");
                return EXIT_CONFIGURATION;
            }
            List<String> drift = expectedStamp.differingKeys(stamped);
            if (!drift.isEmpty()) {
                err.println("GeoJSON worker configuration refused: settings differ from the web app: " + joinKeys(drift));
                return EXIT_CONFIGURATION;
            }
        } catch (SQLException failure) {
            err.println("GeoJSON worker configuration refused: the job store could not be read: "
                    + failure.getMessage());
            return EXIT_CONFIGURATION;
        }

        // A non-blank property is only a prefix; uniqueWorkerId appends host,
        // process and random UUID segments.
        String configuredWorkerId = System.getProperty("geojson.workerId");
        // The store and a separate JDBC connection to the same SQLite file are both closed when
        // the loop returns or fails.
        try (GeoJsonJobStore store = new GeoJsonJobStore(jobStore, stagingMaxBytes);
                Connection cleanupConnection = DriverManager.getConnection(
                        "jdbc:sqlite:" + jobStore.getAbsolutePath())) {
            final GeoJsonUploadStager cleanupStager = new GeoJsonUploadStager(
                    stagingRoot.toPath(), store, cleanupConnection, stagingMaxFiles,
                    maxFileBytes, maxDeliveryBytes);
            // Jobs resolve their input root through the stager, and expectedStamp turns on the
            // per-pass check, so drift that appears while running ends the loop.
            Config config = new Config(coordinationDir, stateDir, new InputRootResolver() {
                @Override
                public Path inputRoot(long jobId) throws IOException {
                    return cleanupStager.inputRoot(jobId);
                }
            }, leaseMillis, expectedStamp);
            // A blank geojson.workerId selects the constructor that generates an id with the
            // default prefix; otherwise the value becomes the prefix of a generated id.
            GeoJsonJobWorker worker = configuredWorkerId == null
                    || configuredWorkerId.trim().length() == 0
                    ? new GeoJsonJobWorker(store,
                            new CliEngine(new GeoJsonImportCli.DeliveryAdapter(
                                    GeoJsonImportCli.Environment.real())), config,
                            Clock.systemUTC(), cleanupStager)
                    : new GeoJsonJobWorker(store,
                            new CliEngine(new GeoJsonImportCli.DeliveryAdapter(
                                    GeoJsonImportCli.Environment.real())), config,
                            Clock.systemUTC(), cleanupStager, uniqueWorkerId(configuredWorkerId));
            // Processes items until a pass is not PROCESSED; BUSY and DRIFT end the run instead of
            // waiting, and the messages defer to the next scheduled start.
            for (;;) {
                IterationResult result = worker.runIteration();
                if (result == IterationResult.PROCESSED) {
                    continue;
                }
                if (result == IterationResult.DRAINED) {
                    out.println("GeoJSON worker: queue drained");
                    return EXIT_DRAINED;
                }
                if (result == IterationResult.BUSY) {
                    // Another GeoJSON operation holds the execution lock.
                    err.println("GeoJSON worker: another GeoJSON operation holds the execution lock; retry on the next schedule");
                    return EXIT_BUSY;
                }
                // DRIFT: settings changed while the worker was running.
                err.println("GeoJSON worker configuration refused: settings changed while running: "
                        + joinKeys(worker.getLastDriftKeys()));
                return EXIT_CONFIGURATION;
            }
        } catch (Exception failure) {
            // Only Exception is caught; an Error thrown by the worker escapes main.
            err.println("GeoJSON worker failed");
            failure.printStackTrace(err);
            return EXIT_FAILURE;
        }
    }

    /**
     * Comma-separated join; an empty list yields an empty string.
     */
    private static String joinKeys(List<String> keys) {
        StringBuilder joined = new StringBuilder();
        for (String key : keys) {
            if (joined.length() > 0) {
                joined.append(", ");
            }
            joined.append(key);
        }
        return joined.toString();
    }

    /**
     * The value is trimmed; relative paths, missing paths and regular files are all refused.
     */
    private static File requiredExistingDirectory(String property) {
        String value = System.getProperty(property);
        if (value == null || value.trim().length() == 0) {
            throw new IllegalStateException(property + " must be set");
        }
        File directory = new File(value.trim());
        if (!directory.isAbsolute() || !directory.isDirectory()) {
            throw new IllegalStateException(property + " must be an existing absolute directory");
        }
        return directory;
    }

    /**
     * Accepts an absolute path whose parent directory exists and which is
     * either absent or a directory.
     */
    private static File requiredStagingRoot(String property) {
        String value = System.getProperty(property);
        if (value == null || value.trim().length() == 0) {
            throw new IllegalStateException(property + " must be set");
        }
        File directory = new File(value.trim());
        // getAbsoluteFile lets getParentFile find a parent; a filesystem root has none and is
        // refused.
        File parent = directory.getAbsoluteFile().getParentFile();
        if (!directory.isAbsolute() || parent == null || !parent.isDirectory()
                || (directory.exists() && !directory.isDirectory())) {
            throw new IllegalStateException(property + " must be an absolute directory path");
        }
        return directory;
    }

    private static File requiredAbsoluteFile(String property) {
        String value = System.getProperty(property);
        if (value == null || value.trim().length() == 0) {
            throw new IllegalStateException(property + " must be set");
        }
        File file = new File(value.trim());
        File parent = file.getAbsoluteFile().getParentFile();
        // Unlike the staging root, the job store must already exist as a regular file.
        if (!file.isAbsolute() || parent == null || !parent.isDirectory() || !file.isFile()) {
            throw new IllegalStateException(property
                    + " must be an existing absolute SQLite file path; the web app has not stamped this job store");
        }
        return file;
    }

    /**
     * Examples: " 500 " parses to 500; "0" and "-3" fail as not positive; "1.5" and "abc" fail as
     * not an integer. The positive check throws inside the try, but only NumberFormatException is
     * caught there, so its own message survives.
     */
    private static long requiredPositiveLong(String property) {
        String value = System.getProperty(property);
        if (value == null || value.trim().length() == 0) {
            throw new IllegalStateException(property + " must be set");
        }
        try {
            long parsed = Long.parseLong(value.trim());
            if (parsed <= 0L) {
                throw new IllegalStateException(property + " must be positive");
            }
            return parsed;
        } catch (NumberFormatException failure) {
            throw new IllegalStateException(property + " must be a positive integer", failure);
        }
    }

    private static int requiredPositiveInt(String property) {
        long parsed = requiredPositiveLong(property);
        // For example, 3000000000 exceeds Integer.MAX_VALUE, 2147483647, and is refused rather
        // than wrapped by the cast.
        if (parsed > Integer.MAX_VALUE) {
            throw new IllegalStateException(property + " must fit in an int");
        }
        return (int) parsed;
    }

    private static void requiredWritableDirectory(String property) {
        File directory = requiredExistingDirectory(property);
        if (!directory.canWrite()) {
            throw new IllegalStateException(property + " must be a writable directory");
        }
    }

    /**
     * Builds prefix-host-process-uuid. Host and process name fall back to fixed text when
     * unavailable, and any character other than a letter, digit, underscore, dot or hyphen becomes
     * an underscore. For example, prefix w1 on host "box one" with process name "12@box one" gives
     * w1-box_one-12_box_one- followed by a random UUID.
     */
    static String uniqueWorkerId(String configuredPrefix) {
        String prefix = configuredPrefix == null || configuredPrefix.trim().length() == 0
                ? "geojson-worker" : configuredPrefix.trim();
        String process;
        try {
            process = ManagementFactory.getRuntimeMXBean().getName();
        } catch (RuntimeException unavailable) {
            process = "unknown-process";
        }
        String host;
        try {
            host = InetAddress.getLocalHost().getHostName();
        } catch (Exception unavailable) {
            host = "unknown-host";
        }
        // The random UUID keeps ids distinct even for two workers built in the same process on the
        // same host.
        String safeHost = host.replaceAll("[^A-Za-z0-9_.-]", "_");
        String safeProcess = process.replaceAll("[^A-Za-z0-9_.-]", "_");
        return prefix + "-" + safeHost + "-" + safeProcess + "-" + UUID.randomUUID().toString();
    }
}
