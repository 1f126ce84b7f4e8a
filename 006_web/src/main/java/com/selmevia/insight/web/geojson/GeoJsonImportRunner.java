/*
 * Moves each target of a stored import run through a persisted state machine, from PENDING through
 * SAVING_NEW, NEW_JDBC_SAVED, NEW_SOLR_VERIFIED, PRIOR_CLEANED and PARENT_VERIFIED to IMPORTED,
 * with FAILED as the other end state. run() walks the run's files and targets and calls
 * processTarget, which re-reads the target from the manifest on every step, so a later run resumes
 * from the stored state. Prior sources come from stored rows first, then from the newest imported
 * target of the same profile and media, then from the run's approved initial list. Cleanups are
 * stored as checkpoints before they are applied and flagged per store afterwards, so an
 * interrupted cleanup reuses the same id lists. When every target has ended and at least one
 * imported, the run is marked completed and the cache purger is called.
 */
package com.selmevia.insight.web.geojson;

import com.selmevia.insight.core.domain.Annotation;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.sql.DataSource;

/**
 * Staged GeoJSON import executor using the persisted manifest state machine.
 */
public final class GeoJsonImportRunner {

    /**
     * Error codes written as a target's last error through failTarget; callers compare against
     * these exact strings.
     */
    public static final String ERROR_INITIAL_PRIOR_SOURCE_NOT_FOUND = "INITIAL_PRIOR_SOURCE_NOT_FOUND";
    public static final String ERROR_PROTECTED_BASELINE_VIOLATION = "PROTECTED_BASELINE_VIOLATION";
    public static final String ERROR_SENIOR_REVIEW_REQUIRED = "SENIOR_REVIEW_REQUIRED";
    public static final String ERROR_NEW_SOURCE_RECONCILE_EXHAUSTED = "NEW_SOURCE_RECONCILE_EXHAUSTED";
    public static final String ERROR_EMPTY_NEW_SOURCE = "EMPTY_NEW_SOURCE_REFUSED";

    /**
     * Limits reconcile passes within one processTarget call; the counter is local, so each run()
     * starts again at zero. With 3, the fourth short snapshot in one call fails the target.
     */
    public static final int MAX_NEW_SOURCE_RECONCILE_ATTEMPTS = 3;
    /**
     * Limits parent rebuild attempts within one processTarget call; after the third unverified
     * result the target stays PRIOR_CLEANED and run() counts it as a failure.
     */
    public static final int MAX_PARENT_VERIFY_ATTEMPTS = 3;

    private final DataSource lunaDataSource;
    private final GeoJsonImportManifest manifest;
    private final DataSource manifestDataSource;
    private final GeoJsonAnnotationAuditStore auditStore;
    private final GeoJsonAnnotationWriteStore writeStore;
    private final GeoJsonAnnotationCleanupStore cleanupStore;
    private final CachePurger cachePurger;
    private final Clock clock;

    public GeoJsonImportRunner(
            DataSource lunaDataSource,
            GeoJsonImportManifest manifest,
            DataSource manifestDataSource,
            GeoJsonAnnotationAuditStore auditStore,
            GeoJsonAnnotationWriteStore writeStore,
            GeoJsonAnnotationCleanupStore cleanupStore,
            CachePurger cachePurger,
            Clock clock) {
        // Missing dependencies are rejected here with IllegalArgumentException instead of failing
        // later partway through a run.
        requireNonNull(lunaDataSource, "lunaDataSource");
        requireNonNull(manifest, "manifest");
        requireNonNull(manifestDataSource, "manifestDataSource");
        requireNonNull(auditStore, "auditStore");
        requireNonNull(writeStore, "writeStore");
        requireNonNull(cleanupStore, "cleanupStore");
        requireNonNull(cachePurger, "cachePurger");
        requireNonNull(clock, "clock");
        this.lunaDataSource = lunaDataSource;
        this.manifest = manifest;
        this.manifestDataSource = manifestDataSource;
        this.auditStore = auditStore;
        this.writeStore = writeStore;
        this.cleanupStore = cleanupStore;
        this.cachePurger = cachePurger;
        this.clock = clock;
    }

    public static GeoJsonImportRunner create(
            DataSource lunaDataSource,
            GeoJsonImportManifest manifest,
            DataSource manifestDataSource,
            GeoJsonAnnotationAuditStore auditStore,
            GeoJsonAnnotationWriteStore writeStore,
            GeoJsonAnnotationCleanupStore cleanupStore,
            CachePurger cachePurger) {
        // Same as the constructor, but with the system UTC clock.
        return new GeoJsonImportRunner(lunaDataSource, manifest, manifestDataSource, auditStore,
                writeStore, cleanupStore, cachePurger, Clock.systemUTC());
    }

    public Clock getClock() {
        return clock;
    }

    /**
     * Counts, for each prior source, how many ready targets would have it removed, without writing
     * anything to the manifest. Example: two ready targets whose selections are {a} and {a, b}
     * give {a=2, b=1}. A ready target with no manifest row makes selectPriorSources throw
     * IllegalStateException.
     */
    public Map<String, Integer> previewReplacementSources(
            GeoJsonImportManifest.RunRecord run,
            GeoJsonImportModel.PlanResult plan) throws SQLException {
        requireNonNull(run, "run");
        requireNonNull(plan, "plan");
        Map<String, Integer> sourceMediaCounts = new TreeMap<>();
        for (GeoJsonImportModel.ResolvedTarget target : plan.getReadyTargets()) {
            SourceSelection selection = selectPriorSources(run, target);
            for (String source : selection.sources) {
                Integer prior = sourceMediaCounts.get(source);
                sourceMediaCounts.put(source, prior == null ? 1 : prior.intValue() + 1);
            }
        }
        // The TreeMap sorts the keys, and the LinkedHashMap keeps that sorted order in the
        // read-only copy.
        return Collections.unmodifiableMap(new LinkedHashMap<String, Integer>(sourceMediaCounts));
    }

