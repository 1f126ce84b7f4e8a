/*
 * Drives one GeoJSON annotation delivery for a worker. An Environment resolves profiles, SQLite
 * manifest files and report directories. A DeliveryAdapter opens one DeliverySession per request
 * and lists or reads the run summaries already written. The session opens the profile's manifest
 * and the collection store together, wiring audit, write and cleanup stores into the runner and an
 * HTTP-backed match resolver into the planner. attributeRun needs the run that planAndAudit opens,
 * and execute takes the snapshot planAndAudit returns. execute converts each target's file again
 * on demand, then writes four reports whose integrity check can fail the call after the
 * annotations were already written.
 */
package com.selmevia.insight.web.geojson;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selmevia.insight.core.dao.lucene.SolrServerAnnotationDAO;
import com.selmevia.insight.core.domain.Annotation;
import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.core.domain.logic.InsightFacade;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.SQLException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import javax.sql.DataSource;

import org.sqlite.SQLiteDataSource;

/**
 * Delivery side of the GeoJSON importer: the request a worker hands in for one job (profile,
 * staged input root, delivery version, strictness, prior-sources override, operating user), the
 * session that plans, audits, executes and reports one delivery, and the snapshot a planned
 * delivery yields for review and approval.
 *
 * <p>The importer reads profiles as {@code <geojson.profiles>/<name>.yml}, keeps the runs of a
 * profile in {@code <geojson.state>/<profile>.sqlite} (where the upload stager abandons a cancelled
 * job's run) and writes the reports of a delivery to
 * {@code <geojson.reports>/<profile>/<version>/} (exceptions.csv, source-audit.csv,
 * targets.ndjson, run-summary.json).</p>
 */
public final class GeoJsonImportCli {

    /**
     * Private constructor: the class only groups nested types and static helpers and is not
     * instantiated.
     */
    private GeoJsonImportCli() {
    }

    /** What one delivery is asked to do. A null override means the profile's own prior sources. */
    public static final class DeliveryRequest {
        private final String profileName;
        private final Path inputRoot;
        private final String version;
        private final boolean strict;
        /**
         * Copied into an unmodifiable list at construction, so later changes to the caller's list
         * do not reach the request. Null stays null, and planAndAudit then uses the profile's
         * initial prior sources instead.
         */
        private final List<String> priorSourcesOverride;
        /**
         * May be null, in which case operationUser falls back to the profile's own operation user.
         */
        private final String operationUsername;

        public DeliveryRequest(String profileName, Path inputRoot, String version, boolean strict,
                List<String> priorSourcesOverride) {
            // The five-argument form leaves the operating user null, so the profile's user is
            // used.
            this(profileName, inputRoot, version, strict, priorSourcesOverride, null);
        }

        public DeliveryRequest(String profileName, Path inputRoot, String version, boolean strict,
                List<String> priorSourcesOverride, String operationUsername) {
            this.profileName = profileName;
            this.inputRoot = inputRoot;
            this.version = version;
            this.strict = strict;
            this.priorSourcesOverride = priorSourcesOverride == null ? null
                    : Collections.unmodifiableList(new ArrayList<String>(priorSourcesOverride));
            this.operationUsername = operationUsername;
        }

        public String getProfileName() { return profileName; }
        public Path getInputRoot() { return inputRoot; }
        public String getVersion() { return version; }
        public boolean isStrict() { return strict; }
        public List<String> getPriorSourcesOverride() { return priorSourcesOverride; }
        public String getOperationUsername() { return operationUsername; }
    }

    /** A planned and audited delivery, ready to be reviewed, approved and executed. */
    public static final class DeliverySnapshot {
        private final ApprovalInputs approvalInputs;

        public DeliverySnapshot(ApprovalInputs approvalInputs) {
            this.approvalInputs = approvalInputs;
        }

        public ApprovalInputs getApprovalInputs() {
            return approvalInputs;
        }

        /** Everything an approver consents to: the run, its plan and the policy it ran under. */
        public static final class ApprovalInputs {
            private final String profileName;
            private final String delivery;
            /**
             * Identifier of the manifest run; execute looks the run up again by this id rather
             * than by profile and version.
             */
            private final long runId;
            /**
             * Read from the run record fetched again after planning, not from the record that
             * openRun returned.
             */
            private final int activeRevision;
            private final String immutableProfileSha256;
            /**
             * Sorted, because planAndAudit builds it from a TreeSet of the preview's keys; copied
             * into an unmodifiable list, with null kept as null.
             */
            private final List<String> effectiveReplacementSources;
            private final String newSource;
            private final boolean strict;
            private final GeoJsonImportModel.PlanResult plan;

