/*
 * Builds an import plan for one open run by checking that the run still matches the caller's
 * profile, input root and version, then walking the input root and sorting every GeoJSON file into
 * a status, recording each status in the manifest as it goes. For each file, `planFile` hashes the
 * bytes, reuses or fills the lookup cache, asks the resolver for media targets and has the
 * converter validate the file before target rows are written. After the per-file pass, files that
 * were recorded earlier but not delivered now, files that share a media ID, and a new source that
 * clashes with a prior or protected source all overwrite the statuses already chosen. Everything
 * the plan decides is kept in the manifest, and the mutable `WorkFile` list carries the in-memory
 * view between passes. The returned plan lists every file, and it offers as ready only the targets
 * of files with no exception status, or none at all in strict mode.
 */
package com.selmevia.insight.web.geojson;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Stream;

/**
 * Resolves a durable run revision into an authoritative import plan.
 */
public final class GeoJsonImportPlanner {
    /**
     * Hashed as the override part of the lookup cache key when the profile has no override for a
     * path, so a path without an override still gets a fixed key component.
     */
    private static final String NO_OVERRIDE = "<no-override>";
    /**
     * Issue code given to every file when the new source clashes; `hasSourceCollision` looks for
     * this exact code in a finished plan.
     */
    static final String SOURCE_COLLISION_CODE = "NEW_SOURCE_SOURCE_COLLISION";

    /**
     * Called only on a lookup cache miss, with the path relative to the input root, the file's
     * SHA-256 hex and the profile; a null result or empty media ID list makes the file
     * NEEDS_MAPPING.
     */
    interface FilenameResolver {
        GeoJsonImportModel.MatchResult resolve(Path file,
                                               String sha256,
                                               GeoJsonImportProfile profile);
    }

    private final GeoJsonImportManifest manifest;
    private final FilenameResolver resolver;
    private final GeoJsonFeatureConverter converter;
    /**
     * Passed into every `convert` call, so tests can fix the time the converter sees.
     */
    private final Clock converterClock;
    /**
     * Serialises override revisions and lookup cache entries, and reads them back.
     */
    private final ObjectMapper json;

    public GeoJsonImportPlanner(GeoJsonImportManifest manifest,
                                FilenameResolver resolver,
                                GeoJsonFeatureConverter converter,
                                Clock clock) {
        if (manifest == null || resolver == null || converter == null || clock == null) {
            throw new IllegalArgumentException("manifest, resolver, converter, and clock are required");
        }
        this.manifest = manifest;
        this.resolver = resolver;
        this.converter = converter;
        this.converterClock = clock;
        this.json = new ObjectMapper();
    }

    /**
     * Uses the system UTC clock for the converter.
     */
    public static GeoJsonImportPlanner forRuntime(GeoJsonImportManifest manifest,
                                                  FilenameResolver resolver,
                                                  GeoJsonFeatureConverter converter) {
        return new GeoJsonImportPlanner(manifest, resolver, converter, Clock.systemUTC());
    }

    Clock getConverterClock() {
        return converterClock;
    }

    /**
     * Hashes the profile fields that must not change while a run is open. Overrides are left out
     * on purpose, since revisions track them, so editing an override never changes this value.
     * Each field is written as `key=length:value` plus a newline, so a value containing `=` or a
     * newline cannot blur into its neighbour. Every scalar field and the target must be non-null,
     * because `append` reads the value's length.
     */
    public static String profileFingerprint(GeoJsonImportProfile profile) {
        if (profile == null) {
            throw new IllegalArgumentException("profile must not be null");
        }
        StringBuilder values = new StringBuilder();
        append(values, "name", profile.getName());
        append(values, "operationUser", profile.getOperationUser());
        append(values, "newCollectionApproved", String.valueOf(profile.isNewCollectionApproved()));
        append(values, "crs", profile.getCrs());
        append(values, "pixelTolerance", String.valueOf(profile.getPixelTolerance()));
        append(values, "geographicTolerance", String.valueOf(profile.getGeographicTolerance()));
        appendList(values, "initialPriorSources", profile.getInitialPriorSources());
        appendList(values, "protectedSources", profile.getProtectedSources());
        GeoJsonImportProfile.TargetEnvironment target = profile.getTarget();
        append(values, "target.name", target.getName());
        append(values, "target.runtimeConfig", target.getRuntimeConfig());
        append(values, "target.applicationBaseUrl", target.getApplicationBaseUrl());
        append(values, "target.iiifBaseUrl", target.getIiifBaseUrl());
        append(values, "target.expectedJdbcHost", target.getExpectedJdbcHost());
        append(values, "target.expectedJdbcDatabase", target.getExpectedJdbcDatabase());
        append(values, "target.expectedSolrHost", target.getExpectedSolrHost());
        append(values, "target.expectedAnnotationCore", target.getExpectedAnnotationCore());
        append(values, "target.collectionCode", target.getCollectionCode());
        append(values, "target.queryField", target.getQueryField());
        return sha256(values.toString());
    }