    /**
     * True as soon as one ready target has a stored SUCCESSFUL_TARGET prior source, or has no
     * stored rows but an imported target for the same media in another run of the profile.
     */
    public boolean hasImportedPredecessor(GeoJsonImportManifest.RunRecord run,
            GeoJsonImportModel.PlanResult plan) throws SQLException {
        requireNonNull(run, "run");
        requireNonNull(plan, "plan");
        for (GeoJsonImportModel.ResolvedTarget target : plan.getReadyTargets()) {
            if (selectPriorSources(run, target).hasImportedPredecessor) {
                return true;
            }
        }
        return false;
    }

    public RunOutcome run(long runId, AnnotationSupplier annotationSupplier) throws SQLException {
        GeoJsonImportManifest.RunRecord run = manifest.getRunById(runId);
        if (run == null) {
            throw new IllegalArgumentException("unknown runId: " + runId);
        }
        // A file flagged with a source collision stops the whole run before any target is touched,
        // with exit code 2.
        if (hasSourceCollision(runId)) {
            return new RunOutcome(2, targetOutcomesForRun(runId), false, false);
        }
        // A completed run whose purge is still pending only retries the purge, so this path never
        // needs a supplier.
        if (run.getStatus() == GeoJsonImportManifest.RunStatus.COMPLETED && run.isCachePurgePending()) {
            return purgeOnly(runId, run);
        }
        // Checked only after the early returns, so collision and purge-only calls may pass null.
        if (annotationSupplier == null) {
            throw new IllegalArgumentException("annotationSupplier must not be null");
        }

        // File and target lists are read once; target states are read again from the manifest
        // after each step.
        List<FileRecordAndTargets> files = filesAndTargets(runId);
        boolean fileException = hasFileException(files);
        boolean targetFailure = false;
        Map<Long, Set<String>> missingByTarget = new HashMap<>();
        for (FileRecordAndTargets file : files) {
            // Targets of exception files are not processed, but they still appear in the outcomes
            // and still affect allTerminal.
            if (GeoJsonImportPlanner.isException(file.file.getStatus())) {
                continue;
            }
            for (GeoJsonImportManifest.TargetRecord target : file.targets) {
                // One failing target does not stop the others; the exception is written as its
                // last error and its state is left unchanged.
                try {
                    processTarget(run, target.getId(), annotationSupplier, missingByTarget);
                } catch (Exception e) {
                    targetFailure = true;
                    preserveOperationalFailure(target.getId(), e);
                }
                // Any state other than IMPORTED after processing, including FAILED or a middle
                // state left for a later run, counts as a target failure for the exit code.
                GeoJsonImportManifest.TargetRecord after = manifest.getTarget(target.getId());
                if (after != null && after.getState() != GeoJsonImportModel.TargetState.IMPORTED) {
                    targetFailure = true;
                }
            }
        }

        List<TargetOutcome> outcomes = targetOutcomes(files, missingByTarget);
        // allTerminal holds only when every listed target, including those in exception files, is
        // IMPORTED or FAILED.
        boolean allTerminal = true;
        boolean anyImported = false;
        for (TargetOutcome outcome : outcomes) {
            if (outcome.getFinalState() == GeoJsonImportModel.TargetState.IMPORTED) {
                anyImported = true;
            } else if (outcome.getFinalState() != GeoJsonImportModel.TargetState.FAILED) {
                allTerminal = false;
            }
        }
        boolean scheduled = false;
        boolean purgeSucceeded = false;
        if (run.getStatus() != GeoJsonImportManifest.RunStatus.COMPLETED && allTerminal && anyImported) {
            // The run is marked completed before the purge is attempted, and markCachePurgeDone is
            // called only after purge() returns; if the purge throws, a later call with
            // isCachePurgePending set takes the purgeOnly branch.
            manifest.markRunCompleted(runId, true);
            scheduled = true;
            try {
                cachePurger.purge();
                manifest.markCachePurgeDone(runId);
                purgeSucceeded = true;
            } catch (Exception e) {
                // A failed purge does not undo completion; it only raises the exit code to 1.
                targetFailure = true;
            }
        } else if (run.getStatus() != GeoJsonImportManifest.RunStatus.COMPLETED && allTerminal) {
            // Every target ended but none imported: the run is completed and no purge is
            // attempted.
            manifest.markRunCompleted(runId, false);
        }

        // File exceptions outrank target failures. Example: one exception file plus one failed
        // target gives 2; only a failed purge gives 1; otherwise 0.
        int exitCode = fileException ? 2 : (targetFailure ? 1 : 0);
        // Outcomes are read again from the manifest and listed with the cleanup steps recorded for
        // prior sources.
        return new RunOutcome(exitCode, targetOutcomes(files, missingByTarget), scheduled, purgeSucceeded,
                cleanupDeletions(files));
    }

    /**
     * Retries only the cache purge for a completed run. Any exception is swallowed and shown as
     * exit code 1; scheduled is reported true either way.
     */
    private RunOutcome purgeOnly(long runId, GeoJsonImportManifest.RunRecord run) throws SQLException {
        boolean succeeded = false;
        try {
            cachePurger.purge();
            manifest.markCachePurgeDone(runId);
            succeeded = true;
        } catch (Exception e) {
            // Surface as a runner failure.
        }
        List<TargetOutcome> outcomes = targetOutcomesForRun(runId);
        return new RunOutcome(succeeded ? 0 : 1, outcomes, true, succeeded);
    }