            public ApprovalInputs(String profileName, String delivery, long runId, int activeRevision,
                    String immutableProfileSha256, List<String> effectiveReplacementSources,
                    String newSource, boolean strict, GeoJsonImportModel.PlanResult plan) {
                this.profileName = profileName;
                this.delivery = delivery;
                this.runId = runId;
                this.activeRevision = activeRevision;
                this.immutableProfileSha256 = immutableProfileSha256;
                this.effectiveReplacementSources = effectiveReplacementSources == null ? null
                        : Collections.unmodifiableList(new ArrayList<String>(effectiveReplacementSources));
                this.newSource = newSource;
                this.strict = strict;
                this.plan = plan;
            }

            public String getProfileName() { return profileName; }
            public String getDelivery() { return delivery; }
            public long getRunId() { return runId; }
            public int getActiveRevision() { return activeRevision; }
            public String getImmutableProfileSha256() { return immutableProfileSha256; }
            public List<String> getEffectiveReplacementSources() { return effectiveReplacementSources; }
            public String getNewSource() { return newSource; }
            public boolean isStrict() { return strict; }
            public GeoJsonImportModel.PlanResult getPlan() { return plan; }
        }
    }

    /**
     * File name that marks a version directory as reported: status lists only version directories
     * holding it, and readReport returns its content.
     */
    static final String SUMMARY_REPORT = "run-summary.json";
    /**
     * One mapper shared by the summary, the target lines and the immutable profile JSON; it is
     * never reconfigured after construction.
     */
    private static final ObjectMapper JSON = new ObjectMapper();