    /**
     * Runs the whole plan in a fixed order: preflight, override revision check, per-file planning,
     * missing files, duplicate media IDs, then source collision. Later steps overwrite the
     * statuses set by earlier ones. Manifest `SQLException`s come out as `IOException`.
     */
    public GeoJsonImportModel.PlanResult plan(long runId,
                                              Path inputRoot,
                                              GeoJsonImportProfile profile,
                                              String version,
                                              boolean strict) throws IOException {
        if (inputRoot == null || profile == null || version == null) {
            throw new IllegalArgumentException("inputRoot, profile, and version are required");
        }
        try {
        // Runs before anything is written, so a mismatched or closed run leaves the manifest
        // untouched.
        GeoJsonImportManifest.RunRecord run = preflightRun(runId, inputRoot, profile, version);
        String newSource = run.getNewSource();
        // Comes before discovery, so a forbidden override change stops planning before any file
        // rows are upserted.
        ensureReviewedRevisionIsSafe(run, profile);
        List<Path> discovered = discover(inputRoot);
        Set<String> delivered = new HashSet<String>();
        List<WorkFile> work = new ArrayList<WorkFile>();
        // `discover` returns files sorted by relative path, which keeps the order of the work list
        // and the plan stable between passes.
        for (Path file : discovered) {
            String relativePath = relativePath(inputRoot, file);
            delivered.add(relativePath);
            work.add(planFile(runId, file, relativePath, profile));
        }
        // Files from earlier passes that are absent now are re-marked with their stored checksum.
        // They take no targets, so they count as exceptions.
        for (GeoJsonImportManifest.FileRecord existing : manifest.listFiles(runId)) {
            if (!delivered.contains(existing.getRelativePath())) {
                manifest.upsertFile(runId, existing.getRelativePath(), existing.getSha256(),
                    GeoJsonImportModel.FileStatus.MISSING_FROM_DELIVERY, "MISSING_FROM_DELIVERY");
                work.add(WorkFile.problem(existing.getRelativePath(), existing.getSha256(),
                    GeoJsonImportModel.FileStatus.MISSING_FROM_DELIVERY, "MISSING_FROM_DELIVERY",
                    "file is absent from this delivery"));
            }
        }
        // Duplicate media IDs are handled first; a source collision then turns every file INVALID,
        // including those just moved to NEEDS_MAPPING.
        quarantineCollisions(runId, work);
        String sourceCollision = findSourceCollision(run, profile, newSource);
        if (sourceCollision != null) {
            quarantineSourceCollision(runId, work, newSource, sourceCollision);
        }
        List<GeoJsonImportModel.PlannedFile> files = new ArrayList<GeoJsonImportModel.PlannedFile>();
        List<GeoJsonImportModel.ResolvedTarget> ready = new ArrayList<GeoJsonImportModel.ResolvedTarget>();
        boolean hasException = false;
        // Example: one READY file with two targets and one NEEDS_MAPPING file give two ready
        // targets and `hasException` true, and strict mode then clears both targets.
        for (WorkFile item : work) {
            files.add(item.toPlannedFile());
            if (isException(item.status)) {
                hasException = true;
            } else {
                ready.addAll(item.targets);
            }
        }
        // Strict mode is all-or-nothing for targets, but `files` still reports every file with its
        // status and issues.
        if (strict && hasException) {
            ready.clear();
        }
        return new GeoJsonImportModel.PlanResult(runId, version, newSource, files, ready);
        } catch (SQLException e) {
            throw new IOException("could not persist GeoJSON import plan", e);
        }
    }