    /**
     * Each loop pass re-reads the target and performs at most one step for its state, which
     * usually moves the state forward; the next pass then acts on the new state. The method
     * returns on IMPORTED or FAILED, on an unknown state, or when a step cannot advance within
     * this call.
     */
    private void processTarget(
            GeoJsonImportManifest.RunRecord run,
            long targetId,
            AnnotationSupplier supplier,
            Map<Long, Set<String>> missingByTarget) throws Exception {
        int reconcileAttempts = 0;
        int parentVerificationAttempts = 0;
        while (true) {
            GeoJsonImportManifest.TargetRecord target = manifest.getTarget(targetId);
            if (target == null || target.getState() == GeoJsonImportModel.TargetState.IMPORTED
                    || target.getState() == GeoJsonImportModel.TargetState.FAILED) {
                return;
            }
            // Checked on every pass and in every state, so a target expecting no annotations is
            // failed before anything is written or deleted.
            if (target.getExpectedCount() == 0) {
                failTarget(targetId, ERROR_EMPTY_NEW_SOURCE);
                return;
            }
            switch (target.getState()) {
                case PENDING:
                    preparePendingTarget(run, target, missingByTarget);
                    break;
                case SAVING_NEW: {
                    // A checkpoint for the new source whose Solr step is not yet applied is
                    // finished first; the loop then takes a fresh snapshot in the same state.
                    if (finishPendingCleanup(target, run.getNewSource())) {
                        break;
                    }
                    JdbcSnapshot current = readJdbcSnapshot(target.getMediaId(), run.getNewSource());
                    // The snapshot counts distinct ids, so a full save is recognised even when a
                    // previous run wrote it but stopped before the state changed.
                    if (current.ids.size() == target.getExpectedCount()) {
                        manifest.updateTargetState(targetId, GeoJsonImportModel.TargetState.NEW_JDBC_SAVED, null);
                        break;
                    }
                    // Nothing under the new source yet: the supplier's annotations are saved in
                    // one call. Any outcome other than SAVED fails the target at once.
                    if (current.ids.isEmpty()) {
                        List<Annotation> annotations = supplier.annotationsFor(targetId, target.getMediaId());
                        GeoJsonAnnotationWriteStore.SaveResult saved = writeStore.saveNew(
                                target.getMediaId(), annotations, toOperationUserId(run.getOperationUserId()),
                                run.getNewSource());
                        if (saved.getOutcome() == GeoJsonAnnotationWriteStore.SaveOutcome.SAVED) {
                            manifest.updateTargetState(targetId, GeoJsonImportModel.TargetState.NEW_JDBC_SAVED, null);
                            break;
                        }
                        failTarget(targetId, ERROR_NEW_SOURCE_RECONCILE_EXHAUSTED);
                        return;
                    }
                    // A non-empty snapshot whose size differs from the expected count is
                    // reconciled. Example: 5 expected, 2 present, so attempts becomes 1.
                    if (++reconcileAttempts > MAX_NEW_SOURCE_RECONCILE_ATTEMPTS) {
                        failTarget(targetId, ERROR_NEW_SOURCE_RECONCILE_EXHAUSTED);
                        return;
                    }
                    // The write store decides which new-source ids are partial and which are
                    // protected; a SENIOR_REVIEW_REQUIRED decision fails the target instead of
                    // deleting anything.
                    GeoJsonAnnotationWriteStore.ReconcileResult reconcile = writeStore.reconcileShortNewSource(
                            target.getMediaId(), run.getNewSource());
                    if (reconcile.getDecision() == GeoJsonAnnotationWriteStore.ReconcileDecision
                            .SENIOR_REVIEW_REQUIRED) {
                        failTarget(targetId, ERROR_SENIOR_REVIEW_REQUIRED);
                        return;
                    }
                    // Recording the checkpoint instead of deleting here lets the next pass delete
                    // the partial ids through finishPendingCleanup, so a crash between the two
                    // steps resumes from the stored lists. Once deleted, the following snapshot is
                    // empty and the save path runs.
                    manifest.recordCleanupCheckpoint(targetId, run.getNewSource(),
                            new ArrayList<String>(reconcile.getPartialAnnotationIds()),
                            new ArrayList<String>(reconcile.getProtectedAnnotationIds()));
                    break;
                }
                case NEW_JDBC_SAVED: {
                    // May fail the target, advance it, or leave it unchanged; only the re-read
                    // below tells which.
                    verifyNewChildren(run, target);
                    // Children still unverified end this call; run() counts the target as a failure
                    // and a later run retries.
                    GeoJsonImportManifest.TargetRecord afterChildren = manifest.getTarget(targetId);
                    if (afterChildren != null
                            && afterChildren.getState() == GeoJsonImportModel.TargetState.NEW_JDBC_SAVED) {
                        return;
                    }
                    break;
                }
                // Leaves the state unchanged if any cleanup or its check throws, so a later run
                // resumes with the stored checkpoints.
                case NEW_SOLR_VERIFIED:
                    finishPriorCleanup(run, target);
                    break;
                case PRIOR_CLEANED: {
                    // With 3 attempts, the fourth PRIOR_CLEANED pass in this call returns without
                    // advancing.
                    if (++parentVerificationAttempts > MAX_PARENT_VERIFY_ATTEMPTS) {
                        return;
                    }
                    GeoJsonAnnotationWriteStore.ParentVerificationResult parent =
                            writeStore.rebuildAndVerifyParent(target.getMediaId());
                    // Any other status leaves PRIOR_CLEANED in place, and the loop tries the
                    // rebuild again.
                    if (parent.getStatus() == GeoJsonAnnotationWriteStore.ParentVerificationStatus.VERIFIED) {
                        manifest.updateTargetState(targetId, GeoJsonImportModel.TargetState.PARENT_VERIFIED, null);
                    }
                    break;
                }
                case PARENT_VERIFIED:
                    // Final gate: the target becomes IMPORTED only if every protected baseline
                    // captured at PENDING is unchanged; either way processing ends here.
                    if (protectedBaselinesStillPresent(target)) {
                        manifest.updateTargetState(targetId, GeoJsonImportModel.TargetState.IMPORTED, null);
                    } else {
                        failTarget(targetId, ERROR_PROTECTED_BASELINE_VIOLATION);
                    }
                    return;
                // States with no handler end the call, and run() counts the target as not
                // imported.
                default:
                    return;
            }
        }
    }