    /** The account a delivery runs as no longer exists. */
    public static final class OperationUserNotFoundException extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public OperationUserNotFoundException(String username) {
            super("operation user not found: " + username);
        }
    }

    /**
     * The annotations were written but the reports afterwards were not: either writing them
     * failed, or they show an integrity failure (an imported target whose rows under the new
     * source differ from its expected count). The outcome of the write is kept.
     */
    public static final class PostWriteReportException extends RuntimeException {
        private static final long serialVersionUID = 1L;
        /**
         * Null when the reports were being regenerated rather than written after a run, since
         * report passes on whatever outcome it was given.
         */
        private final GeoJsonImportRunner.RunOutcome outcome;
        /**
         * True only for the expected-count mismatch; false when writing the reports itself threw,
         * in which case the cause is set.
         */
        private final boolean integrityFailure;

        public PostWriteReportException(String message, GeoJsonImportRunner.RunOutcome outcome,
                boolean integrityFailure, Throwable cause) {
            super(message, cause);
            this.outcome = outcome;
            this.integrityFailure = integrityFailure;
        }

        public GeoJsonImportRunner.RunOutcome getOutcome() { return outcome; }
        public boolean isIntegrityFailure() { return integrityFailure; }
    }

    /** The report versions present for one profile. */
    public static final class StatusSnapshot {
        private final String profileName;
        private final List<String> reportedVersions;

        public StatusSnapshot(String profileName, List<String> reportedVersions) {
            this.profileName = profileName;
            // Copied and made unmodifiable; unlike the request lists, null is not accepted here,
            // since the ArrayList copy constructor rejects it.
            this.reportedVersions = Collections.unmodifiableList(new ArrayList<String>(reportedVersions));
        }

        public String getProfileName() { return profileName; }
        public List<String> getReportedVersions() { return reportedVersions; }
    }

    /** The collection store a delivery writes to: its database, annotation index, facade and caches. */
    public interface Luna extends AutoCloseable {
        /**
         * The same database is handed to the audit, write and cleanup stores and to the runner, so
         * all of them work against one store.
         */
        DataSource getDataSource();

        SolrServerAnnotationDAO getSolrAnnotationDao();

        InsightFacade getInsight();

        /**
         * Handed to the runner; in openRuntime it is a GeoJsonCachePurgeClient built from the
         * profile's runtime properties.
         */
        GeoJsonImportRunner.CachePurger getCachePurger();

        /**
         * Declared without checked exceptions, so the session constructor's failure path can close
         * the store and still rethrow the original error.
         */
        @Override
        void close();
    }

    /** Opens the collection store a profile targets. */
    public interface LunaOpener {
        /**
         * profilesDir is passed so that relative paths in the profile can be resolved against it,
         * as openRuntime does for runtimeConfig.
         */
        Luna open(GeoJsonImportProfile profile, Path profilesDir) throws Exception;
    }

    /** Where profiles, the manifest and the reports live, and how the collection store is opened. */
    public static final class Environment {
        private final Path profilesDir;
        private final Path stateDir;
        private final Path reportsDir;
        private final LunaOpener lunaOpener;

        public Environment(Path profilesDir, Path stateDir, Path reportsDir, LunaOpener lunaOpener) {
            // All four are required up front, so later resolution and opening never have to check
            // for null.
            if (profilesDir == null || stateDir == null || reportsDir == null || lunaOpener == null) {
                throw new IllegalArgumentException("importer environment must not be null");
            }
            this.profilesDir = profilesDir;
            this.stateDir = stateDir;
            this.reportsDir = reportsDir;
            this.lunaOpener = lunaOpener;
        }

        /**
         * The worker's environment: profiles, state and reports from the geojson.profiles,
         * geojson.state and geojson.reports system properties; the collection store opened
         * through GeoJsonImportRuntime from the profile's runtime properties.
         */
        public static Environment real() {
            // The method reference adapts openRuntime to LunaOpener; its IOException fits the
            // opener's throws Exception.
            return new Environment(directory("geojson.profiles"), directory("geojson.state"),
                    directory("geojson.reports"), GeoJsonImportCli::openRuntime);
        }

        private static Path directory(String property) {
            String value = System.getProperty(property);
            // Blank values count as unset, and surrounding whitespace is trimmed before the path
            // is built. Any one unset property makes real() fail before an Environment exists.
            if (value == null || value.trim().isEmpty()) {
                throw new IllegalStateException(property + " must be set");
            }
            return Paths.get(value.trim());
        }

        GeoJsonImportProfile loadProfile(String profileName) throws IOException {
            // The name must start with a letter or digit and may contain only letters, digits,
            // dot, underscore and hyphen. It therefore holds no path separator and cannot start
            // with a dot: "north.v2" passes, while "../x" and ".hidden" fail.
            if (profileName == null || !profileName.matches("[A-Za-z0-9][A-Za-z0-9._-]*")) {
                throw new IllegalArgumentException("invalid profile name");
            }
            Path file = profilesDir.resolve(profileName + ".yml");
            // .yml is preferred. .yaml is tried only when no regular .yml file exists, and if
            // neither exists the read below throws an IOException.
            if (!Files.isRegularFile(file)) {
                file = profilesDir.resolve(profileName + ".yaml");
            }
            GeoJsonImportProfile profile = GeoJsonImportProfile.load(
                    new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
            // The name inside the file must equal the requested name, so a file copied under
            // another name cannot load as a different profile.
            if (!profileName.equals(profile.getName())) {
                throw new IllegalArgumentException("profile file " + file.getFileName() + " names another profile");
            }
            return profile;
        }

        Path reportDir(String profileName, String version) {
            // The version is joined as given, without the name check that loadProfile applies to
            // the profile name.
            return reportsDir.resolve(profileName).resolve(version);
        }
    }

    /** Opens delivery sessions and reads importer status and reports. */
    public static final class DeliveryAdapter {
        private final Environment environment;

        public DeliveryAdapter(Environment environment) {
            if (environment == null) {
                throw new IllegalArgumentException("environment must not be null");
            }
            this.environment = environment;
        }

        /**
         * Constructing the session loads the profile and opens both the manifest and the
         * collection store at once. The caller owns the session and must close it.
         */
        public DeliverySession open(DeliveryRequest request) throws Exception {
            return new DeliverySession(environment, request);
        }

        public StatusSnapshot status(String profileName) throws IOException {
            // Loaded only for its checks: an invalid name, or a missing or mismatched profile,
            // fails here before the reports directory is read.
            environment.loadProfile(profileName);
            List<String> versions = new ArrayList<String>();
            Path dir = environment.reportsDir.resolve(profileName);
            if (Files.isDirectory(dir)) {
                try (DirectoryStream<Path> entries = Files.newDirectoryStream(dir)) {
                    for (Path entry : entries) {
                        // Only version directories that already hold a run summary count. Since
                        // writeReports writes the summary last, a directory whose first reports
                        // exist but whose summary does not is left out.
                        if (Files.isRegularFile(entry.resolve(SUMMARY_REPORT))) {
                            versions.add(entry.getFileName().toString());
                        }
                    }
                }
            }
            // Sorted as plain strings, so "10" comes before "9" and "v10" before "v2".
            Collections.sort(versions);
            return new StatusSnapshot(profileName, versions);
        }

        /** The run summary of a delivery, or null when it has no reports yet. */
        public String readReport(String profileName, String version) throws IOException {
            environment.loadProfile(profileName);
            // Only the summary is returned; the other three reports in the same directory are not
            // read here.
            Path summary = environment.reportDir(profileName, version).resolve(SUMMARY_REPORT);
            return Files.isRegularFile(summary)
                    ? new String(Files.readAllBytes(summary), StandardCharsets.UTF_8) : null;
        }
    }

    /**
     * One delivery of one profile: the manifest run of its version, planned from the staged input
     * root, audited against the collection store, executed by the runner and reported.
     */
    public static final class DeliverySession implements AutoCloseable {
        private final Environment environment;
        private final DeliveryRequest request;
        private final GeoJsonImportProfile profile;
        private final GeoJsonImportManifest manifest;
        private final Luna luna;
        /**
         * Used twice: planAndAudit records its baselines, and writeReports runs a fresh audit for
         * source-audit.csv and the integrity check.
         */
        private final GeoJsonAnnotationAuditStore auditStore;
        private final GeoJsonImportRunner runner;
        private final GeoJsonImportPlanner planner;
        /**
         * Shared by the planner and annotationsFor, so files are converted the same way during
         * planning and during the write.
         */
        private final GeoJsonFeatureConverter converter = new GeoJsonFeatureConverter();

        /**
         * The profile and the version's new source are checked before anything is opened, then the
         * manifest is opened, then the store. Every step after the manifest sits inside the try,
         * so a failure closes whatever was already opened.
         */
        DeliverySession(Environment environment, DeliveryRequest request) throws Exception {
            if (request == null || request.getInputRoot() == null) {
                throw new IllegalArgumentException("delivery request and input root are required");
            }
            this.environment = environment;
            this.request = request;
            this.profile = environment.loadProfile(request.getProfileName());
            // The result is discarded; an exception for an unusable version stops the session
            // before the manifest or the store is opened.
            profile.newSource(request.getVersion());
            Path manifestFile = environment.stateDir.resolve(profile.getName() + ".sqlite");
            GeoJsonImportManifest openedManifest = GeoJsonImportManifest.open(manifestFile.toFile());
            Luna openedLuna = null;
            try {
                openedLuna = environment.lunaOpener.open(profile, environment.profilesDir);
                // A second connection to the same SQLite manifest file, handed to the runner
                // alongside the already opened manifest.
                SQLiteDataSource manifestDataSource = new SQLiteDataSource();
                manifestDataSource.setUrl("jdbc:sqlite:" + manifestFile.toAbsolutePath());
                this.auditStore = new GeoJsonAnnotationAuditStore(openedLuna.getDataSource(),
                        openedLuna.getSolrAnnotationDao());
                GeoJsonAnnotationWriteStore writeStore = new GeoJsonAnnotationWriteStore(
                        openedLuna.getDataSource(), openedLuna.getSolrAnnotationDao(), openedLuna.getInsight());
                GeoJsonAnnotationCleanupStore cleanupStore = new GeoJsonAnnotationCleanupStore(
                        openedLuna.getDataSource(), openedLuna.getSolrAnnotationDao());
                this.runner = GeoJsonImportRunner.create(openedLuna.getDataSource(), openedManifest,
                        manifestDataSource, auditStore, writeStore, cleanupStore, openedLuna.getCachePurger());
                // The sleeper lambda blocks the calling thread for the requested duration. Lookups
                // go through HttpTransport and are scoped to the target's collection code and
                // query field.
                GeoJsonMatchResolver resolver = new GeoJsonMatchResolver(new HttpTransport(),
                        duration -> Thread.sleep(duration.toMillis()),
                        profile.getTarget().getCollectionCode(), profile.getTarget().getQueryField());
                this.planner = GeoJsonImportPlanner.forRuntime(openedManifest, resolver::resolve, converter);
            } catch (Exception | Error e) {
                if (openedLuna != null) {
                    openedLuna.close();
                }
                openedManifest.close();
                throw e;
            }
            // Assigned only after every step succeeded, since final fields cannot be reset on the
            // failure path.
            this.manifest = openedManifest;
            this.luna = openedLuna;
        }

        /**
         * Cleans the cancelled web jobs of this delivery that still hold a run, then opens (or
         * resumes) the run of this version, plans it and records the audited baselines.
         */
        public DeliverySnapshot planAndAudit() throws Exception {
            String version = request.getVersion();
            // An override, even an empty list, replaces the profile's initial prior sources; only
            // null falls back to them.
            List<String> initialSources = request.getPriorSourcesOverride() != null
                    ? request.getPriorSourcesOverride() : profile.getInitialPriorSources();
            // Must run before openRun, so that cancelled web jobs of this version no longer hold a
            // run when it is opened or resumed.
            GeoJsonUploadStager.reconcileCliBeforeOpenRun(profile.getName(), version, manifest);
            // The run start carries the normalized absolute input root, the version's new source,
            // the profile's fixed fields as JSON with its fingerprint, and the operating user's
            // id. Building it calls operationUser, so a deleted account fails here before any run
            // is opened.
            GeoJsonImportManifest.RunRecord run = manifest.openRun(new GeoJsonImportManifest.RunStart(
                    profile.getName(), version, request.getInputRoot().toAbsolutePath().normalize().toString(),
                    profile.newSource(version), immutableProfileJson(profile),
                    GeoJsonImportPlanner.profileFingerprint(profile), operationUser().getId(), initialSources));
            GeoJsonImportModel.PlanResult plan = planner.plan(run.getId(), request.getInputRoot(), profile,
                    version, request.isStrict());
            // Fetched again, so the active revision and other fields reflect the manifest after
            // planning rather than the record that openRun returned.
            run = manifest.getRunById(run.getId());
            // Only the keys of the preview are used, sorted, as the sources whose current rows the
            // audit should baseline.
            Set<String> replacementSources = new TreeSet<String>(runner.previewReplacementSources(run, plan).keySet());
            Set<String> mediaIds = new TreeSet<String>();
            // Only ready targets are audited, and duplicate media ids collapse in the set: three
            // ready targets on two media give two ids.
            for (GeoJsonImportModel.ResolvedTarget target : plan.getReadyTargets()) {
                mediaIds.add(target.getMediaId());
            }
            // Protected sources are passed to the audit alongside the replacement sources; how
            // they are classified is left to the audit store.
            GeoJsonAnnotationAuditStore.AuditResult audit = auditStore.audit(new ArrayList<String>(mediaIds),
                    replacementSources, new TreeSet<String>(profile.getProtectedSources()));
            // Each baseline is stored under the run id, its active revision and the hash of all
            // media ids this audit resolved.
            for (GeoJsonAnnotationAuditStore.SourceBaseline baseline : audit.getSourceBaselines()) {
                manifest.recordSourceBaseline(run.getId(), run.getActiveRevision(), audit.getResolvedMediaIdsSha256(),
                        baseline.getMediaId(), baseline.getSourceKey(), baseline.getStoreName(),
                        baseline.getRowCount(), baseline.getSortedIdSha256());
            }
            manifest.setResolvedIdsSha256(run.getId(), audit.getResolvedMediaIdsSha256());
            // The snapshot pins what was planned: run id, revision, profile hash, sorted
            // replacement sources and the plan. Of these, execute uses only the run id.
            return new DeliverySnapshot(new DeliverySnapshot.ApprovalInputs(profile.getName(), version, run.getId(),
                    run.getActiveRevision(), run.getImmutableProfileSha256(),
                    new ArrayList<String>(replacementSources), run.getNewSource(), request.isStrict(), plan));
        }

        /** Attributes the open run to the operating user; fails when that account is gone. */
        public void attributeRun() throws SQLException {
            // The user is looked up before the run, so a deleted account fails with
            // OperationUserNotFoundException even when the run exists.
            User user = operationUser();
            // Found by profile and version, so a run for this delivery must already exist in the
            // manifest; otherwise this throws IllegalStateException.
            GeoJsonImportManifest.RunRecord run = currentRun();
            manifest.setOperationUserId(run.getId(), user.getId());
        }

        /** Writes the planned delivery through the runner, then writes its reports. */
        public GeoJsonImportRunner.RunOutcome execute(DeliverySnapshot delivery) throws Exception {
            if (delivery == null || delivery.getApprovalInputs() == null) {
                throw new IllegalArgumentException("delivery snapshot must carry approval inputs");
            }
            // Only the run id comes from the snapshot; the run itself is read fresh from the
            // manifest.
            final GeoJsonImportManifest.RunRecord run = manifest.getRunById(delivery.getApprovalInputs().getRunId());
            if (run == null) {
                throw new IllegalStateException("unknown import run");
            }
            // The run's files are read once: the runner does not change them while it writes.
            final Map<Long, GeoJsonImportManifest.FileRecord> files =
                    new LinkedHashMap<Long, GeoJsonImportManifest.FileRecord>();
            // Keyed by file id in manifest order, so annotationsFor finds a target's file without
            // another query per target.
            for (GeoJsonImportManifest.FileRecord file : manifest.listFiles(run.getId())) {
                files.put(file.getId(), file);
            }
            // The callback converts a target's annotations only when the runner asks for them,
            // given a target id and a media id.
            GeoJsonImportRunner.RunOutcome outcome = runner.run(run.getId(),
                    (targetId, mediaId) -> annotationsFor(run, files, targetId, mediaId));
            // Reports are written only when the runner returns normally. A failure here raises
            // PostWriteReportException carrying the outcome, so the caller still learns what the
            // write did.
            report(run.getId(), outcome);
            return outcome;
        }

        /** Retries the cache refresh of the completed run of this version. */
        public GeoJsonImportRunner.RunOutcome recoverRefresh() throws SQLException {
            GeoJsonImportManifest.RunRecord run = manifest.getRun(profile.getName(), request.getVersion());
            // Only a completed run of this version can have its refresh retried; a missing run
            // fails the same way.
            if (run == null || run.getStatus() != GeoJsonImportManifest.RunStatus.COMPLETED) {
                throw new IllegalStateException("the run of this delivery has not completed");
            }
            // When no purge is pending, the run is marked completed again, with the flag argument
            // true, before the runner is invoked.
            if (!run.isCachePurgePending()) {
                manifest.markRunCompleted(run.getId(), true);
            }
            // No annotation source is passed, and unlike execute, no reports are written
            // afterwards.
            return runner.run(run.getId(), null);
        }

        /** Writes the reports of a run again from the manifest and a fresh audit. */
        public void regenerateReports(long runId, boolean strict) throws Exception {
            GeoJsonImportManifest.RunRecord run = manifest.getRunById(runId);
            // The run must belong to this session's profile, so its reports land under this
            // profile's directory.
            if (run == null || !run.getProfileName().equals(profile.getName())) {
                throw new IllegalArgumentException("unknown import run for this profile: " + runId);
            }
            // A null outcome leaves the summary's exitCode null. A failure still surfaces as
            // PostWriteReportException, with a null outcome.
            report(runId, null);
        }

        @Override
        public void close() throws Exception {
            // The manifest is closed even when closing the store throws.
            try {
                luna.close();
            } finally {
                manifest.close();
            }
        }

        private User operationUser() {
            // The request's user takes precedence; only a null request user falls back to the
            // profile's.
            String username = request.getOperationUsername() != null
                    ? request.getOperationUsername() : profile.getOperationUser();
            User user = luna.getInsight().getUser(username);
            if (user == null) {
                throw new OperationUserNotFoundException(username);
            }
            return user;
        }

        private GeoJsonImportManifest.RunRecord currentRun() throws SQLException {
            GeoJsonImportManifest.RunRecord run = manifest.getRun(profile.getName(), request.getVersion());
            if (run == null) {
                throw new IllegalStateException("no import run for this delivery");
            }
            return run;
        }

        /** Converts the target's file (found among the run's files) again for its media, under the run's new source. */
        private List<Annotation> annotationsFor(GeoJsonImportManifest.RunRecord run,
                Map<Long, GeoJsonImportManifest.FileRecord> files, long targetId, String mediaId) throws Exception {
            GeoJsonImportManifest.TargetRecord target = manifest.getTarget(targetId);
            // The target's file must be among the files listed for this run when execute started;
            // otherwise the target fails with IllegalStateException.
            GeoJsonImportManifest.FileRecord file = files.get(target.getFileId());
            if (file == null) {
                throw new IllegalStateException("target " + target.getId() + " has no file in run " + run.getId());
            }
            // The file is read again from the run's recorded input root, not the request's, at the
            // target's recorded width and height, with the runner's clock.
            GeoJsonImportModel.ConversionResult conversion = converter.convert(
                    Path.of(run.getInputRoot()).resolve(file.getRelativePath()), mediaId,
                    target.getWidth(), target.getHeight(), profile, runner.getClock());
            // A single conversion issue stops this target, rather than writing the annotations
            // that did convert.
            if (!conversion.getIssues().isEmpty()) {
                throw new IllegalStateException("file no longer converts: " + file.getRelativePath());
            }
            // Every annotation is relabelled with the run's new source, whose JDBC rows
            // writeReports later counts in the integrity check.
            for (Annotation annotation : conversion.getAnnotations()) {
                annotation.setSource(run.getNewSource());
            }
            return conversion.getAnnotations();
        }

        /**
         * Both failure kinds become PostWriteReportException: a thrown exception gives
         * integrityFailure false with the cause, and a count mismatch gives true with no cause.
         */
        private void report(long runId, GeoJsonImportRunner.RunOutcome outcome) {
            boolean integrityFailure;
            try {
                integrityFailure = writeReports(runId, outcome);
            } catch (Exception e) {
                throw new PostWriteReportException("could not write the delivery reports", outcome, false, e);
            }
            // The mismatch is raised only after all four reports were written, so they remain
            // available for inspection.
            if (integrityFailure) {
                throw new PostWriteReportException("an imported target does not hold its expected annotations",
                        outcome, true, null);
            }
        }

        /** Writes the four reports; true when an imported target's new-source rows differ from its count. */
        private boolean writeReports(long runId, GeoJsonImportRunner.RunOutcome outcome) throws Exception {
            GeoJsonImportManifest.RunRecord run = manifest.getRunById(runId);
            // Only files whose status the planner counts as an exception get a row, with the path
            // and issue code CSV-quoted as needed.
            StringBuilder exceptions = new StringBuilder("relativePath,status,issueCode\n");
            StringBuilder targets = new StringBuilder();
            Set<String> mediaIds = new TreeSet<String>();
            Set<String> sources = new TreeSet<String>();
            // The new source is always audited, even when no target has prior sources, because the
            // integrity check needs its rows.
            sources.add(run.getNewSource());
            // A later imported target on the same media overwrites an earlier one: with two
            // imported targets on media M expecting 3 and 5, M's rows are compared against 5.
            Map<String, Integer> expectedByMedia = new LinkedHashMap<String, Integer>();
            int targetCount = 0;
            int imported = 0;
            int failed = 0;
            List<GeoJsonImportManifest.FileRecord> files = manifest.listFiles(runId);
            for (GeoJsonImportManifest.FileRecord file : files) {
                if (GeoJsonImportPlanner.isException(file.getStatus())) {
                    exceptions.append(csv(file.getRelativePath())).append(',').append(file.getStatus())
                            .append(',').append(csv(file.getIssueCode())).append('\n');
                }
                for (GeoJsonImportManifest.TargetRecord target : manifest.listTargets(file.getId())) {
                    targetCount++;
                    mediaIds.add(target.getMediaId());
                    // Prior sources of every target join the audit set, whatever the target's
                    // state.
                    for (GeoJsonImportManifest.PriorSourceRecord prior : manifest.listTargetPriorSources(target.getId())) {
                        sources.add(prior.getSourceKey());
                    }
                    // Targets in any other state count toward targets but toward neither imported
                    // nor failed.
                    if (target.getState() == GeoJsonImportModel.TargetState.IMPORTED) {
                        imported++;
                        expectedByMedia.put(target.getMediaId(), target.getExpectedCount());
                    } else if (target.getState() == GeoJsonImportModel.TargetState.FAILED) {
                        failed++;
                    }
                    // One JSON object per line, for each target of each file in manifest order,
                    // whatever its state.
                    ObjectNode line = JSON.createObjectNode();
                    line.put("targetId", target.getId());
                    line.put("relativePath", file.getRelativePath());
                    line.put("mediaId", target.getMediaId());
                    // String.valueOf turns a null match method into the text "null" rather than a
                    // JSON null.
                    line.put("matchMethod", String.valueOf(target.getMatchMethod()));
                    line.put("expectedCount", target.getExpectedCount());
                    line.put("state", target.getState().name());
                    line.put("lastError", target.getLastError());
                    targets.append(JSON.writeValueAsString(line)).append('\n');
                }
            }
            // A fresh audit over the media of all targets, not only ready or imported ones,
            // covering the new source and every prior source.
            GeoJsonAnnotationAuditStore.AuditResult audit = auditStore.audit(new ArrayList<String>(mediaIds),
                    sources, new TreeSet<String>(profile.getProtectedSources()));
            StringBuilder sourceAudit = new StringBuilder("mediaId,sourceKey,store,classification,rowCount,sortedIdSha256\n");
            Map<String, Integer> newSourceRows = new LinkedHashMap<String, Integer>();
            for (GeoJsonAnnotationAuditStore.SourceBaseline baseline : audit.getSourceBaselines()) {
                sourceAudit.append(csv(baseline.getMediaId())).append(',').append(csv(baseline.getSourceKey()))
                        .append(',').append(baseline.getStoreName()).append(',').append(baseline.getClassification())
                        .append(',').append(baseline.getRowCount()).append(',').append(baseline.getSortedIdSha256())
                        .append('\n');
                // Only JDBC rows of the new source are counted; rows of that source from any other
                // store appear in source-audit.csv but take no part in the check.
                if (baseline.getStoreName() == GeoJsonImportManifest.StoreName.JDBC
                        && run.getNewSource().equals(baseline.getSourceKey())) {
                    newSourceRows.put(baseline.getMediaId(), baseline.getRowCount());
                }
            }
            boolean integrityFailure = false;
            // Any imported media with no new-source JDBC baseline, or with a different count, sets
            // the flag: expected 4 against 3 rows fails, and so does expected 0 when that media
            // has no baseline at all.
            for (Map.Entry<String, Integer> expected : expectedByMedia.entrySet()) {
                Integer rows = newSourceRows.get(expected.getKey());
                if (rows == null || rows.intValue() != expected.getValue().intValue()) {
                    integrityFailure = true;
                }
            }
            ObjectNode summary = JSON.createObjectNode();
            summary.put("profile", run.getProfileName());
            summary.put("version", run.getVersion());
            summary.put("runId", run.getId());
            summary.put("newSource", run.getNewSource());
            // The status is read from the manifest at report time, so regenerated reports show the
            // run's current status.
            summary.put("status", run.getStatus().name());
            summary.put("files", files.size());
            summary.put("targets", targetCount);
            summary.put("imported", imported);
            summary.put("failed", failed);
            if (outcome == null) {
                summary.putNull("exitCode");
            } else {
                summary.put("exitCode", outcome.getExitCode());
            }
            summary.put("cachePurgePending", run.isCachePurgePending());
            summary.put("integrityFailure", integrityFailure);
            Path dir = environment.reportDir(run.getProfileName(), run.getVersion());
            // Reports replace any earlier ones of the same profile and version, including those
            // written by a regeneration.
            Files.createDirectories(dir);
            write(dir, "exceptions.csv", exceptions.toString());
            write(dir, "source-audit.csv", sourceAudit.toString());
            write(dir, "targets.ndjson", targets.toString());
            // Written last, so once a new summary appears, the other three reports of the same
            // pass are already in place.
            write(dir, SUMMARY_REPORT, JSON.writerWithDefaultPrettyPrinter().writeValueAsString(summary) + "\n");
            return integrityFailure;
        }
    }

    /**
     * Checks the runtime properties of the profile's target against the target, starts the
     * importer runtime on them (database, annotation index, facade) and logs the cache purge in
     * with their credentials. A relative runtimeConfig path lies in the profiles directory.
     */
    static Luna openRuntime(GeoJsonImportProfile profile, Path profilesDir) throws IOException {
        // Resolved against the profiles directory; an absolute runtimeConfig replaces that
        // directory outright, as Path.resolve does.
        Path config = profilesDir.resolve(profile.getTarget().getRuntimeConfig());
        Properties properties = new Properties();
        try (InputStream input = Files.newInputStream(config)) {
            properties.load(input);
        }
        // validateEnvironment runs before start, so a failing check leaves nothing started.
        GeoJsonImportRuntime.validateEnvironment(properties, profile.getTarget());
        final GeoJsonImportRuntime runtime = GeoJsonImportRuntime.start(properties, profile.getTarget(), false);
        final GeoJsonCachePurgeClient purger;
        // If building the purge client throws, the already started runtime is closed before
        // rethrowing, since no Luna exists yet to own it.
        try {
            purger = new GeoJsonCachePurgeClient(profile.getTarget().getApplicationBaseUrl(), properties);
        } catch (RuntimeException e) {
            runtime.close();
            throw e;
        }
        // Closing the returned store closes the runtime that supplies its database, annotation DAO
        // and facade.
        return new Luna() {
            @Override public DataSource getDataSource() { return runtime.getDataSource(); }
            @Override public SolrServerAnnotationDAO getSolrAnnotationDao() { return runtime.getSolrAnnotationDao(); }
            @Override public InsightFacade getInsight() { return runtime.getInsight(); }
            @Override public GeoJsonImportRunner.CachePurger getCachePurger() { return purger; }
            @Override public void close() { runtime.close(); }
        };
    }

    /**
     * The LinkedHashMaps fix the key order, so the same profile values serialise to the same text
     * on every call. openRun receives this text as the profile's immutable form.
     */
    private static String immutableProfileJson(GeoJsonImportProfile profile) throws IOException {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        values.put("name", profile.getName());
        values.put("operationUser", profile.getOperationUser());
        values.put("newCollectionApproved", profile.isNewCollectionApproved());
        values.put("crs", profile.getCrs());
        values.put("pixelTolerance", profile.getPixelTolerance());
        values.put("geographicTolerance", profile.getGeographicTolerance());
        values.put("initialPriorSources", profile.getInitialPriorSources());
        values.put("protectedSources", profile.getProtectedSources());
        GeoJsonImportProfile.TargetEnvironment target = profile.getTarget();
        Map<String, Object> targetValues = new LinkedHashMap<String, Object>();
        targetValues.put("name", target.getName());
        targetValues.put("runtimeConfig", target.getRuntimeConfig());
        targetValues.put("applicationBaseUrl", target.getApplicationBaseUrl());
        targetValues.put("iiifBaseUrl", target.getIiifBaseUrl());
        targetValues.put("expectedJdbcHost", target.getExpectedJdbcHost());
        targetValues.put("expectedJdbcDatabase", target.getExpectedJdbcDatabase());
        targetValues.put("expectedSolrHost", target.getExpectedSolrHost());
        targetValues.put("expectedAnnotationCore", target.getExpectedAnnotationCore());
        targetValues.put("collectionCode", target.getCollectionCode());
        targetValues.put("queryField", target.getQueryField());
        values.put("target", targetValues);
        StringWriter json = new StringWriter();
        JSON.writeValue(json, values);
        return json.toString();
    }

    /** Writes next to the final name first, so a reader never sees half a report. */
    private static void write(Path dir, String name, String content) throws IOException {
        // The partial file sits in the same directory so the move can be atomic, and
        // REPLACE_EXISTING lets a later pass overwrite reports. On a file system without atomic
        // moves, the move throws rather than falling back to a copy.
        Path partial = dir.resolve(name + ".part");
        Files.write(partial, content.getBytes(StandardCharsets.UTF_8));
        Files.move(partial, dir.resolve(name), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    /**
     * Null becomes empty. Only values holding a comma, quote or newline are quoted, with inner
     * quotes doubled: a"b,c becomes "a""b,c".
     */
    private static String csv(String value) {
        if (value == null) {
            return "";
        }
        if (value.indexOf(',') < 0 && value.indexOf('"') < 0 && value.indexOf('\n') < 0) {
            return value;
        }
        return '"' + value.replace("\"", "\"\"") + '"';
    }

    /** Plain HTTP GET for the match resolver; anything but 200 is an IOException. */
    private static final class HttpTransport implements GeoJsonMatchResolver.Transport {
        /**
         * One client per transport with a 30-second connect timeout; each request adds its own
         * 60-second overall timeout.
         */
        private final HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(30)).build();

        @Override
        public String get(URI uri) throws IOException {
            try {
                HttpResponse<String> response = client.send(HttpRequest.newBuilder(uri)
                        .timeout(Duration.ofSeconds(60)).GET().build(), HttpResponse.BodyHandlers.ofString());
                // Any status other than 200 fails the lookup, including redirects and 204, since
                // the client's default policy does not follow redirects.
                if (response.statusCode() != 200) {
                    throw new IOException("HTTP " + response.statusCode() + " from " + uri);
                }
                return response.body();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException("interrupted", e);
            }
        }
    }
}