    /**
     * Loads the run and rejects it unless it is OPEN and its profile name, version, normalised
     * absolute input root and immutable profile fingerprint all match. This way a relative and an
     * absolute spelling of the same root are accepted alike.
     */
    private GeoJsonImportManifest.RunRecord preflightRun(long runId,
                                                         Path inputRoot,
                                                         GeoJsonImportProfile profile,
                                                         String version) throws SQLException {
        GeoJsonImportManifest.RunRecord run = manifest.getRunById(runId);
        if (run == null) {
            throw new IllegalStateException("unknown import run: " + runId);
        }
        if (run.getStatus() != GeoJsonImportManifest.RunStatus.OPEN) {
            throw new IllegalStateException("import run is not open");
        }
        if (!run.getProfileName().equals(profile.getName())
                || !run.getVersion().equals(version)
                || !run.getInputRoot().equals(inputRoot.toAbsolutePath().normalize().toString())) {
            throw new IllegalStateException("profile, input root, or version does not match the open run");
        }
        if (!run.getImmutableProfileSha256().equals(profileFingerprint(profile))) {
            throw new IllegalStateException("non-override profile values changed within an open run");
        }
        return run;
    }

    /**
     * Compares the sorted override map's hash with the active revision and returns early when they
     * match. Otherwise it checks every path whose override was added, removed or changed. Example:
     * previous {a: X} and desired {a: Y, b: Z} check both a and b. Any such path whose file has a
     * target at or past SAVING_NEW aborts the plan.
     */
    private void ensureReviewedRevisionIsSafe(GeoJsonImportManifest.RunRecord run,
                                              GeoJsonImportProfile profile)
        throws SQLException, IOException {
        GeoJsonImportManifest.RevisionRecord active =
            manifest.getRevision(run.getId(), run.getActiveRevision());
        if (active == null) {
            throw new IllegalStateException("open run has no active revision");
        }
        // Sorted copy so the hash does not depend on the profile map's iteration order.
        Map<String, String> desired = new TreeMap<String, String>(profile.getOverrides());
        String desiredHash = overridesHash(desired);
        if (desiredHash.equals(active.getOverridesSha256())) {
            return;
        }
        // Parses the active revision's stored override JSON to find which keys differ.
        @SuppressWarnings("unchecked")
        Map<String, String> previous = json.readValue(active.getOverridesJson(),
            new TypeReference<Map<String, String>>() {});
        Set<String> changedPaths = new HashSet<String>();
        changedPaths.addAll(previous.keySet());
        changedPaths.addAll(desired.keySet());
        for (String path : changedPaths) {
            String before = previous.get(path);
            String after = desired.get(path);
            if (same(before, after)) {
                continue;
            }
            GeoJsonImportManifest.FileRecord file = manifest.getFile(run.getId(), path);
            // Paths that have no file record yet have no targets, so changing their override is
            // always allowed.
            if (file == null) {
                continue;
            }
            for (GeoJsonImportManifest.TargetRecord target : manifest.listTargets(file.getId())) {
                // Relies on the declaration order of `TargetState`: every state declared from
                // SAVING_NEW onward counts as saving begun.
                if (target.getState().ordinal() >= GeoJsonImportModel.TargetState.SAVING_NEW.ordinal()) {
                    throw new IllegalStateException("cannot revise a mapping after target saving began: " + path);
                }
            }
        }
        // Reached only after every changed path has passed, so a rejected change adds no revision.
        manifest.addRevision(run.getId(), desired);
    }