    /**
     * Resolves and stores the target's prior sources, runs the one-time prior-source gate,
     * captures protected baselines and moves the target to SAVING_NEW.
     */
    private void preparePendingTarget(
            GeoJsonImportManifest.RunRecord run,
            GeoJsonImportManifest.TargetRecord target,
            Map<Long, Set<String>> missingByTarget) throws Exception {
        long targetId = target.getId();
        // Stores the chosen prior sources on the first call, so later runs reuse the same set.
        Set<String> priorSources = priorSourcesFor(run, target);
        // The gate flag is stored, so a rerun after a crash skips this audit.
        if (!target.isPriorGateChecked()) {
            GeoJsonAnnotationAuditStore.AuditResult audit = auditStore.audit(
                    Collections.singletonList(target.getMediaId()),
                    priorSources,
                    Collections.<String>emptySet());
            // With no prior sources there is nothing to require, so the gate result is ignored,
            // though the audit is still made.
            if (!priorSources.isEmpty()) {
                GeoJsonAnnotationAuditStore.TargetGateResult gate = audit.findGateResult(target.getMediaId());
                if (gate != null && gate.getStatus()
                        == GeoJsonAnnotationAuditStore.GateStatus.INITIAL_PRIOR_SOURCE_NOT_FOUND) {
                    // Missing sources go only into this call's outcome map; the stored error holds
                    // just the code.
                    Set<String> missing = new TreeSet<>(gate.getMissingPriorSources());
                    missingByTarget.put(targetId, missing);
                    failTarget(targetId, ERROR_INITIAL_PRIOR_SOURCE_NOT_FOUND);
                    return;
                }
            }
            manifest.setPriorGateChecked(targetId, true);
        }
        // Re-read, so a target the gate has already failed is not moved on.
        GeoJsonImportManifest.TargetRecord current = manifest.getTarget(targetId);
        if (current != null && current.getState() == GeoJsonImportModel.TargetState.PENDING) {
            // Baselines are taken before the state allows any write, so they show what existed
            // before the new source was saved.
            captureProtectedBaselines(target.getMediaId(), targetId, priorSources);
            manifest.updateTargetState(targetId, GeoJsonImportModel.TargetState.SAVING_NEW, null);
        }
    }

    /**
     * Protects every source other than the prior sources: keys come from JDBC baselines only, and
     * every store's baseline under those keys is then stored. Example: JDBC baselines for prior
     * "a" and for "b", plus another store's baseline for "b", store both "b" rows and nothing for
     * "a".
     */
    private void captureProtectedBaselines(String mediaId, long targetId, Set<String> priorSources)
            throws SQLException {
        GeoJsonAnnotationAuditStore.AuditResult audit = auditStore.audit(Collections.singletonList(mediaId),
                priorSources, Collections.<String>emptySet());
        Set<String> jdbcSourceKeys = new TreeSet<>();
        for (GeoJsonAnnotationAuditStore.SourceBaseline baseline : audit.getSourceBaselines()) {
            if (baseline.getStoreName() == GeoJsonImportManifest.StoreName.JDBC
                    && !priorSources.contains(baseline.getSourceKey())) {
                jdbcSourceKeys.add(baseline.getSourceKey());
            }
        }
        for (GeoJsonAnnotationAuditStore.SourceBaseline baseline : audit.getSourceBaselines()) {
            if (!jdbcSourceKeys.contains(baseline.getSourceKey())) {
                continue;
            }
            manifest.recordProtectedBaseline(targetId, baseline.getStoreName(), baseline.getSourceKey(),
                    baseline.getSortedIds());
        }
    }

    private Set<String> priorSourcesFor(
            GeoJsonImportManifest.RunRecord run,
            GeoJsonImportManifest.TargetRecord target) throws SQLException {
        // The manifest record is wrapped as a ResolvedTarget only so it can share the selection
        // logic with the preview methods.
        SourceSelection selection = selectPriorSources(run, new GeoJsonImportModel.ResolvedTarget(
                target.getId(), "manifest", target.getMediaId(), target.getMatchMethod(),
                target.getWidth(), target.getHeight(), target.getExpectedCount(), target.getState()));
        // Sources stored earlier are returned unchanged, so a rerun never selects again.
        if (selection.persisted) {
            return selection.sources;
        }
        if (selection.predecessor != null) {
            // A predecessor is stored with its target id as origin SUCCESSFUL_TARGET; otherwise
            // each approved initial source is stored as INITIAL_PROFILE.
            manifest.addTargetPriorSource(target.getId(), selection.predecessor.source,
                    GeoJsonImportManifest.Origin.SUCCESSFUL_TARGET, selection.predecessor.targetId);
        } else {
            for (String source : selection.sources) {
                manifest.addTargetPriorSource(target.getId(), source, GeoJsonImportManifest.Origin.INITIAL_PROFILE,
                        null);
            }
        }
        // Reads back from the manifest so the returned set matches the stored rows. An empty
        // approved list stores nothing and returns an empty set.
        return sourceSet(manifest.listTargetPriorSources(target.getId()));
    }