    /**
     * Decides one file's status, checking in this order: size cap, checksum conflict with started
     * targets, cached lookup, then fresh resolution.
     */
    private WorkFile planFile(long runId,
                              Path file,
                              String relativePath,
                              GeoJsonImportProfile profile) throws SQLException, IOException {
        // The size is checked before hashing, so an oversized file is never read. Its checksum
        // column holds a marker such as `FILE_TOO_LARGE:12345` instead of a hash.
        long cap = converter.maxGeoJsonBytes();
        long size = Files.size(file);
        if (size > cap) {
            String marker = "FILE_TOO_LARGE:" + size;
            manifest.upsertFile(runId, relativePath, marker, GeoJsonImportModel.FileStatus.INVALID, "FILE_TOO_LARGE");
            return WorkFile.problem(relativePath, marker, GeoJsonImportModel.FileStatus.INVALID,
                "FILE_TOO_LARGE", "GeoJSON file is " + size + " bytes, exceeding the " + cap + "-byte import limit");
        }
        String checksum = sha256Stream(file);
        GeoJsonImportManifest.FileRecord old = manifest.getFile(runId, relativePath);
        // A changed checksum is a conflict only if some target has started saving. The old
        // checksum is kept in the record so it still describes the bytes being saved. Without
        // started targets, the new bytes simply replace the old ones.
        if (old != null && !checksum.equals(old.getSha256()) && hasStartedTarget(old.getId())) {
            manifest.upsertFile(runId, relativePath, old.getSha256(), GeoJsonImportModel.FileStatus.VERSION_CONFLICT,
                "VERSION_CONFLICT");
            return WorkFile.problem(relativePath, old.getSha256(), GeoJsonImportModel.FileStatus.VERSION_CONFLICT,
                "VERSION_CONFLICT", "file bytes changed after annotation saving began");
        }
        // Records the new checksum with no issue and reads the row back for its ID. `old` was read
        // before this overwrite, which is why later checks use `old` for the previous status.
        manifest.upsertFile(runId, relativePath, checksum, GeoJsonImportModel.FileStatus.DISCOVERED, null);
        GeoJsonImportManifest.FileRecord current = manifest.getFile(runId, relativePath);

        // The cache key includes the profile name, path, checksum, profile fingerprint and this
        // path's override hash, so changing one path's override invalidates only that path's
        // entry.
        String resolverConfig = profileFingerprint(profile);
        String overrideHash = sha256(profile.getOverrides().containsKey(relativePath)
            ? profile.getOverrides().get(relativePath) : NO_OVERRIDE);
        String cached = manifest.getLookupCacheEntry(profile.getName(), relativePath, checksum,
            resolverConfig, overrideHash);
        if (cached != null) {
            // A cached `null` marks an earlier resolver miss; the file stays NEEDS_MAPPING without
            // asking the resolver again.
            GeoJsonImportModel.MatchResult match = cachedMatch(cached);
            if (match == null) {
                manifest.upsertFile(runId, relativePath, checksum, GeoJsonImportModel.FileStatus.NEEDS_MAPPING,
                    "NEEDS_MAPPING");
                return WorkFile.problem(relativePath, checksum, GeoJsonImportModel.FileStatus.NEEDS_MAPPING,
                    "NEEDS_MAPPING", "no media target was resolved");
            }
            // The same bytes that were INVALID before are not converted again, and the stored
            // issue code is reused. When that code is null, the plan issue falls back to
            // `INVALID`.
            if (old != null && old.getSha256().equals(checksum)
                    && old.getStatus() == GeoJsonImportModel.FileStatus.INVALID) {
                manifest.upsertFile(runId, relativePath, checksum, GeoJsonImportModel.FileStatus.INVALID,
                    old.getIssueCode());
                return WorkFile.problem(relativePath, checksum, GeoJsonImportModel.FileStatus.INVALID,
                    old.getIssueCode() == null ? "INVALID" : old.getIssueCode(), "cached conversion was invalid");
            }
            // UNCHANGED only when every matched media ID already has a stored target. Example:
            // three matched IDs and two stored targets lead to a full convert-and-persist.
            List<GeoJsonImportModel.ResolvedTarget> existing = currentTargets(current.getId(), relativePath, match);
            if (existing.size() == match.getMediaIds().size()) {
                manifest.upsertFile(runId, relativePath, checksum, GeoJsonImportModel.FileStatus.UNCHANGED, null);
                return WorkFile.ready(relativePath, checksum, GeoJsonImportModel.FileStatus.UNCHANGED, existing);
            }
            return convertAndPersist(runId, current.getId(), file, relativePath, checksum, profile, match);
        }

        // The resolver gets the relative path on the file's own file system, not the absolute
        // location.
        GeoJsonImportModel.MatchResult resolved = resolver.resolve(file.getFileSystem().getPath(relativePath),
            checksum, profile);
        // Written before the result is checked, so misses are cached too, as the literal `null`.
        manifest.putLookupCacheEntry(profile.getName(), relativePath, checksum,
            resolverConfig, overrideHash, cacheJson(resolved));
        if (resolved == null || resolved.getMediaIds().isEmpty()) {
            manifest.upsertFile(runId, relativePath, checksum, GeoJsonImportModel.FileStatus.NEEDS_MAPPING,
                "NEEDS_MAPPING");
            return WorkFile.problem(relativePath, checksum, GeoJsonImportModel.FileStatus.NEEDS_MAPPING,
                "NEEDS_MAPPING", "no media target was resolved");
        }
        return convertAndPersist(runId, current.getId(), file, relativePath, checksum, profile, resolved);
    }