    /**
     * Read-only selection in order: stored rows, then the newest imported predecessor, then the
     * run's approved initial sources. hasImportedPredecessor is true for stored rows only if at
     * least one has origin SUCCESSFUL_TARGET.
     */
    private SourceSelection selectPriorSources(
            GeoJsonImportManifest.RunRecord run,
            GeoJsonImportModel.ResolvedTarget target) throws SQLException {
        GeoJsonImportManifest.TargetRecord persistedTarget = manifest.getTarget(target.getTargetId());
        if (persistedTarget == null) {
            throw new IllegalStateException("unknown target " + target.getTargetId());
        }
        List<GeoJsonImportManifest.PriorSourceRecord> persisted =
                manifest.listTargetPriorSources(target.getTargetId());
        if (!persisted.isEmpty()) {
            boolean importedPredecessor = false;
            for (GeoJsonImportManifest.PriorSourceRecord record : persisted) {
                importedPredecessor = importedPredecessor
                        || record.getOrigin() == GeoJsonImportManifest.Origin.SUCCESSFUL_TARGET;
            }
            return new SourceSelection(sourceSet(persisted), null, true, importedPredecessor);
        }
        Predecessor predecessor = latestImportedPredecessor(run, target.getMediaId());
        if (predecessor != null) {
            return new SourceSelection(Collections.singleton(predecessor.source), predecessor, false, true);
        }
        return new SourceSelection(sourceSetStrings(run.getApprovedInitialPriorSources()), null, false, false);
    }