    /**
     * Converts the file once against the first media ID and the match's width and height. The
     * resulting annotation count becomes the expected count of every target, and each target is
     * upserted PENDING. Any conversion issue makes the file INVALID with the first issue's code in
     * the manifest while keeping all issues in the plan, and no targets are written.
     */
    private WorkFile convertAndPersist(long runId,
                                       long fileId,
                                       Path file,
                                       String relativePath,
                                       String checksum,
                                       GeoJsonImportProfile profile,
                                       GeoJsonImportModel.MatchResult match) throws SQLException {
        GeoJsonImportModel.ConversionResult conversion = converter.convert(file,
            match.getMediaIds().get(0), match.getWidth(), match.getHeight(), profile, converterClock);
        if (!conversion.getIssues().isEmpty()) {
            GeoJsonImportModel.ValidationIssue issue = conversion.getIssues().get(0);
            manifest.upsertFile(runId, relativePath, checksum, GeoJsonImportModel.FileStatus.INVALID,
                issue.getCode());
            return new WorkFile(relativePath, checksum, GeoJsonImportModel.FileStatus.INVALID,
                Collections.<GeoJsonImportModel.ResolvedTarget>emptyList(), conversion.getIssues());
        }
        List<GeoJsonImportModel.ResolvedTarget> targets = new ArrayList<GeoJsonImportModel.ResolvedTarget>();
        for (String mediaId : match.getMediaIds()) {
            GeoJsonImportManifest.TargetRecord target = manifest.upsertTarget(fileId, mediaId,
                match.getMethod(), match.getWidth(), match.getHeight(),
                conversion.getAnnotations().size(), GeoJsonImportModel.TargetState.PENDING);
            targets.add(resolvedTarget(target, relativePath));
        }
        manifest.upsertFile(runId, relativePath, checksum, GeoJsonImportModel.FileStatus.READY, null);
        return WorkFile.ready(relativePath, checksum, GeoJsonImportModel.FileStatus.READY, targets);
    }

    /**
     * Returns stored targets in the match's media ID order and skips IDs that have no stored row,
     * so a shorter result means some targets are missing.
     */
    private List<GeoJsonImportModel.ResolvedTarget> currentTargets(long fileId,
                                                                   String relativePath,
                                                                   GeoJsonImportModel.MatchResult match)
        throws SQLException {
        Map<String, GeoJsonImportManifest.TargetRecord> stored =
            new HashMap<String, GeoJsonImportManifest.TargetRecord>();
        for (GeoJsonImportManifest.TargetRecord target : manifest.listTargets(fileId)) {
            stored.put(target.getMediaId(), target);
        }
        List<GeoJsonImportModel.ResolvedTarget> result =
            new ArrayList<GeoJsonImportModel.ResolvedTarget>();
        for (String mediaId : match.getMediaIds()) {
            GeoJsonImportManifest.TargetRecord target = stored.get(mediaId);
            if (target != null) {
                result.add(resolvedTarget(target, relativePath));
            }
        }
        return result;
    }