    private Predecessor latestImportedPredecessor(GeoJsonImportManifest.RunRecord run, String mediaId)
            throws SQLException {
        // The newest match is the one with the highest target id among IMPORTED targets for the
        // same profile and media in other runs; LIMIT 1 keeps only that row.
        String sql = "SELECT t.id, r.new_source FROM targets t "
                + "INNER JOIN files f ON f.id=t.file_id "
                + "INNER JOIN runs r ON r.id=f.run_id "
                + "WHERE r.profile_name=? AND t.media_id=? AND r.id<>? AND t.state=? "
                + "ORDER BY t.id DESC LIMIT 1";
        try (Connection connection = manifestDataSource.getConnection();
             PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, run.getProfileName());
            statement.setString(2, mediaId);
            statement.setLong(3, run.getId());
            statement.setString(4, GeoJsonImportModel.TargetState.IMPORTED.name());
            try (ResultSet resultSet = statement.executeQuery()) {
                if (!resultSet.next()) {
                    return null;
                }
                long targetId = resultSet.getLong(1);
                boolean targetIdWasNull = resultSet.wasNull();
                String source = resultSet.getString(2);
                boolean sourceWasNull = resultSet.wasNull();
                // A null id, or a null or empty new_source, counts as no predecessor, so selection
                // falls back to the approved initial sources.
                if (targetIdWasNull || sourceWasNull || source.length() == 0) {
                    return null;
                }
                return new Predecessor(targetId, source);
            }
        }
    }

    /**
     * Checks that the saved new-source annotations have their child records and moves the target
     * to NEW_SOLR_VERIFIED when the probe is complete or the missing children are repaired.
     */
    private void verifyNewChildren(
            GeoJsonImportManifest.RunRecord run,
            GeoJsonImportManifest.TargetRecord target) throws SQLException {
        JdbcSnapshot snapshot = readJdbcSnapshot(target.getMediaId(), run.getNewSource());
        // An empty snapshot at this point means the saved rows are gone, so the target fails as an
        // empty new source instead of probing.
        if (snapshot.ids.isEmpty()) {
            failTarget(target.getId(), ERROR_EMPTY_NEW_SOURCE);
            return;
        }
        GeoJsonAnnotationWriteStore.ChildProbeResult probe = writeStore.probeChildren(
                target.getMediaId(), run.getNewSource(), snapshot.ids);
        if (probe.getStatus() == GeoJsonAnnotationWriteStore.ChildVerificationStatus.COMPLETE) {
            manifest.updateTargetState(target.getId(), GeoJsonImportModel.TargetState.NEW_SOLR_VERIFIED, null);
            return;
        }
        GeoJsonAnnotationWriteStore.RepairResult repair = writeStore.repairMissingChildren(target.getMediaId(),
                probe.getMissingAnnotationIds(), toOperationUserId(run.getOperationUserId()));
        // If the repair is not REPAIRED, the state stays NEW_JDBC_SAVED, and a later run probes
        // again.
        if (repair.getOutcome() == GeoJsonAnnotationWriteStore.RepairOutcome.REPAIRED) {
            manifest.updateTargetState(target.getId(), GeoJsonImportModel.TargetState.NEW_SOLR_VERIFIED, null);
        }
    }

    /**
     * Handles prior sources in sorted order. A source's plan is stored as a checkpoint the first
     * time only, so reruns apply the same eligible and protected ids instead of planning again.
     */
    private void finishPriorCleanup(
            GeoJsonImportManifest.RunRecord run,
            GeoJsonImportManifest.TargetRecord target) throws Exception {
        Set<String> priorSources = sourceSet(manifest.listTargetPriorSources(target.getId()));
        for (String source : priorSources) {
            GeoJsonImportManifest.CleanupCheckpointRecord checkpoint =
                    manifest.getCleanupCheckpoint(target.getId(), source);
            if (checkpoint == null) {
                GeoJsonAnnotationCleanupStore.CleanupPlan plan =
                        cleanupStore.planCleanup(target.getMediaId(), source);
                manifest.recordCleanupCheckpoint(target.getId(), source,
                        plan.getEligibleAnnotationIds(), plan.getProtectedAnnotationIds());
            }
            applyPersistedCleanup(target, source);
        }
        // Reached only when every source's cleanup and check finished without throwing.
        manifest.updateTargetState(target.getId(), GeoJsonImportModel.TargetState.PRIOR_CLEANED, null);
    }

    /**
     * Returns true only when a stored checkpoint for the new source still had its Solr step to do
     * and that cleanup was applied, which tells processTarget to re-read before snapshotting.
     */
    private boolean finishPendingCleanup(GeoJsonImportManifest.TargetRecord target, String newSource)
            throws Exception {
        GeoJsonImportManifest.CleanupCheckpointRecord checkpoint =
                manifest.getCleanupCheckpoint(target.getId(), newSource);
        if (checkpoint != null && !checkpoint.isSolrApplied()) {
            applyPersistedCleanup(target, newSource);
            return true;
        }
        return false;
    }

    /**
     * Applies a stored cleanup JDBC first, then Solr, and sets each flag right after its step. A
     * rerun after a crash skips steps already done and still runs the final check.
     */
    private void applyPersistedCleanup(GeoJsonImportManifest.TargetRecord target, String source)
            throws Exception {
        GeoJsonImportManifest.CleanupCheckpointRecord checkpoint =
                manifest.getCleanupCheckpoint(target.getId(), source);
        if (checkpoint == null) {
            return;
        }
        GeoJsonAnnotationCleanupStore.CleanupPlan plan = new GeoJsonAnnotationCleanupStore.CleanupPlan(
                target.getMediaId(), source, checkpoint.getEligibleIds(), checkpoint.getProtectedIds());
        if (!checkpoint.isJdbcApplied()) {
            cleanupStore.applyJdbcCleanup(plan);
            manifest.markCleanupJdbcApplied(target.getId(), source);
        }
        // Re-read so the Solr check sees the JDBC flag just written and any stored change.
        checkpoint = manifest.getCleanupCheckpoint(target.getId(), source);
        if (checkpoint != null && !checkpoint.isSolrApplied()) {
            cleanupStore.applySolrCleanup(plan);
            manifest.markCleanupSolrApplied(target.getId(), source);
        }
        // Runs even when both steps were already flagged, so a resumed cleanup is still checked.
        verifyCleanupIdsAbsent(target.getMediaId(), source, plan.getEligibleAnnotationIds(),
                checkpoint == null ? Collections.<String>emptyList() : checkpoint.getProtectedIds());
    }

    /**
     * Throws if any eligible id is still in the JDBC table for this media and source. Example:
     * eligible {x, y} with x still present throws and leaves the target state as it was.
     */
    private void verifyCleanupIdsAbsent(String mediaId, String source, List<String> ids,
            List<String> protectedIds) throws SQLException {
        Set<String> current = new TreeSet<>(readJdbcSnapshot(mediaId, source).ids);
        current.retainAll(new HashSet<>(ids));
        if (!current.isEmpty()) {
            throw new SQLException("cleanup ids remain for " + mediaId + " / " + source);
        }
        Set<String> sourceSet = new TreeSet<>();
        sourceSet.add(source);
        // Audits only the cleaned source, with the protected ids as the third set.
        auditStore.audit(Collections.singletonList(mediaId), sourceSet, new TreeSet<>(protectedIds));
    }

    /**
     * Compares each captured baseline with a fresh audit by id count and SHA-256 of the sorted
     * ids. Example: a captured source with 3 ids that now has 2, or a different id set, or no
     * baseline at all, returns false. Nothing captured returns true.
     */
    private boolean protectedBaselinesStillPresent(GeoJsonImportManifest.TargetRecord target)
            throws SQLException {
        List<GeoJsonImportManifest.ProtectedBaselineRecord> captured =
                manifest.listProtectedBaselines(target.getId());
        if (captured.isEmpty()) {
            return true;
        }
        String mediaId = target.getMediaId();
        Set<String> priorSources = sourceSet(manifest.listTargetPriorSources(target.getId()));
        Set<String> capturedSourceKeys = new TreeSet<>();
        for (GeoJsonImportManifest.ProtectedBaselineRecord row : captured) {
            capturedSourceKeys.add(row.getSourceKey());
        }
        GeoJsonAnnotationAuditStore.AuditResult fresh = auditStore.audit(
                Collections.singletonList(mediaId), priorSources, capturedSourceKeys);
        for (GeoJsonImportManifest.ProtectedBaselineRecord row : captured) {
            GeoJsonAnnotationAuditStore.SourceBaseline now = fresh.findSourceBaseline(
                    mediaId, row.getSourceKey(), row.getStoreName());
            if (now == null || now.getSortedIds().size() != row.getSortedIds().size()
                    || !now.getSortedIdSha256().equals(row.getSortedIdSha256())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Pairs each file of the run with its targets as listed at this moment.
     */
    private List<FileRecordAndTargets> filesAndTargets(long runId) throws SQLException {
        List<FileRecordAndTargets> result = new ArrayList<FileRecordAndTargets>();
        for (GeoJsonImportManifest.FileRecord file : manifest.listFiles(runId)) {
            result.add(new FileRecordAndTargets(file, manifest.listTargets(file.getId())));
        }
        return result;
    }

    private static boolean hasFileException(List<FileRecordAndTargets> files) {
        for (FileRecordAndTargets file : files) {
            if (GeoJsonImportPlanner.isException(file.file.getStatus())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports stored cleanups for prior sources only, where at least one store step has run and
     * the eligible list is not empty; new-source checkpoints are not included.
     */
    private List<Deletion> cleanupDeletions(List<FileRecordAndTargets> files) throws SQLException {
        List<Deletion> result = new ArrayList<Deletion>();
        for (FileRecordAndTargets file : files) {
            if (GeoJsonImportPlanner.isException(file.file.getStatus())) {
                continue;
            }
            for (GeoJsonImportManifest.TargetRecord target : file.targets) {
                for (GeoJsonImportManifest.PriorSourceRecord prior
                        : manifest.listTargetPriorSources(target.getId())) {
                    GeoJsonImportManifest.CleanupCheckpointRecord checkpoint =
                            manifest.getCleanupCheckpoint(target.getId(), prior.getSourceKey());
                    if (checkpoint != null && (checkpoint.isJdbcApplied() || checkpoint.isSolrApplied())
                            && !checkpoint.getEligibleIds().isEmpty()) {
                        result.add(new Deletion(target.getMediaId(), prior.getSourceKey(),
                                checkpoint.getEligibleIds().size(), checkpoint.isJdbcApplied(),
                                checkpoint.isSolrApplied()));
                    }
                }
            }
        }
        return result;
    }

    private boolean hasSourceCollision(long runId) throws SQLException {
        for (GeoJsonImportManifest.FileRecord file : manifest.listFiles(runId)) {
            // The collision is read from the file's stored issue code, compared as an exact
            // string.
            if ("NEW_SOURCE_SOURCE_COLLISION".equals(file.getIssueCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads each target's current state and last error from the manifest; missing prior sources
     * exist only for targets this call failed at the gate.
     */
    private List<TargetOutcome> targetOutcomes(
            List<FileRecordAndTargets> files,
            Map<Long, Set<String>> missingByTarget) throws SQLException {
        List<TargetOutcome> result = new ArrayList<TargetOutcome>();
        for (FileRecordAndTargets file : files) {
            for (GeoJsonImportManifest.TargetRecord target : file.targets) {
                GeoJsonImportManifest.TargetRecord current = manifest.getTarget(target.getId());
                Set<String> missing = missingByTarget.get(target.getId());
                result.add(new TargetOutcome(current.getId(), current.getState(),
                        current.getLastError(), missing == null ? Collections.<String>emptySet() : missing));
            }
        }
        return result;
    }

    private List<TargetOutcome> targetOutcomesForRun(long runId) throws SQLException {
        return targetOutcomes(filesAndTargets(runId), new HashMap<Long, Set<String>>());
    }

    /**
     * Keeps the target's state and only stores the exception message, or the class name when there
     * is none, so a later run resumes at the same step. Targets already IMPORTED or FAILED keep
     * their stored error.
     */
    private void preserveOperationalFailure(long targetId, Exception failure) {
        try {
            GeoJsonImportManifest.TargetRecord current = manifest.getTarget(targetId);
            if (current != null && current.getState() != GeoJsonImportModel.TargetState.IMPORTED
                    && current.getState() != GeoJsonImportModel.TargetState.FAILED) {
                String message = failure.getMessage();
                manifest.updateTargetState(targetId, current.getState(),
                        message == null ? failure.getClass().getName() : message);
            }
        } catch (SQLException ignored) {
            // Best effort only; the caller has already counted the target as failed.
        }
    }

    /**
     * Marks the target FAILED with the given code; processTarget treats FAILED as final and leaves
     * it.
     */
    private void failTarget(long targetId, String errorCode) throws SQLException {
        manifest.updateTargetState(targetId, GeoJsonImportModel.TargetState.FAILED, errorCode);
    }

    private JdbcSnapshot readJdbcSnapshot(String mediaId, String source) throws SQLException {
        // This sentinel source selects rows with a NULL SOURCE, because SOURCE = ? never matches
        // NULL in SQL.
        boolean nullSource = "__geojson_import_sql_null_source__".equals(source);
        String sql = "SELECT ID FROM ANNOTATIONS WHERE MEDIAID = ? AND "
                + (nullSource ? "SOURCE IS NULL" : "SOURCE = ?") + " ORDER BY ID";
        List<String> ids = new ArrayList<String>();
        try (Connection connection = lunaDataSource.getConnection();
             PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, mediaId);
            if (!nullSource) {
                statement.setString(2, source);
            }
            try (ResultSet resultSet = statement.executeQuery()) {
                while (resultSet.next()) {
                    String id = resultSet.getString(1);
                    // Null ids are skipped, so they never count toward a snapshot's size.
                    if (!resultSet.wasNull()) {
                        ids.add(id);
                    }
                }
            }
        }
        return new JdbcSnapshot(ids);
    }

    private static Set<String> sourceSet(List<GeoJsonImportManifest.PriorSourceRecord> records) {
        // A sorted set removes duplicate keys and gives a stable order for cleanup and audits.
        Set<String> result = new TreeSet<>();
        for (GeoJsonImportManifest.PriorSourceRecord record : records) {
            result.add(record.getSourceKey());
        }
        return result;
    }

    private static Set<String> sourceSetStrings(List<String> sources) {
        return new TreeSet<>(sources);
    }

    private static int toOperationUserId(long id) {
        // The long is range-checked before the narrowing cast. Example: 2147483648 throws instead
        // of wrapping to -2147483648.
        if (id > Integer.MAX_VALUE || id < Integer.MIN_VALUE) {
            throw new IllegalArgumentException("operationUserId is outside the Insight user-id range");
        }
        return (int)id;
    }

    private static void requireNonNull(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
    }

    /**
     * The newest imported target for the same media in another run, and that run's new source.
     */
    private static final class Predecessor {
        private final long targetId;
        private final String source;
        private Predecessor(long targetId, String source) {
            this.targetId = targetId;
            this.source = source;
        }
    }

    private static final class SourceSelection {
        private final Set<String> sources;
        private final Predecessor predecessor;
        /**
         * True when sources came from stored manifest rows; priorSourcesFor then writes nothing.
         */
        private final boolean persisted;
        /**
         * True when the sources derive from an imported target, either stored as SUCCESSFUL_TARGET
         * or found by query.
         */
        private final boolean hasImportedPredecessor;
        private SourceSelection(Set<String> sources, Predecessor predecessor, boolean persisted,
                boolean hasImportedPredecessor) {
            this.sources = sources;
            this.predecessor = predecessor;
            this.persisted = persisted;
            this.hasImportedPredecessor = hasImportedPredecessor;
        }
    }

    /**
     * Ids are held as a sorted set, so size is the distinct count compared with the expected
     * count.
     */
    private static final class JdbcSnapshot {
        private final Set<String> ids;
        private JdbcSnapshot(List<String> ids) {
            this.ids = new TreeSet<>(ids);
        }
    }

    private static final class FileRecordAndTargets {
        private final GeoJsonImportManifest.FileRecord file;
        private final List<GeoJsonImportManifest.TargetRecord> targets;
        private final long runId;
        private FileRecordAndTargets(
                GeoJsonImportManifest.FileRecord file,
                List<GeoJsonImportManifest.TargetRecord> targets) {
            this.file = file;
            this.targets = targets;
            this.runId = file.getRunId();
        }
    }

    /**
     * Exit code, per-target results, purge flags and cleanup steps for one runner call; lists are
     * copied and read-only.
     */
    public static final class RunOutcome {
        private final int exitCode;
        private final List<TargetOutcome> targetOutcomes;
        private final boolean cachePurgeScheduled;
        private final boolean cachePurgeSucceeded;
        private final List<Deletion> deletions;

        public RunOutcome(int exitCode, List<TargetOutcome> targetOutcomes,
                boolean cachePurgeScheduled, boolean cachePurgeSucceeded) {
            this(exitCode, targetOutcomes, cachePurgeScheduled, cachePurgeSucceeded,
                    Collections.<Deletion>emptyList());
        }

        public RunOutcome(int exitCode, List<TargetOutcome> targetOutcomes,
                boolean cachePurgeScheduled, boolean cachePurgeSucceeded,
                List<Deletion> deletions) {
            this.exitCode = exitCode;
            this.targetOutcomes = Collections.unmodifiableList(
                    new ArrayList<TargetOutcome>(targetOutcomes));
            this.cachePurgeScheduled = cachePurgeScheduled;
            this.cachePurgeSucceeded = cachePurgeSucceeded;
            this.deletions = Collections.unmodifiableList(new ArrayList<Deletion>(deletions));
        }

        public int getExitCode() {
            return exitCode;
        }

        public List<TargetOutcome> getTargetOutcomes() {
            return targetOutcomes;
        }

        public boolean isCachePurgeScheduled() {
            return cachePurgeScheduled;
        }

        public boolean isCachePurgeSucceeded() {
            return cachePurgeSucceeded;
        }

        public List<Deletion> getDeletions() {
            return deletions;
        }

        /**
         * Linear search; returns null when the run has no target with this id.
         */
        public TargetOutcome findTarget(long targetId) {
            for (TargetOutcome outcome : targetOutcomes) {
                if (outcome.getTargetId() == targetId) {
                    return outcome;
                }
            }
            return null;
        }
    }

    /** Cleanup applied to one media/source pair. */
    public static final class Deletion {
        private final String mediaId;
        private final String source;
        private final int annotationCount;
        private final boolean jdbcApplied;
        private final boolean solrApplied;

        /**
         * Leaves both applied flags false.
         */
        public Deletion(String mediaId, String source, int annotationCount) {
            this(mediaId, source, annotationCount, false, false);
        }

        public Deletion(String mediaId, String source, int annotationCount,
                boolean jdbcApplied, boolean solrApplied) {
            this.mediaId = mediaId;
            this.source = source;
            this.annotationCount = annotationCount;
            this.jdbcApplied = jdbcApplied;
            this.solrApplied = solrApplied;
        }

        public String getMediaId() {
            return mediaId;
        }

        public String getSource() {
            return source;
        }

        public int getAnnotationCount() {
            return annotationCount;
        }

        public boolean isJdbcApplied() {
            return jdbcApplied;
        }

        public boolean isSolrApplied() {
            return solrApplied;
        }
    }

    public static final class TargetOutcome {
        private final long targetId;
        private final GeoJsonImportModel.TargetState finalState;
        private final String errorCode;
        private final Set<String> missingPriorSources;

        public TargetOutcome(long targetId, GeoJsonImportModel.TargetState finalState,
                String errorCode, Set<String> missingPriorSources) {
            this.targetId = targetId;
            this.finalState = finalState;
            this.errorCode = errorCode;
            // Copied into a sorted read-only set, so later changes to the caller's set do not show
            // through.
            this.missingPriorSources = Collections.unmodifiableSet(new TreeSet<>(missingPriorSources));
        }

        public long getTargetId() {
            return targetId;
        }

        public GeoJsonImportModel.TargetState getFinalState() {
            return finalState;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public Set<String> getMissingPriorSources() {
            return missingPriorSources;
        }
    }

    /** Supplies the annotations to save for one target. */
    public interface AnnotationSupplier {
        /**
         * Called only in SAVING_NEW when no rows exist under the new source; an exception reaches
         * run(), which stores its message and keeps the state.
         */
        List<Annotation> annotationsFor(long targetId, String mediaId) throws Exception;
    }

    /**
     * Called once when a run completes with an import, and again by purgeOnly on reruns while the
     * purge is still pending; a throw counts as a failed purge.
     */
    public interface CachePurger {
        void purge() throws Exception;
    }
}