    /**
     * True as soon as one target of the file has reached SAVING_NEW or a later state, again by
     * enum order.
     */
    private boolean hasStartedTarget(long fileId) throws SQLException {
        for (GeoJsonImportManifest.TargetRecord target : manifest.listTargets(fileId)) {
            if (target.getState().ordinal() >= GeoJsonImportModel.TargetState.SAVING_NEW.ordinal()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks for the new source among the run's approved initial prior sources, then the profile's
     * protected sources, then the prior sources of every target in the run, and describes the
     * first hit. Null means no clash. The third scan runs after per-file planning, so it includes
     * targets upserted in this pass.
     */
    private String findSourceCollision(GeoJsonImportManifest.RunRecord run,
                                       GeoJsonImportProfile profile,
                                       String newSource) throws SQLException {
        for (String source : run.getApprovedInitialPriorSources()) {
            if (newSource.equals(source)) {
                return "effective prior source " + source;
            }
        }
        for (String source : profile.getProtectedSources()) {
            if (newSource.equals(source)) {
                return "protected source " + source;
            }
        }
        for (GeoJsonImportManifest.FileRecord file : manifest.listFiles(run.getId())) {
            for (GeoJsonImportManifest.TargetRecord target : manifest.listTargets(file.getId())) {
                for (GeoJsonImportManifest.PriorSourceRecord prior :
                    manifest.listTargetPriorSources(target.getId())) {
                    if (newSource.equals(prior.getSourceKey())) {
                        return "effective target prior source " + prior.getSourceKey();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Lets callers detect a source clash in a finished plan by scanning for
     * `SOURCE_COLLISION_CODE`.
     */
    static boolean hasSourceCollision(GeoJsonImportModel.PlanResult plan) {
        for (GeoJsonImportModel.PlannedFile file : plan.getFiles()) {
            for (GeoJsonImportModel.ValidationIssue issue : file.getIssues()) {
                if (SOURCE_COLLISION_CODE.equals(issue.getCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Turns every work file INVALID with one shared issue, including ready and missing ones.
     * Targets stay on the item but are dropped from `ready`, because INVALID is an exception
     * status.
     */
    private void quarantineSourceCollision(long runId,
                                           List<WorkFile> work,
                                           String newSource,
                                           String collisionDescription) throws SQLException {
        String message = "new source " + newSource + " conflicts with " + collisionDescription;
        for (WorkFile item : work) {
            item.status = GeoJsonImportModel.FileStatus.INVALID;
            item.issues = Collections.singletonList(new GeoJsonImportModel.ValidationIssue(
                item.relativePath, null, SOURCE_COLLISION_CODE, message));
            manifest.upsertFile(runId, item.relativePath, item.sha256,
                GeoJsonImportModel.FileStatus.INVALID, SOURCE_COLLISION_CODE);
        }
    }

    /**
     * Groups READY and UNCHANGED files by media ID. Every file in a group of two or more becomes
     * NEEDS_MAPPING and loses all its targets. Example: a.json maps to M1 and b.json maps to M1
     * and M2; both are quarantined, so M2 is not planned either.
     */
    private void quarantineCollisions(long runId, List<WorkFile> work) throws SQLException {
        Map<String, List<WorkFile>> byMediaId = new HashMap<String, List<WorkFile>>();
        for (WorkFile item : work) {
            if (item.status != GeoJsonImportModel.FileStatus.READY
                    && item.status != GeoJsonImportModel.FileStatus.UNCHANGED) {
                continue;
            }
            for (GeoJsonImportModel.ResolvedTarget target : item.targets) {
                List<WorkFile> files = byMediaId.get(target.getMediaId());
                if (files == null) {
                    files = new ArrayList<WorkFile>();
                    byMediaId.put(target.getMediaId(), files);
                }
                // `WorkFile` has no `equals`, so this identity check stops a file that lists the
                // same media ID twice from counting as two files.
                if (!files.contains(item)) {
                    files.add(item);
                }
            }
        }
        for (Map.Entry<String, List<WorkFile>> entry : byMediaId.entrySet()) {
            if (entry.getValue().size() < 2) {
                continue;
            }
            // A file in several duplicate groups keeps the issue from whichever group `HashMap`
            // iterates last.
            for (WorkFile item : entry.getValue()) {
                item.status = GeoJsonImportModel.FileStatus.NEEDS_MAPPING;
                item.targets = Collections.<GeoJsonImportModel.ResolvedTarget>emptyList();
                item.issues = Collections.singletonList(new GeoJsonImportModel.ValidationIssue(
                    item.relativePath, null, "DUPLICATE_TARGET",
                    "multiple files resolve to media ID " + entry.getKey()));
                manifest.upsertFile(runId, item.relativePath, item.sha256,
                    GeoJsonImportModel.FileStatus.NEEDS_MAPPING, "DUPLICATE_TARGET");
            }
        }
    }

    /**
     * Walks the root recursively and keeps regular files with a GeoJSON-like extension. It sorts
     * them by forward-slash relative path rather than walk order.
     */
    private List<Path> discover(Path inputRoot) throws IOException {
        List<Path> files = new ArrayList<Path>();
        // try-with-resources closes the directory stream that `Files.walk` holds open.
        try (Stream<Path> paths = Files.walk(inputRoot)) {
            Iterator<Path> iterator = paths.iterator();
            while (iterator.hasNext()) {
                Path path = iterator.next();
                if (Files.isRegularFile(path) && isGeoJson(path.getFileName().toString())) {
                    files.add(path);
                }
            }
        }
        Collections.sort(files, new Comparator<Path>() {
            @Override
            public int compare(Path left, Path right) {
                return relativePath(inputRoot, left).compareTo(relativePath(inputRoot, right));
            }
        });
        return files;
    }

    private static boolean isGeoJson(String name) {
        // A fixed locale keeps case folding independent of the default locale, so `.JSON` always
        // matches.
        String lower = name.toLowerCase(Locale.ENGLISH);
        return lower.endsWith(".json") || lower.endsWith(".geojson");
    }

    /**
     * Example: root `/in` and file `/in/a/b.json` give `a/b.json`. Backslashes become slashes so
     * keys look the same on every platform.
     */
    private static String relativePath(Path root, Path file) {
        return root.toAbsolutePath().normalize()
            .relativize(file.toAbsolutePath().normalize())
            .toString().replace('\\', '/');
    }

    /**
     * Stores a miss as the literal `null` and a hit as `mediaIds`, `method` (the enum name),
     * `width` and `height`, in that fixed order.
     */
    private String cacheJson(GeoJsonImportModel.MatchResult match) throws IOException {
        if (match == null || match.getMediaIds().isEmpty()) {
            return "null";
        }
        Map<String, Object> value = new LinkedHashMap<String, Object>();
        value.put("mediaIds", match.getMediaIds());
        value.put("method", match.getMethod().name());
        value.put("width", match.getWidth());
        value.put("height", match.getHeight());
        return json.writeValueAsString(value);
    }

    /**
     * Reverses `cacheJson`. An entry missing any field raises `IOException`, and an unknown method
     * name makes `valueOf` throw `IllegalArgumentException`.
     */
    private GeoJsonImportModel.MatchResult cachedMatch(String value) throws IOException {
        if (value == null || "null".equals(value.trim())) {
            return null;
        }
        JsonNode node = json.readTree(value);
        if (node != null && node.has("mediaIds") && node.get("mediaIds").isArray()
                && node.has("method") && node.has("width") && node.has("height")) {
            List<String> ids = new ArrayList<String>();
            for (JsonNode id : node.get("mediaIds")) {
                ids.add(id.asText());
            }
            return new GeoJsonImportModel.MatchResult(ids,
                GeoJsonImportModel.MatchMethod.valueOf(node.get("method").asText()),
                node.get("width").asInt(), node.get("height").asInt());
        }
        throw new IOException("invalid durable lookup cache entry");
    }

    /**
     * Sorts the keys before serialising, so equal maps always give the same hash.
     */
    private String overridesHash(Map<String, String> overrides) throws IOException {
        return sha256(json.writeValueAsString(new TreeMap<String, String>(overrides)));
    }

    private static GeoJsonImportModel.ResolvedTarget resolvedTarget(
        GeoJsonImportManifest.TargetRecord target, String relativePath) {
        return new GeoJsonImportModel.ResolvedTarget(target.getId(), relativePath, target.getMediaId(),
            target.getMatchMethod(), target.getWidth(), target.getHeight(),
            target.getExpectedCount(), target.getState());
    }

    /**
     * These four statuses exclude a file's targets from `ready` and trigger strict mode; READY and
     * UNCHANGED do not.
     */
    static boolean isException(GeoJsonImportModel.FileStatus status) {
        return status == GeoJsonImportModel.FileStatus.NEEDS_MAPPING
            || status == GeoJsonImportModel.FileStatus.INVALID
            || status == GeoJsonImportModel.FileStatus.MISSING_FROM_DELIVERY
            || status == GeoJsonImportModel.FileStatus.VERSION_CONFLICT;
    }

    /**
     * Example: key `crs` with value `abc` writes `crs=3:abc` and a newline.
     */
    private static void append(StringBuilder builder, String key, String value) {
        builder.append(key).append('=').append(value.length()).append(':').append(value).append('\n');
    }

    /**
     * Writes the element count first, then each element under the same key. Example: [`x`, `yz`]
     * writes `k=2`, `k=1:x`, `k=2:yz`, so an empty list and a list holding one empty string hash
     * differently.
     */
    private static void appendList(StringBuilder builder, String key, List<String> values) {
        builder.append(key).append('=').append(values.size()).append('\n');
        for (String value : values) {
            append(builder, key, value);
        }
    }

    /**
     * Null-safe equality; two nulls count as the same, so a key absent from both maps is
     * unchanged.
     */
    private static boolean same(String left, String right) {
        return left == null ? right == null : left.equals(right);
    }

    private static String sha256(String value) {
        return sha256(value.getBytes(StandardCharsets.UTF_8));
    }

    private static String sha256(byte[] value) {
        return hex(newSha256().digest(value));
    }

    /**
     * Streams the file through an 8 KiB buffer, so memory use does not grow with file size.
     */
    private static String sha256Stream(Path file) throws IOException {
        MessageDigest digest = newSha256();
        byte[] buffer = new byte[8192];
        try (InputStream input = Files.newInputStream(file)) {
            int read;
            while ((read = input.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        }
        return hex(digest.digest());
    }

    /**
     * Every Java platform must provide SHA-256, so the checked exception is rethrown unchecked.
     */
    private static MessageDigest newSha256() {
        try {
            return MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("SHA-256 is unavailable", e);
        }
    }

    /**
     * Lowercase hex, two digits per byte. Masking with `0xff` stops sign extension, so byte -1
     * gives `ff`, and a single digit is zero-padded, so 10 gives `0a`.
     */
    private static String hex(byte[] digest) {
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte part : digest) {
            String digits = Integer.toHexString(part & 0xff);
            if (digits.length() == 1) {
                hex.append('0');
            }
            hex.append(digits);
        }
        return hex.toString();
    }

    /**
     * Path and checksum are fixed, but status, targets and issues stay mutable so the quarantine
     * passes can rewrite a file after `planFile` decided it.
     */
    private static final class WorkFile {
        private final String relativePath;
        private final String sha256;
        private GeoJsonImportModel.FileStatus status;
        private List<GeoJsonImportModel.ResolvedTarget> targets;
        private List<GeoJsonImportModel.ValidationIssue> issues;

        private WorkFile(String relativePath,
                         String sha256,
                         GeoJsonImportModel.FileStatus status,
                         List<GeoJsonImportModel.ResolvedTarget> targets,
                         List<GeoJsonImportModel.ValidationIssue> issues) {
            this.relativePath = relativePath;
            this.sha256 = sha256;
            this.status = status;
            this.targets = targets;
            this.issues = issues;
        }

        private static WorkFile ready(String relativePath, String sha256,
                                      GeoJsonImportModel.FileStatus status,
                                      List<GeoJsonImportModel.ResolvedTarget> targets) {
            return new WorkFile(relativePath, sha256, status, targets,
                Collections.<GeoJsonImportModel.ValidationIssue>emptyList());
        }

        /**
         * Builds a file with no targets and one issue with no feature reference.
         */
        private static WorkFile problem(String relativePath, String sha256,
                                        GeoJsonImportModel.FileStatus status,
                                        String code, String message) {
            return new WorkFile(relativePath, sha256, status,
                Collections.<GeoJsonImportModel.ResolvedTarget>emptyList(),
                Collections.singletonList(new GeoJsonImportModel.ValidationIssue(
                    relativePath, null, code, message)));
        }

        /**
         * Copies the current fields into the plan entry, so it reflects every quarantine pass that
         * ran before it.
         */
        private GeoJsonImportModel.PlannedFile toPlannedFile() {
            return new GeoJsonImportModel.PlannedFile(relativePath, sha256, status, targets, issues);
        }
    }
}
