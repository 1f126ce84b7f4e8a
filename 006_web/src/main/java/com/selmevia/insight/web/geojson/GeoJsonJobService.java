/*
 * Coordinates GeoJSON delivery jobs across a job store, an upload stager and pluggable readers,
 * covering submission, upload, inventory finalization, status, review, approval, actions and
 * report download. There are two API layers. The older methods pass calls straight through and let
 * store and stager exceptions escape. The newer methods first read the profile catalog, validate
 * input and translate lower-level failures into ServiceException subclasses. Status views use
 * persisted manifest counts and fall back to the StatusReader only when those counts are unknown
 * and an importer run exists. Review pages rebuild a hash-checked approval snapshot into sorted,
 * paged file lists.
 */
package com.selmevia.insight.web.geojson;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.text.Normalizer;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GeoJsonJobService {

   private static final Logger LOGGER = Logger.getLogger(GeoJsonJobService.class.getName());
   /**
    * Number of review files per page. Page n covers sorted indexes n*25 through n*25+24, so page 2
    * shows files 50 to 74.
    */
   private static final int REVIEW_PAGE_SIZE = 25;
   /**
    * Used with String.matches, so the whole string must match. That means 1 to 64 characters, the
    * first an ASCII letter or digit, the rest letters, digits, dot, underscore or hyphen. For
    * example "batch-01" passes, while "-x" and "" fail.
    */
   private static final String DELIVERY_REGEX = "[A-Za-z0-9][A-Za-z0-9._-]{0,63}";
   /**
    * Wire name shared by isWireAction, wireAllowedActions and enqueueAction, so all three agree on
    * the spelling.
    */
   private static final String RETRY_REFRESH_ACTION = "retryRefresh";
   /**
    * Shared mapper used only for readTree in review.
    */
   private static final ObjectMapper JSON = new ObjectMapper();

   /**
    * Actions for the older allowedActions/performAction API. performAction itself runs only CANCEL
    * and RECHECK.
    */
   public enum Action {CANCEL, RECHECK, RESUME, RETRY_REFRESH, REGENERATE_REPORTS}

   /**
    * Supplies manifest counts for an importer run when the store has no persisted counts for the
    * job.
    */
   public interface StatusReader {
      GeoJsonJobStore.ManifestCounts read(GeoJsonJobStore.ImporterRunIdentity identity) throws Exception;

      /**
       * Converts legacy counts into StatusCounts with all file counts zero and processed equal to
       * total. For example, fan-out 10, failed 12 and refused 5 give items 10, failed 10, refused
       * 5, imported max(0, 10-10)=0 and itemsFailed 10-5=5. Refused targets are counted inside the
       * legacy failed count, so they are split out here.
       */
      default StatusCounts readDetails(final String profileId, final GeoJsonJobStore.ImporterRunIdentity identity)
            throws Exception {
         final GeoJsonJobStore.ManifestCounts legacy = read(identity);
         // Missing or unknown legacy counts yield zero(), which is marked known. The caller
         // therefore shows zeros, not an unknown state.
         if (legacy == null || !legacy.isKnown()) {
            return StatusCounts.zero();
         }
         final int items = Math.max(0, legacy.getFanOutCount());
         // The clamps keep 0 <= refused <= failed <= items, so failed - refused and items - failed
         // can never go negative.
         final int failed = Math.min(Math.max(0, legacy.getFailedTargetCount()), items);
         final int refused = Math.min(Math.max(0, legacy.getRefusedTargetCount()), failed);
         return new StatusCounts(0, 0, 0, 0, 0, items, items,
               Math.max(0, items - failed), failed - refused, refused);
      }
   }

   /**
    * Read afresh on every catalog-gated call; this class caches nothing.
    */
   public interface ProfileCatalog {
      CatalogConfig read() throws Exception;
   }

   /**
    * Runs inside action() just before the action is enqueued. An SQLException from it is reported
    * as service unavailable.
    */
   public interface BeforeActionEnqueue {
      void run() throws SQLException;
   }

   /**
    * Every phase maps to a set, empty if the phase allows nothing. A lookup for a non-null phase
    * therefore never returns null.
    */
   private static final Map<GeoJsonJobStore.Phase, Set<Action>> ACTIONS = actionTable();
   private final GeoJsonJobStore store;
   private final GeoJsonUploadStager stager;
   private final StatusReader statusReader;
   private final ProfileCatalog profileCatalog;
   private final ReportReader reportReader;
   /**
    * Volatile so a hook assigned on one thread is visible to action() callers on others. action()
    * reads it once into a local.
    */
   private volatile BeforeActionEnqueue beforeActionEnqueueHook;

   /**
    * With this constructor profileCatalog and reportReader are null. Every catalog-gated method
    * then fails with ServiceUnavailableException, and report() fails with
    * ReportUnavailableException.
    */
   public GeoJsonJobService(final GeoJsonJobStore store, final GeoJsonUploadStager stager,
         final StatusReader statusReader) {
      if (store == null || stager == null || statusReader == null) {
         throw new IllegalArgumentException("store, stager, and statusReader are required");
      }
      this.store = store;
      this.stager = stager;
      this.statusReader = statusReader;
      this.profileCatalog = null;
      this.reportReader = null;
   }

   /**
    * Only store, stager and statusReader are mandatory. A null catalog or report reader is
    * accepted and surfaces later as an unavailable error.
    */
   public GeoJsonJobService(final GeoJsonJobStore store, final GeoJsonUploadStager stager,
         final StatusReader statusReader, final ProfileCatalog profileCatalog,
         final ReportReader reportReader) {
      if (store == null || stager == null || statusReader == null) {
         throw new IllegalArgumentException("store, stager, and statusReader are required");
      }
      this.store = store;
      this.stager = stager;
      this.statusReader = statusReader;
      this.profileCatalog = profileCatalog;
      this.reportReader = reportReader;
   }

   /** Inserts a submission. */
   public GeoJsonJobStore.JobRecord submit(final GeoJsonJobStore.SubmissionRequest request, final String actor)
         throws SQLException, GeoJsonJobStore.ConflictException, GeoJsonJobStore.QuotaExceededException {
      // Older entry point: no catalog check, no validation, and store exceptions reach the caller
      // unchanged.
      return store.create(request, actor);
   }

   public GeoJsonUploadStager.Receipt receive(
         final long jobId, final String id, final InputStream in, final String contentType,
         final String expectedSha256)
         throws IOException, GeoJsonUploadStager.RejectedUploadException,
         GeoJsonUploadStager.InventoryFrozenException {
      // Unlike the newer receive, this passes the caller's expected SHA-256 through to the stager.
      return stager.receive(jobId, id, in, contentType, expectedSha256);
   }

   public GeoJsonUploadStager.FinalizeResult finalizeInventory(final long jobId)
         throws IOException, GeoJsonUploadStager.IncompleteInventoryException {
      // Older variant without a revision check; the newer overload takes expectedRevision.
      return stager.finalizeInventory(jobId);
   }

   public GeoJsonJobStore.JobRecord approve(final long jobId, final int expectedRevision, final String actor)
         throws SQLException, GeoJsonJobStore.StaleRevisionException {
      return store.approve(jobId, expectedRevision, actor);
   }

   public Set<Action> allowedActions(final long jobId) throws SQLException {
      final GeoJsonJobStore.JobStatus status = store.readStatus(jobId);
      // An unknown job yields an empty set rather than an error.
      return status == null ? Collections.emptySet() : ACTIONS.get(status.getPhase());
   }

   /**
    * Only CANCEL and RECHECK are executed here. Any other action allowed in the phase throws,
    * because the importer worker carries it out.
    */
   public void performAction(final long jobId, final Action action) throws Exception {
      final GeoJsonJobStore.JobStatus status = store.readStatus(jobId);
      if (status == null) {
         throw new IllegalStateException("unknown job");
      }
      final Set<Action> allowed = ACTIONS.get(status.getPhase());
      // A null action is rejected before the set lookup, so contains is never asked about null.
      if (action == null || !allowed.contains(action)) {
         throw new IllegalStateException("action is not allowed in the current phase");
      }
      switch (action) {
         case CANCEL:
            // Staged files are cleaned up only when the store reports that the cancel actually
            // took effect.
            if (store.cancelPreapprovalAndReport(jobId)) {
               cleanupCancelledJob(jobId);
            }
            return;
         case RECHECK:
            store.queueForCheck(jobId);
            return;
         default:
            throw new IllegalStateException("action is performed by the importer worker");
      }
   }

   public GeoJsonJobStore.JobStatusProjection status(final long jobId) throws Exception {
      // The first projection uses persisted counts mainly to learn the importer run identity.
      // Without an importer run the projection is returned as-is.
      GeoJsonJobStore.ManifestCounts counts = store.readPersistedManifestCounts(jobId);
      GeoJsonJobStore.JobStatusProjection projection = store.readStatusProjection(jobId, counts);
      if (projection == null || projection.getImporterRun() == null) {
         return projection;
      }
      // Only unknown persisted counts trigger the reader. Known counts skip it and are passed to
      // the second read unchanged.
      if (!counts.isKnown()) {
         counts = statusReader.read(projection.getImporterRun());
         if (counts == null) {
            // A null from the reader is normalized to unknown so the projection never receives
            // null counts.
            counts = GeoJsonJobStore.ManifestCounts.unknown();
         }
      }
      return store.readStatusProjection(jobId, counts);
   }

   /**
    * A disabled catalog still answers, with no profiles and zero limits. Only an unreadable or
    * invalid catalog throws.
    */
   public BrowserBootstrap browserBootstrap() throws ServiceException {
      final CatalogConfig catalog = readCatalog();
      if (!catalog.isEnabled()) {
         return new BrowserBootstrap(false, Collections.<ProfileOption>emptyList(),
               new Limits(0, 0, 0));
      }
      return new BrowserBootstrap(true, catalog.getProfiles(), catalog.getLimits());
   }

   /**
    * Order matters: the actor is checked first, then the catalog must be enabled, then the request
    * is validated, and only then is the store touched. Invalid input therefore never reaches the
    * database.
    */
   public SubmissionResult submit(final CreateRequest request, final String actor)
         throws ServiceException {
      requireActor(actor);
      final CatalogConfig catalog = requireEnabledCatalog();
      validateCreateRequest(request, catalog);
      // Expiry is now plus the catalog TTL, saturating at Long.MAX_VALUE.
      final long expiresAt = safeExpiry(System.currentTimeMillis(), catalog.getUploadTtlMillis());
      final GeoJsonJobStore.SubmissionRequest storeRequest;
      try {
         storeRequest = new GeoJsonJobStore.SubmissionRequest(request.getRequestId(), request.getProfileId(),
               request.getDelivery(), request.getFiles(), expiresAt);
      } catch (IllegalArgumentException invalid) {
         throw validation("invalid submission");
      }
      final GeoJsonJobStore.CreateResult result;
      try {
         result = store.createWithResult(storeRequest, actor);
      } catch (GeoJsonJobStore.ConflictException conflict) {
         try {
            // A conflict is classified by the request id. If a job already exists under this id,
            // the client reused an id; otherwise the submission clashes with some other job.
            if (store.retryByRequestId(request.getRequestId()) != null) {
               throw new IdempotencyConflictException("request id was already used");
            }
         } catch (SQLException failure) {
            // A lookup failure while classifying the conflict takes precedence and is reported as
            // unavailable.
            throw unavailable(failure);
         }
         throw new ConflictException("submission conflicts with an existing job");
      } catch (GeoJsonJobStore.QuotaExceededException quota) {
         throw new CapacityExceededException("job capacity is exhausted");
      } catch (SQLException failure) {
         throw unavailable(failure);
      } catch (IllegalArgumentException invalid) {
         throw validation("invalid submission");
      }
      // A missing result or job is treated as a backend fault, not a client error.
      if (result == null || result.getJob() == null) {
         throw unavailable(null);
      }
      // File receipts are re-read from the store, so ids and states are the persisted ones rather
      // than the request's.
      return new SubmissionResult(
            result.getJob().getId(), result.getJob().getRevision(),
            fileReceipts(result.getJob().getId()), viewUrl(result.getJob().getId()),
            result.isReplayed());
   }

   /**
    * The file id may be a UUID matched against the file key, or a positive numeric row id. No
    * expected hash is passed to the stager on this path.
    */
   public UploadReceipt receive(final ReceiveRequest request) throws ServiceException {
      requireEnabledCatalog();
      if (request == null) {
         // A missing request is an InvalidRequestException, while a missing stream is a
         // ValidationException.
         throw invalid("upload request is required");
      }
      if (request.getInput() == null) {
         throw validation("upload stream is required");
      }
      final GeoJsonJobStore.JobRecord job = readJob(request.getJobId());
      if (job == null) {
         throw new JobNotFoundException("job was not found");
      }
      final GeoJsonJobStore.FileRecord file = findRequestedFile(request.getJobId(), request.getFileId());
      // Same key rule as fileId(): the file key when it is non-blank, otherwise the numeric id as
      // text.
      String stagerId = file.getFileKey();
      if (stagerId == null || stagerId.trim().length() == 0) {
         stagerId = String.valueOf(file.getId());
      }
      try {
         final GeoJsonUploadStager.Receipt receipt = stager.receive(
               request.getJobId(), stagerId, request.getInput(), request.getContentType(), null);
         return new UploadReceipt(receipt.getFileId(), wireFileState(receipt.getState()), receipt.getSize());
      } catch (GeoJsonUploadStager.UploadTooLargeException tooLarge) {
         throw new PayloadTooLargeException("upload exceeds the configured limit");
      } catch (GeoJsonUploadStager.InventoryFrozenException frozen) {
         throw new InventoryFrozenException("upload inventory is frozen");
      } catch (GeoJsonUploadStager.RejectedUploadException rejected) {
         throw validation("upload was rejected");
      } catch (IOException failure) {
         throw unavailable(failure);
      }
   }

   /**
    * Revision-checked finalization. On success it returns a fresh status view read after the
    * transition.
    */
   public StatusView finalizeInventory(final long jobId, final int expectedRevision)
         throws ServiceException {
      requireEnabledCatalog();
      if (readJob(jobId) == null) {
         throw new JobNotFoundException("job was not found");
      }
      try {
         // Stale revision, wrong phase and incomplete inventory each map to distinct exceptions so
         // callers can tell them apart.
         stager.finalizeInventory(jobId, expectedRevision);
      } catch (GeoJsonJobStore.StaleRevisionException stale) {
         throw new StaleRevisionException("job revision is stale");
      } catch (GeoJsonJobStore.IllegalTransitionException transition) {
         throw new IllegalTransitionException("job cannot be finalized in its current phase");
      } catch (GeoJsonUploadStager.IncompleteInventoryException incomplete) {
         throw new IncompleteInventoryException("upload inventory is incomplete");
      } catch (IOException failure) {
         throw unavailable(failure);
      }
      return statusView(jobId);
   }

   /**
    * Page numbers are zero-based and negatives are rejected before the store is called. An
    * IllegalArgumentException from the store also becomes an invalid request.
    */
   public JobPage listJobs(final int page) throws ServiceException {
      if (page < 0) {
         throw invalid("page must not be negative");
      }
      final GeoJsonJobStore.JobPage result;
      try {
         result = store.listJobs(page);
      } catch (SQLException failure) {
         throw unavailable(failure);
      } catch (IllegalArgumentException invalid) {
         throw invalid("invalid page");
      }
      final List<JobSummary> jobs = new ArrayList<JobSummary>();
      for (final GeoJsonJobStore.JobRecord job : result.getJobs()) {
         // phaseName throws for a null phase, so one row with a missing phase fails the whole
         // page. profileLabel never throws for catalog problems.
         jobs.add(new JobSummary(job.getId(), profileLabel(job.getProfileId()), job.getDelivery(),
               phaseName(job.getPhase()), iso(job.getUpdatedAtMillis()), viewUrl(job.getId())));
      }
      return new JobPage(jobs, result.getPage(), result.getTotal());
   }

   /**
    * Persisted counts are used unchanged when known. Counts from the StatusReader are used only
    * when persisted counts are unknown and the job has an importer run, and those are clamped to
    * nonnegative values.
    */
   public StatusView statusView(final long jobId) throws ServiceException {
      final GeoJsonJobStore.JobRecord job = readJob(jobId);
      if (job == null) {
         throw new JobNotFoundException("job was not found");
      }
      final StatusCounts persisted;
      try {
         persisted = statusCounts(store.readPersistedManifestCounts(jobId));
      } catch (SQLException failure) {
         throw unavailable(failure);
      }
      StatusCounts counts = persisted;
      final GeoJsonJobStore.ImporterRunIdentity identity = job.getImporterRun();
      // Without an importer run, unknown counts stay unknown in the view.
      if (!counts.isKnown() && identity != null) {
         try {
            counts = statusReader.readDetails(job.getProfileId(), identity);
         } catch (Exception failure) {
            throw unavailable(failure);
         }
         if (counts == null) {
            counts = StatusCounts.unknown();
         }
         counts = nonnegative(counts);
      }
      // The refresh status is normalized once and reused for both the view field and the
      // allowed-action list, so the two cannot disagree.
      final String refresh = wireRefreshStatus(job.getRefreshStatus());
      return new StatusViewValue(
            job.getId(), profileLabel(job.getProfileId()), job.getDelivery(), job.getOwner(),
            job.getRevision(), phaseName(job.getPhase()), counts, refresh,
            wireReportStatus(job.getReportStatus()), wireVerificationStatus(job.getVerificationStatus()),
            iso(job.getUpdatedAtMillis()),
            job.getHeartbeatAtMillis() == null ? null : iso(job.getHeartbeatAtMillis().longValue()),
            wireAllowedActions(job.getPhase(), refresh), viewUrl(job.getId()));
   }

   /**
    * Review is available only in the REVIEW phase and only when a stored snapshot exists whose
    * hash matches its content. Malformed snapshot content is reported as service unavailable, not
    * as a client error.
    */
   public ReviewPage review(final long jobId, final int page) throws ServiceException {
      if (page < 0) {
         throw invalid("page must not be negative");
      }
      final GeoJsonJobStore.JobRecord job = readJob(jobId);
      if (job == null) {
         throw new JobNotFoundException("job was not found");
      }
      if (job.getPhase() != GeoJsonJobStore.Phase.REVIEW) {
         throw new ReviewUnavailableException("review is not available");
      }
      final GeoJsonJobStore.ReviewSnapshot row;
      try {
         row = store.readReviewSnapshot(jobId);
      } catch (SQLException failure) {
         throw unavailable(failure);
      }
      // A snapshot row missing its JSON or hash counts as no review, the same as a wrong phase.
      if (row == null || row.getJson() == null || row.getSha256() == null) {
         throw new ReviewUnavailableException("review is not available");
      }
      final GeoJsonApprovalSnapshot snapshot;
      final JsonNode root;
      try {
         snapshot = GeoJsonApprovalSnapshot.deserialize(row.getJson());
         // The stored hash must equal the hash recomputed from the deserialized snapshot; a
         // mismatch aborts the review.
         if (!row.getSha256().equals(snapshot.sha256())) {
            throw new IllegalArgumentException("review snapshot hash mismatch");
         }
         // The tree is read from the serialized snapshot object whose hash was just checked, not
         // from the raw row text.
         root = JSON.readTree(snapshot.serialize());
         if (root == null || !root.isObject()) {
            throw new IllegalArgumentException("review snapshot is not an object");
         }
      } catch (Exception failure) {
         throw unavailable(failure);
      }
      try {
         return projectReview(jobId, row, snapshot, root, page);
      } catch (SQLException failure) {
         throw unavailable(failure);
      } catch (IllegalArgumentException invalidSnapshot) {
         throw unavailable(invalidSnapshot);
      }
   }

   /**
    * The consent hash must be non-blank. Staleness against expectedRevision and the consent hash
    * is decided by the store, and the result carries a status view re-read after approval.
    */
   public ApprovalResult approve(
         final long jobId, final int expectedRevision, final String consentHash, final String actor)
         throws ServiceException {
      requireActor(actor);
      requireEnabledCatalog();
      if (consentHash == null || consentHash.trim().length() == 0) {
         throw invalid("consent hash is required");
      }
      if (readJob(jobId) == null) {
         throw new JobNotFoundException("job was not found");
      }
      final GeoJsonJobStore.ApprovalResult result;
      try {
         // Store exceptions are mapped one-to-one. An IllegalArgumentException from the store
         // becomes an invalid request.
         result = store.approve(jobId, expectedRevision, consentHash, actor);
      } catch (GeoJsonJobStore.StaleApprovalException stale) {
         throw new StaleApprovalException("approval is stale");
      } catch (GeoJsonJobStore.IllegalTransitionException transition) {
         throw new IllegalTransitionException("approval is not allowed in the current phase");
      } catch (SQLException failure) {
         throw unavailable(failure);
      } catch (IllegalArgumentException invalid) {
         throw invalid("invalid approval");
      }
      if (result == null || result.getJob() == null) {
         throw unavailable(null);
      }
      return new ApprovalResult(statusView(result.getJob().getId()), result.isReplayed());
   }

   /**
    * Validation runs in this order: actor, enabled catalog, request id, known wire action name,
    * existing job. Only then do the hook and the enqueue run, so rejected requests never reach the
    * store's action queue.
    */
   public ActionResult action(
         final long jobId, final String requestId, final int expectedRevision,
         final String action, final String actor) throws ServiceException {
      requireActor(actor);
      requireEnabledCatalog();
      if (requestId == null || requestId.trim().length() == 0) {
         throw invalid("request id is required");
      }
      if (!isWireAction(action)) {
         throw invalid("unknown action");
      }
      final GeoJsonJobStore.JobRecord before = readJob(jobId);
      if (before == null) {
         throw new JobNotFoundException("job was not found");
      }
      final GeoJsonJobStore.ActionResult result;
      try {
         // Copying the volatile field into a local means a concurrent change cannot swap the hook
         // between the null check and the call.
         final BeforeActionEnqueue hook = beforeActionEnqueueHook;
         if (hook != null) {
            hook.run();
         }
         // A store ConflictException here means the action request id was already used.
         result = enqueueAction(jobId, requestId, expectedRevision, action, actor);
      } catch (GeoJsonJobStore.ConflictException conflict) {
         throw new IdempotencyConflictException("action request id was already used");
      } catch (GeoJsonJobStore.StaleRevisionException stale) {
         throw new StaleRevisionException("job revision is stale");
      } catch (GeoJsonJobStore.IllegalTransitionException transition) {
         throw new IllegalTransitionException("action is not allowed in the current state");
      } catch (SQLException failure) {
         throw unavailable(failure);
      } catch (IllegalArgumentException invalid) {
         throw invalid("invalid action");
      }
      if (result == null || result.getJob() == null) {
         throw unavailable(null);
      }
      // Cleanup follows a cancel only when the returned job is already CANCELLED, which includes
      // replayed cancels. Cleanup failures are only logged.
      if ("cancel".equals(action) && result.getJob().getPhase() == GeoJsonJobStore.Phase.CANCELLED) {
         cleanupCancelledJob(jobId);
      }
      return new ActionResult(statusView(result.getJob().getId()), result.isReplayed());
   }

   /**
    * Deletes the staged files first. The job is marked cleanup-complete only when it has no
    * importer run. Any failure is logged and swallowed, so the cancel itself still succeeds for
    * the caller.
    */
   private void cleanupCancelledJob(final long jobId) {
      try {
         stager.deleteJobFiles(jobId);
         final GeoJsonJobStore.JobRecord job = store.readJob(jobId);
         if (job != null && job.getImporterRun() == null) {
            store.markCancelledCleanupComplete(jobId);
         }
      } catch (Exception failure) {
         LOGGER.log(Level.WARNING,
               "could not delete staged files for cancelled GeoJSON job " + jobId, failure);
      }
   }

   /**
    * The report kind is validated before the job lookup, so an unknown kind is rejected even for a
    * missing job. The returned attachment holds the reader's open stream, and the caller closes it
    * through ReportAttachment.close.
    */
   public ReportAttachment report(final long jobId, final ReportKind kind) throws ServiceException {
      final ReportMetadata metadata = reportMetadata(kind);
      if (readJob(jobId) == null) {
         throw new JobNotFoundException("job was not found");
      }
      if (reportReader == null) {
         throw new ReportUnavailableException("report is not available");
      }
      final ReportSource source;
      try {
         source = reportReader.open(jobId, kind);
      } catch (ReportUnavailableException absent) {
         throw absent;
      } catch (Exception failure) {
         throw unavailable(failure);
      }
      // A null source or stream means the report does not exist yet, not that the service failed.
      if (source == null || source.getInputStream() == null) {
         throw new ReportUnavailableException("report is not available");
      }
      return new ReportAttachment(kind, metadata.fileName, metadata.contentType,
            source.getContentLength(), source.getInputStream());
   }

   /**
    * Download file name and MIME type for one report kind.
    */
   private static final class ReportMetadata {
      private final String fileName;
      private final String contentType;

      private ReportMetadata(final String fileName, final String contentType) {
         this.fileName = fileName;
         this.contentType = contentType;
      }
   }

   /**
    * Pre-check for retryRefresh: it is rejected here only when the job is still at the expected
    * revision and its refresh status is neither pending nor failed. For example, with expected
    * revision 7, current revision 7 and status "succeeded" it throws; if the current revision is
    * 8, the store handles the stale revision instead. Every other action goes straight to the
    * store.
    */
   private GeoJsonJobStore.ActionResult enqueueAction(
         final long jobId, final String requestId, final int expectedRevision,
         final String action, final String actor)
         throws SQLException, GeoJsonJobStore.ConflictException, GeoJsonJobStore.StaleRevisionException,
         GeoJsonJobStore.IllegalTransitionException {
      if (RETRY_REFRESH_ACTION.equals(action)) {
         final GeoJsonJobStore.JobRecord current = store.readJob(jobId);
         if (current != null && !refreshRetryAllowed(current.getRefreshStatus())
               && current.getRevision() == expectedRevision) {
            throw new GeoJsonJobStore.IllegalTransitionException();
         }
      }
      return store.enqueueAction(jobId, requestId, expectedRevision, action, actor);
   }

   private ReviewPage projectReview(
         final long jobId, final GeoJsonJobStore.ReviewSnapshot row, final GeoJsonApprovalSnapshot snapshot,
         final JsonNode root, final int page) throws SQLException {
      // Snapshot inventory keyed by file name. A repeated name makes the snapshot unusable.
      final Map<String, GeoJsonApprovalSnapshot.InventoryEntry> inventoryByName =
            new HashMap<String, GeoJsonApprovalSnapshot.InventoryEntry>();
      for (final GeoJsonApprovalSnapshot.InventoryEntry entry : snapshot.getInventory()) {
         if (inventoryByName.put(entry.getName(), entry) != null) {
            throw new IllegalArgumentException("duplicate review inventory name");
         }
      }
      // Stored file rows keyed by name supply public file ids. A duplicate stored name aborts the
      // projection.
      final Map<String, GeoJsonJobStore.FileRecord> actualByName = new HashMap<String, GeoJsonJobStore.FileRecord>();
      for (final GeoJsonJobStore.FileRecord file : store.listFiles(jobId)) {
         if (actualByName.put(file.getName(), file) != null) {
            throw new IllegalArgumentException("duplicate stored file name");
         }
      }
      // Targets are grouped by file name. totalItems and readyItems count every target in the
      // snapshot, including targets whose file has no review outcome.
      final Map<String, List<ReviewTarget>> targetsByName = new HashMap<String, List<ReviewTarget>>();
      int totalItems = 0;
      int readyItems = 0;
      for (final JsonNode node : requiredArray(root, "fileToTargets")) {
         final String name = requiredText(node, "fileName");
         final ReviewTarget target = new ReviewTarget(
               requiredText(node, "mediaId"),
               requiredInt(node, "width"), requiredInt(node, "height"),
               requiredInt(node, "expectedAnnotationCount"),
               requiredBoolean(node, "ready"));
         List<ReviewTarget> targets = targetsByName.get(name);
         if (targets == null) {
            targets = new ArrayList<ReviewTarget>();
            targetsByName.put(name, targets);
         }
         targets.add(target);
         totalItems++;
         if (target.isReady()) {
            readyItems++;
         }
      }
      // Targets within a file are ordered by mediaId so repeated requests return the same order.
      for (final List<ReviewTarget> targets : targetsByName.values()) {
         Collections.sort(targets, new Comparator<ReviewTarget>() {
            @Override
            public int compare(final ReviewTarget left, final ReviewTarget right) {
               return left.getMediaId().compareTo(right.getMediaId());
            }
         });
      }
      final List<ReviewFile> files = new ArrayList<ReviewFile>();
      int ready = 0;
      int invalid = 0;
      int needsMapping = 0;
      int missing = 0;
      final Set<String> seen = new HashSet<String>();
      // Each outcome names a file once and must have an inventory entry. The outcomes decide which
      // files appear and how many there are.
      for (final JsonNode outcome : requiredArray(root, "reviewOutcomes")) {
         final String name = requiredText(outcome, "fileName");
         if (!seen.add(name)) {
            throw new IllegalArgumentException("duplicate review outcome name");
         }
         final GeoJsonApprovalSnapshot.InventoryEntry entry = inventoryByName.get(name);
         if (entry == null) {
            throw new IllegalArgumentException("review outcome has no inventory entry");
         }
         // Status buckets: unchanged and ready count as ready, invalid and versionConflict as
         // invalid. A discovered file is listed and counted in the total but in no bucket, so
         // three outcomes ready, discovered and invalid give total 3, ready 1, invalid 1.
         final String status = wireReviewStatus(requiredText(outcome, "status"));
         if ("unchanged".equals(status) || "ready".equals(status)) {
            ready++;
         } else if ("invalid".equals(status) || "versionConflict".equals(status)) {
            invalid++;
         } else if ("needsMapping".equals(status)) {
            needsMapping++;
         } else if ("missingFromDelivery".equals(status)) {
            missing++;
         }
         final List<ReviewIssue> issues = new ArrayList<ReviewIssue>();
         for (final JsonNode issue : requiredArray(outcome, "issues")) {
            // featureIndex is optional. An absent or JSON-null value becomes null, while any other
            // value must be an int.
            final JsonNode featureNode = issue.get("featureIndex");
            final Integer featureIndex = featureNode == null || featureNode.isNull()
                  ? null : Integer.valueOf(requiredInt(issue, "featureIndex"));
            final String code = requiredText(issue, "code");
            issues.add(new ReviewIssue(
                  issueFileName(requiredText(issue, "relativePath")),
                  featureIndex, code, safeReviewMessage(code)));
         }
         final GeoJsonJobStore.FileRecord actual = actualByName.get(name);
         // A review file whose name has no stored row gets a null file id instead of failing.
         files.add(new ReviewFile(actual == null ? null : fileId(actual),
               entry.getName(), entry.getSize(), entry.getServerSha256(), status, issues,
               targetsByName.containsKey(name) ? targetsByName.get(name)
                     : Collections.<ReviewTarget>emptyList()));
      }
      // Files are ordered by name using ordinal, case-sensitive String comparison ("B.json" sorts
      // before "a.json"), which keeps page boundaries stable.
      Collections.sort(files, new Comparator<ReviewFile>() {
         @Override
         public int compare(final ReviewFile left, final ReviewFile right) {
            return left.getName().compareTo(right.getName());
         }
      });
      final List<String> replacement = new ArrayList<String>();
      for (final JsonNode source : requiredArray(root, "effectiveReplacementSources")) {
         // Each replacement source must be non-blank JSON text. The list is sorted for a
         // deterministic view.
         if (source == null || !source.isTextual() || source.textValue().trim().length() == 0) {
            throw new IllegalArgumentException("invalid replacement source");
         }
         replacement.add(source.textValue());
      }
      Collections.sort(replacement);
      final Replacement replacementView = new Replacement(
            requiredText(root, "newSource"), replacement, requiredBoolean(root, "strict"));
      // Computed in long so a huge page number cannot overflow int. Page 100,000,000 gives offset
      // 2,500,000,000, which exceeds Integer.MAX_VALUE.
      final long offset = (long) page * (long) REVIEW_PAGE_SIZE;
      final List<ReviewFile> pageFiles;
      // A page past the end yields an empty file list, not an error; the total still reports every
      // file.
      if (offset >= files.size()) {
         pageFiles = Collections.emptyList();
      } else {
         final int start = (int) offset;
         final int end = Math.min(files.size(), start + REVIEW_PAGE_SIZE);
         // The sublist is copied so the page does not stay backed by the full list.
         pageFiles = new ArrayList<ReviewFile>(files.subList(start, end));
      }
      // The page's revision and consent hash come from the snapshot row, not the job record.
      return new ReviewPage(
            row.getRevision(), row.getSha256(),
            new ReviewCounts(files.size(), ready, invalid, needsMapping, missing,
                  totalItems, readyItems),
            replacementView, pageFiles, page, files.size());
   }

   /**
    * Structural problems are reported as InvalidRequestException, content problems as
    * ValidationException, and size or count overruns as PayloadTooLargeException. The first
    * failing check wins.
    */
   private void validateCreateRequest(final CreateRequest request, final CatalogConfig catalog)
         throws ServiceException {
      if (request == null) {
         throw invalid("submission request is required");
      }
      if (request.getRequestId() == null || request.getRequestId().trim().length() == 0) {
         throw invalid("request id is required");
      }
      if (request.getProfileId() == null || !profileAllowed(catalog, request.getProfileId())) {
         throw validation("profile is not allowed");
      }
      if (request.getDelivery() == null || !request.getDelivery().matches(DELIVERY_REGEX)) {
         throw validation("delivery is invalid");
      }
      final List<GeoJsonJobStore.FileSpec> files = request.getFiles();
      if (files == null || files.isEmpty()) {
         throw validation("at least one file is required");
      }
      final Limits limits = catalog.getLimits();
      // The file count is checked before any per-file work.
      if (files.size() > limits.getMaxFiles()) {
         throw new PayloadTooLargeException("too many files");
      }
      final Set<String> names = new HashSet<String>();
      long total = 0;
      for (final GeoJsonJobStore.FileSpec file : files) {
         // A null entry or a size of zero or less is rejected before its name is examined.
         if (file == null || file.getSize() <= 0) {
            throw validation("file sizes must be positive");
         }
         try {
            GeoJsonUploadStager.validateName(file.getName());
         } catch (GeoJsonUploadStager.RejectedUploadException invalidName) {
            throw validation("file name is invalid");
         }
         // Names are compared after NFC normalization and English lowercasing, so "Roads.json" and
         // "roads.JSON" collide, as do composed and decomposed forms of the same accented letter.
         final String key = Normalizer.normalize(file.getName(), Normalizer.Form.NFC)
               .toLowerCase(Locale.ENGLISH);
         if (!names.add(key)) {
            throw validation("file names must be unique");
         }
         if (file.getSize() > limits.getMaxFileBytes()) {
            throw new PayloadTooLargeException("file exceeds the configured limit");
         }
         // Guards the running sum against long overflow before adding. The delivery limit itself
         // is compared after the loop.
         if (Long.MAX_VALUE - total < file.getSize()) {
            throw new PayloadTooLargeException("delivery exceeds the configured limit");
         }
         total += file.getSize();
      }
      // This catches deliveries whose files each fit the per-file cap but together exceed the
      // delivery cap.
      if (total > limits.getMaxDeliveryBytes()) {
         throw new PayloadTooLargeException("delivery exceeds the configured limit");
      }
   }

   /**
    * The id is parsed before the store is queried, so malformed ids fail without a database call.
    * A UUID matches a file key case-insensitively, and a number matches the row id. The first
    * match in store order wins.
    */
   private GeoJsonJobStore.FileRecord findRequestedFile(final long jobId, final String requested)
         throws ServiceException {
      final ParsedFileId parsed = parseFileId(requested);
      final List<GeoJsonJobStore.FileRecord> files;
      try {
         files = store.listFiles(jobId);
      } catch (SQLException failure) {
         throw unavailable(failure);
      }
      for (final GeoJsonJobStore.FileRecord file : files) {
         if (parsed.uuid && file.getFileKey() != null
               && file.getFileKey().equalsIgnoreCase(requested)) {
            return file;
         }
         if (parsed.numeric != null && file.getId() == parsed.numeric.longValue()) {
            return file;
         }
      }
      throw new FileNotFoundException("upload file was not found");
   }

   /**
    * UUID.fromString is tried first; failing that, the value must parse as a long greater than
    * zero. So "12" becomes numeric 12, while "0", "-3" and "abc" are all malformed.
    */
   private static ParsedFileId parseFileId(final String value) throws InvalidRequestException {
      if (value == null || value.trim().length() == 0) {
         throw invalid("file id is required");
      }
      try {
         UUID.fromString(value);
         return new ParsedFileId(true, null);
      } catch (IllegalArgumentException notUuid) {
         try {
            final long numeric = Long.parseLong(value);
            if (numeric <= 0) {
               throw invalid("file id is malformed");
            }
            return new ParsedFileId(false, Long.valueOf(numeric));
         } catch (NumberFormatException notNumeric) {
            throw invalid("file id is malformed");
         }
      }
   }

   /**
    * Parse result: either uuid is true with numeric null, or uuid is false with numeric holding a
    * positive id.
    */
   private static final class ParsedFileId {
      private final boolean uuid;
      private final Long numeric;

      private ParsedFileId(final boolean uuid, final Long numeric) {
         this.uuid = uuid;
         this.numeric = numeric;
      }
   }

   /**
    * Returns null for a missing job, so each caller chooses its own not-found exception. Database
    * errors become unavailable.
    */
   private GeoJsonJobStore.JobRecord readJob(final long jobId) throws ServiceException {
      try {
         return store.readJob(jobId);
      } catch (SQLException failure) {
         throw unavailable(failure);
      }
   }

   /**
    * One receipt per stored file in store order, each with a public id and a wire-form state.
    */
   private List<FileReceipt> fileReceipts(final long jobId) throws ServiceException {
      final List<GeoJsonJobStore.FileRecord> files;
      try {
         files = store.listFiles(jobId);
      } catch (SQLException failure) {
         throw unavailable(failure);
      }
      final List<FileReceipt> receipts = new ArrayList<FileReceipt>();
      for (final GeoJsonJobStore.FileRecord file : files) {
         receipts.add(new FileReceipt(fileId(file), file.getName(), file.getSize(),
               wireFileState(file.getState())));
      }
      return receipts;
   }

   /**
    * Prefers the file key; a null or blank key falls back to the numeric row id as text.
    */
   private static String fileId(final GeoJsonJobStore.FileRecord file) {
      return file.getFileKey() == null || file.getFileKey().trim().length() == 0
            ? String.valueOf(file.getId()) : file.getFileKey();
   }

   /**
    * A disabled catalog gets its own message, while an unreadable or invalid catalog gets the
    * generic one from readCatalog.
    */
   private CatalogConfig requireEnabledCatalog() throws ServiceException {
      final CatalogConfig catalog = readCatalog();
      if (!catalog.isEnabled()) {
         throw new ServiceUnavailableException("GeoJSON upload is disabled");
      }
      return catalog;
   }

   /**
    * A missing provider, a provider exception and a configuration rejected by validCatalog all
    * surface as ServiceUnavailableException.
    */
   private CatalogConfig readCatalog() throws ServiceException {
      if (profileCatalog == null) {
         throw unavailable(null);
      }
      final CatalogConfig catalog;
      try {
         catalog = profileCatalog.read();
      } catch (Exception failure) {
         throw unavailable(failure);
      }
      if (!validCatalog(catalog)) {
         throw unavailable(null);
      }
      return catalog;
   }

   /**
    * A disabled catalog is valid whatever its other fields hold. An enabled one needs a profile
    * list, limits, a positive TTL, positive limits, and profiles with non-blank labels and
    * non-blank ids that do not repeat exactly. An empty profile list passes, and then every
    * submission fails profileAllowed.
    */
   private static boolean validCatalog(final CatalogConfig catalog) {
      if (catalog == null) {
         return false;
      }
      if (!catalog.isEnabled()) {
         return true;
      }
      if (catalog.getProfiles() == null || catalog.getLimits() == null
            || catalog.getUploadTtlMillis() <= 0) {
         return false;
      }
      final Limits limits = catalog.getLimits();
      if (limits.getMaxFileBytes() <= 0 || limits.getMaxDeliveryBytes() <= 0
            || limits.getMaxFiles() <= 0) {
         return false;
      }
      final Set<String> ids = new HashSet<String>();
      for (final ProfileOption profile : catalog.getProfiles()) {
         if (profile == null || profile.getId() == null || profile.getId().trim().length() == 0
               || profile.getLabel() == null || profile.getLabel().trim().length() == 0
               || !ids.add(profile.getId())) {
            return false;
         }
      }
      return true;
   }

   /**
    * Exact, case-sensitive id match against the catalog profiles.
    */
   private static boolean profileAllowed(final CatalogConfig catalog, final String profileId) {
      if (catalog.getProfiles() == null) {
         return false;
      }
      for (final ProfileOption profile : catalog.getProfiles()) {
         if (profileId.equals(profile.getId())) {
            return true;
         }
      }
      return false;
   }

   /**
    * Falls back to the raw profile id when the catalog cannot be read, is disabled, or has no
    * non-blank label for that id. Catalog trouble therefore never breaks listings or status views.
    */
   private String profileLabel(final String profileId) {
      if (profileId == null) {
         return null;
      }
      try {
         final CatalogConfig catalog = readCatalog();
         if (!catalog.isEnabled() || catalog.getProfiles() == null) {
            return profileId;
         }
         for (final ProfileOption profile : catalog.getProfiles()) {
            if (profileId.equals(profile.getId()) && profile.getLabel() != null
                  && profile.getLabel().trim().length() != 0) {
               return profile.getLabel();
            }
         }
      } catch (ServiceException ignored) {
         return profileId;
      }
      return profileId;
   }

   /**
    * Adds the TTL to the issue time, e.g. 1,000 + 500 = 1,500. A TTL of zero or less, or a sum
    * that would pass Long.MAX_VALUE, yields Long.MAX_VALUE.
    */
   private static long safeExpiry(final long issuedAt, final long ttl) {
      return ttl > 0 && Long.MAX_VALUE - issuedAt >= ttl ? issuedAt + ttl : Long.MAX_VALUE;
   }

   /**
    * Relative path, not an absolute URL.
    */
   private static String viewUrl(final long jobId) {
      return "jobs/" + jobId + "/view";
   }

   /**
    * ISO-8601 in UTC via Instant.toString, e.g. 0 becomes "1970-01-01T00:00:00Z".
    */
   private static String iso(final long millis) {
      return Instant.ofEpochMilli(millis).toString();
   }

   /**
    * Maps each phase to its camelCase wire name. A null phase or a phase without a case is
    * reported as service unavailable rather than leaking an enum name.
    */
   private static String phaseName(final GeoJsonJobStore.Phase phase) throws ServiceUnavailableException {
      if (phase == null) {
         throw new ServiceUnavailableException("job phase is unavailable");
      }
      switch (phase) {
         case UPLOADING: return "uploading";
         case QUEUED_CHECK: return "queuedCheck";
         case CHECKING: return "checking";
         case REVIEW: return "review";
         case QUEUED_IMPORT: return "queuedImport";
         case IMPORTING: return "importing";
         case REFRESHING: return "refreshing";
         case COMPLETE: return "complete";
         case NEEDS_ATTENTION: return "needsAttention";
         case INTERRUPTED: return "interrupted";
         case CANCELLED: return "cancelled";
         default: throw new ServiceUnavailableException("job phase is unavailable");
      }
   }

   /**
    * Null becomes an empty string; any other state is lowercased with the English locale, so
    * "Uploaded" becomes "uploaded".
    */
   private static String wireFileState(final String state) {
      return "EXPECTED".equalsIgnoreCase(state) ? "expected"
            : "UPLOADED".equalsIgnoreCase(state) ? "uploaded"
            : state == null ? "" : state.toLowerCase(Locale.ENGLISH);
   }

   /**
    * Any value outside pending, succeeded and failed, including null, is shown as notNeeded.
    */
   private static String wireRefreshStatus(final String status) {
      return "pending".equals(status) || "succeeded".equals(status) || "failed".equals(status)
            ? status : "notNeeded";
   }

   /**
    * Any value other than available or failed, including null, is shown as pending.
    */
   private static String wireReportStatus(final String status) {
      return "available".equals(status) || "failed".equals(status) ? status : "pending";
   }

   /**
    * Any value other than passed or failed, including null, is shown as notRun.
    */
   private static String wireVerificationStatus(final String status) {
      return "passed".equals(status) || "failed".equals(status) ? status : "notRun";
   }

   /**
    * Wire-level action list for status views. REFRESHING and NEEDS_ATTENTION offer retryRefresh
    * only while the refresh is pending or failed, whereas the ACTIONS table lists RETRY_REFRESH
    * for those phases unconditionally. Phases not named here get an empty list.
    */
   private static List<String> wireAllowedActions(final GeoJsonJobStore.Phase phase, final String refreshStatus) {
      final List<String> actions = new ArrayList<String>();
      if (phase == GeoJsonJobStore.Phase.UPLOADING) {
         actions.add("cancel");
      } else if (phase == GeoJsonJobStore.Phase.REVIEW) {
         actions.add("recheck");
         actions.add("cancel");
      } else if (phase == GeoJsonJobStore.Phase.REFRESHING) {
         if (refreshRetryAllowed(refreshStatus)) {
            actions.add(RETRY_REFRESH_ACTION);
         }
      } else if (phase == GeoJsonJobStore.Phase.COMPLETE) {
         actions.add("regenerateReports");
      } else if (phase == GeoJsonJobStore.Phase.NEEDS_ATTENTION) {
         if (refreshRetryAllowed(refreshStatus)) {
            actions.add(RETRY_REFRESH_ACTION);
         }
         actions.add("regenerateReports");
      } else if (phase == GeoJsonJobStore.Phase.INTERRUPTED) {
         actions.add("resume");
      }
      return Collections.unmodifiableList(actions);
   }

   private static boolean refreshRetryAllowed(final String refreshStatus) {
      return "pending".equals(refreshStatus) || "failed".equals(refreshStatus);
   }

   /**
    * Exact, case-sensitive match against the five wire names; null is not an action.
    */
   private static boolean isWireAction(final String action) {
      return "cancel".equals(action) || "recheck".equals(action)
            || "resume".equals(action) || RETRY_REFRESH_ACTION.equals(action)
            || "regenerateReports".equals(action);
   }

   /**
    * Keeps what follows the last forward or back slash, so "a/b\c.json" becomes "c.json" and a
    * bare name is returned unchanged.
    */
   private static String issueFileName(final String relativePath) {
      final int slash = Math.max(relativePath.lastIndexOf('/'), relativePath.lastIndexOf('\\'));
      return slash < 0 ? relativePath : relativePath.substring(slash + 1);
   }

   /**
    * Fixed message per issue code, with a generic message for unknown codes. No text from the
    * snapshot is passed to the client.
    */
   private static String safeReviewMessage(final String code) {
      if ("INVALID_ARGUMENT".equals(code)) return "The file could not be processed.";
      if ("FILE_TOO_LARGE".equals(code)) return "The file exceeds the configured size limit.";
      if ("UNPARSEABLE".equals(code)) return "The file could not be parsed as GeoJSON.";
      if ("INVALID_GEOJSON".equals(code)) return "The file is not valid GeoJSON.";
      if ("CRS_MISMATCH".equals(code)) return "The file uses an unsupported coordinate reference system.";
      if ("INVALID_FEATURE".equals(code)) return "The file contains an invalid feature.";
      if ("BAD_GEOMETRY".equals(code) || "INVALID_GEOMETRY".equals(code)) {
         return "The file contains invalid geometry.";
      }
      if ("INVALID_PROPERTIES".equals(code)) return "The file contains invalid properties.";
      if ("INVALID_SCORE".equals(code)) return "The file contains an invalid score.";
      if ("INVALID_TEXT".equals(code)) return "The file contains invalid annotation text.";
      if ("INVALID_GEOGRAPHIC_COORDINATE".equals(code)) {
         return "The file contains an invalid geographic coordinate.";
      }
      if ("VERSION_CONFLICT".equals(code)) return "The file changed after it was checked.";
      if ("DUPLICATE_TARGET".equals(code)) return "The file is mapped to a duplicate target.";
      if ("NEW_SOURCE_SOURCE_COLLISION".equals(code)) {
         return "The new source conflicts with a prior or protected source.";
      }
      if ("NEEDS_MAPPING".equals(code)) return "The file needs a media mapping.";
      if ("MISSING_FROM_DELIVERY".equals(code)) return "The file is missing from the delivery.";
      return "The file has a validation issue.";
   }

   /**
    * Unknown counts pass through untouched. Known counts have each field clamped to at least zero.
    */
   private static StatusCounts nonnegative(final StatusCounts counts) {
      if (!counts.isKnown()) {
         return counts;
      }
      return new StatusCounts(
            Math.max(0, counts.getFilesTotal()), Math.max(0, counts.getFilesReady()),
            Math.max(0, counts.getFilesInvalid()), Math.max(0, counts.getFilesNeedsMapping()),
            Math.max(0, counts.getFilesMissing()), Math.max(0, counts.getItemsTotal()),
            Math.max(0, counts.getItemsProcessed()), Math.max(0, counts.getItemsImported()),
            Math.max(0, counts.getItemsFailed()), Math.max(0, counts.getItemsRefused()));
   }

   /**
    * Null or unknown store counts become unknown StatusCounts; known ones are copied field by
    * field without clamping.
    */
   private static StatusCounts statusCounts(final GeoJsonJobStore.ManifestCounts counts) {
      if (counts == null || !counts.isKnown()) {
         return StatusCounts.unknown();
      }
      return new StatusCounts(
            counts.getFilesTotal(), counts.getFilesReady(), counts.getFilesInvalid(),
            counts.getFilesNeedsMapping(), counts.getFilesMissing(),
            counts.getItemsTotal(), counts.getItemsProcessed(), counts.getItemsImported(),
            counts.getItemsFailed(), counts.getItemsRefused());
   }

   /**
    * Matches on the kind's string value, so a new ReportKind("summary") behaves like SUMMARY. Any
    * other value, or a null kind, is an invalid request.
    */
   private static ReportMetadata reportMetadata(final ReportKind kind) throws InvalidRequestException {
      if (kind == null || kind.getValue() == null) {
         throw invalid("report kind is required");
      }
      if ("exceptions".equals(kind.getValue())) {
         return new ReportMetadata("exceptions.csv", "text/csv");
      }
      if ("sourceAudit".equals(kind.getValue())) {
         return new ReportMetadata("source-audit.csv", "text/csv");
      }
      if ("targets".equals(kind.getValue())) {
         return new ReportMetadata("targets.ndjson", "application/x-ndjson");
      }
      if ("summary".equals(kind.getValue())) {
         return new ReportMetadata("run-summary.json", "application/json");
      }
      throw invalid("report kind is invalid");
   }

   /**
    * Matching is exact and uppercase-only. Any other status throws, which review reports as
    * unavailable.
    */
   private static String wireReviewStatus(final String status) {
      if ("DISCOVERED".equals(status)) return "discovered";
      if ("UNCHANGED".equals(status)) return "unchanged";
      if ("READY".equals(status)) return "ready";
      if ("NEEDS_MAPPING".equals(status)) return "needsMapping";
      if ("INVALID".equals(status)) return "invalid";
      if ("MISSING_FROM_DELIVERY".equals(status)) return "missingFromDelivery";
      if ("VERSION_CONFLICT".equals(status)) return "versionConflict";
      throw new IllegalArgumentException("review outcome is invalid");
   }

   /**
    * The parent must be a JSON object, and the field must be present and not JSON null.
    */
   private static JsonNode requiredNode(final JsonNode object, final String field) {
      if (object == null || !object.isObject() || object.get(field) == null
            || object.get(field).isNull()) {
         throw new IllegalArgumentException(field + " is required");
      }
      return object.get(field);
   }

   private static JsonNode requiredArray(final JsonNode object, final String field) {
      final JsonNode node = requiredNode(object, field);
      if (!node.isArray()) {
         throw new IllegalArgumentException(field + " must be an array");
      }
      return node;
   }

   /**
    * Blank text is rejected, but the value is returned untrimmed.
    */
   private static String requiredText(final JsonNode object, final String field) {
      final JsonNode node = requiredNode(object, field);
      if (!node.isTextual() || node.textValue().trim().length() == 0) {
         throw new IllegalArgumentException(field + " must be text");
      }
      return node.textValue();
   }

   private static int requiredInt(final JsonNode object, final String field) {
      final JsonNode node = requiredNode(object, field);
      // Accepts only integral JSON numbers that fit in an int, so 3.0 and 2147483648 are both
      // rejected.
      if (!node.isIntegralNumber() || !node.canConvertToInt()) {
         throw new IllegalArgumentException(field + " must be an integer");
      }
      return node.intValue();
   }

   private static boolean requiredBoolean(final JsonNode object, final String field) {
      final JsonNode node = requiredNode(object, field);
      // Only a JSON boolean passes; the string "true" is rejected.
      if (!node.isBoolean()) {
         throw new IllegalArgumentException(field + " must be boolean");
      }
      return node.booleanValue();
   }

   /**
    * A null or blank actor means the caller is not authenticated.
    */
   private static void requireActor(final String actor) throws AuthenticationRequiredException {
      if (actor == null || actor.trim().length() == 0) {
         throw new AuthenticationRequiredException("authentication is required");
      }
   }

   private static InvalidRequestException invalid(final String message) {
      return new InvalidRequestException(message);
   }

   private static ValidationException validation(final String message) {
      return new ValidationException(message);
   }

   /**
    * The client-facing message is the same either way; only the attached cause differs.
    */
   private static ServiceUnavailableException unavailable(final Throwable cause) {
      return cause == null ? new ServiceUnavailableException("service is unavailable")
            : new ServiceUnavailableException("service is unavailable", cause);
   }

   /**
    * Null becomes an immutable empty list; otherwise an unmodifiable copy is taken, so later
    * changes to the source are not seen.
    */
   private static <T> List<T> copy(final List<T> source) {
      if (source == null) {
         return Collections.emptyList();
      }
      return Collections.unmodifiableList(new ArrayList<T>(source));
   }

   /**
    * Every phase is first mapped to an empty set so unlisted phases such as CHECKING never look up
    * as null. The listed phases then receive unmodifiable sets.
    */
   private static Map<GeoJsonJobStore.Phase, Set<Action>> actionTable() {
      final EnumMap<GeoJsonJobStore.Phase, Set<Action>> table =
            new EnumMap<GeoJsonJobStore.Phase, Set<Action>>(GeoJsonJobStore.Phase.class);
      for (final GeoJsonJobStore.Phase phase : GeoJsonJobStore.Phase.values()) {
         table.put(phase, Collections.<Action>emptySet());
      }
      table.put(GeoJsonJobStore.Phase.UPLOADING, Collections.unmodifiableSet(EnumSet.of(Action.CANCEL)));
      table.put(GeoJsonJobStore.Phase.REVIEW, Collections.unmodifiableSet(
            EnumSet.of(Action.RECHECK, Action.CANCEL)));
      table.put(GeoJsonJobStore.Phase.REFRESHING, Collections.unmodifiableSet(
            EnumSet.of(Action.RETRY_REFRESH)));
      table.put(GeoJsonJobStore.Phase.COMPLETE, Collections.unmodifiableSet(
            EnumSet.of(Action.REGENERATE_REPORTS)));
      table.put(GeoJsonJobStore.Phase.NEEDS_ATTENTION, Collections.unmodifiableSet(
            EnumSet.of(Action.RETRY_REFRESH, Action.REGENERATE_REPORTS)));
      table.put(GeoJsonJobStore.Phase.INTERRUPTED, Collections.unmodifiableSet(
            EnumSet.of(Action.RESUME)));
      return Collections.unmodifiableMap(table);
   }

   /**
    * Common parent of every exception the newer API throws, so a caller can catch one type and
    * branch on the subclass.
    */
   public static class ServiceException extends Exception {
      private static final long serialVersionUID = 1L;
      public ServiceException() {
      }
      public ServiceException(final String message) {
         super(message);
      }
      public ServiceException(final String message, final Throwable cause) {
         super(message, cause);
      }
      public ServiceException(final Throwable cause) {
         super(cause);
      }
   }

   public static class InvalidRequestException extends ServiceException {
      private static final long serialVersionUID = 1L;
      public InvalidRequestException() {
      }
      public InvalidRequestException(final String message) {
         super(message);
      }
      public InvalidRequestException(final String message, final Throwable cause) {
         super(message, cause);
      }
   }

   public static class AuthenticationRequiredException extends ServiceException {
      private static final long serialVersionUID = 1L;
      public AuthenticationRequiredException() {
      }
      public AuthenticationRequiredException(final String message) {
         super(message);
      }
   }

   public static class ForbiddenException extends ServiceException {
      private static final long serialVersionUID = 1L;
      public ForbiddenException() {
      }
      public ForbiddenException(final String message) {
         super(message);
      }
   }

   public static class JobNotFoundException extends ServiceException {
      private static final long serialVersionUID = 1L;
      public JobNotFoundException() {
      }
      public JobNotFoundException(final String message) {
         super(message);
      }
   }

   public static class FileNotFoundException extends ServiceException {
      private static final long serialVersionUID = 1L;
      public FileNotFoundException() {
      }
      public FileNotFoundException(final String message) {
         super(message);
      }
   }

   public static class ConflictException extends ServiceException {
      private static final long serialVersionUID = 1L;
      public ConflictException() {
      }
      public ConflictException(final String message) {
         super(message);
      }
   }

   public static class IdempotencyConflictException extends ServiceException {
      private static final long serialVersionUID = 1L;
      public IdempotencyConflictException() {
      }
      public IdempotencyConflictException(final String message) {
         super(message);
      }
   }

   public static class StaleRevisionException extends ServiceException {
      private static final long serialVersionUID = 1L;
      public StaleRevisionException() {
      }
      public StaleRevisionException(final String message) {
         super(message);
      }
   }

   public static class StaleApprovalException extends ServiceException {
      private static final long serialVersionUID = 1L;
      public StaleApprovalException() {
      }
      public StaleApprovalException(final String message) {
         super(message);
      }
   }

   public static class IllegalTransitionException extends ServiceException {
      private static final long serialVersionUID = 1L;
      public IllegalTransitionException() {
      }
      public IllegalTransitionException(final String message) {
         super(message);
      }
   }

   public static class InventoryFrozenException extends ServiceException {
      private static final long serialVersionUID = 1L;
      public InventoryFrozenException() {
      }
      public InventoryFrozenException(final String message) {
         super(message);
      }
   }

   public static class IncompleteInventoryException extends ServiceException {
      private static final long serialVersionUID = 1L;
      public IncompleteInventoryException() {
      }
      public IncompleteInventoryException(final String message) {
         super(message);
      }
   }

   public static class ReviewUnavailableException extends ServiceException {
      private static final long serialVersionUID = 1L;
      public ReviewUnavailableException() {
      }
      public ReviewUnavailableException(final String message) {
         super(message);
      }
   }

   public static class ReportUnavailableException extends ServiceException {
      private static final long serialVersionUID = 1L;
      public ReportUnavailableException() {
      }
      public ReportUnavailableException(final String message) {
         super(message);
      }
   }

   public static class ValidationException extends ServiceException {
      private static final long serialVersionUID = 1L;
      public ValidationException() {
      }
      public ValidationException(final String message) {
         super(message);
      }
   }

   public static class PayloadTooLargeException extends ServiceException {
      private static final long serialVersionUID = 1L;
      public PayloadTooLargeException() {
      }
      public PayloadTooLargeException(final String message) {
         super(message);
      }
   }

   public static class CapacityExceededException extends ServiceException {
      private static final long serialVersionUID = 1L;
      public CapacityExceededException() {
      }
      public CapacityExceededException(final String message) {
         super(message);
      }
   }

   public static class ServiceUnavailableException extends ServiceException {
      private static final long serialVersionUID = 1L;
      public ServiceUnavailableException() {
      }
      public ServiceUnavailableException(final String message) {
         super(message);
      }
      public ServiceUnavailableException(final String message, final Throwable cause) {
         super(message, cause);
      }
   }

   /**
    * Profiles are copied, and a null list becomes empty.
    */
   public static final class BrowserBootstrap {
      private final boolean enabled;
      private final List<ProfileOption> profiles;
      private final Limits limits;

      public BrowserBootstrap(final boolean enabled, final List<ProfileOption> profiles,
            final Limits limits) {
         this.enabled = enabled;
         this.profiles = copy(profiles);
         this.limits = limits;
      }

      public boolean isEnabled() { return enabled; }
      public List<ProfileOption> getProfiles() { return profiles; }
      public Limits getLimits() { return limits; }
   }

   public static final class ProfileOption {
      private final String id;
      private final String label;
      public ProfileOption(final String id, final String label) {
         this.id = id; this.label = label;
      }
      public String getId() { return id; }
      public String getLabel() { return label; }
   }

   /**
    * Carries the limits without checking them; validCatalog enforces that all three are positive
    * when the catalog is enabled.
    */
   public static final class Limits {
      private final long maxFileBytes;
      private final long maxDeliveryBytes;
      private final int maxFiles;
      public Limits(final long maxFileBytes, final long maxDeliveryBytes, final int maxFiles) {
         this.maxFileBytes = maxFileBytes;
         this.maxDeliveryBytes = maxDeliveryBytes;
         this.maxFiles = maxFiles;
      }
      public long getMaxFileBytes() { return maxFileBytes; }
      public long getMaxDeliveryBytes() { return maxDeliveryBytes; }
      public int getMaxFiles() { return maxFiles; }
   }

   /**
    * A null profile list is kept as null so validCatalog can reject an enabled catalog that lacks
    * one; a non-null list is copied.
    */
   public static final class CatalogConfig {
      private final boolean enabled;
      private final List<ProfileOption> profiles;
      private final Limits limits;
      private final long uploadTtlMillis;

      public CatalogConfig(final boolean enabled, final List<ProfileOption> profiles,
            final Limits limits, final long uploadTtlMillis) {
         this.enabled = enabled;
         this.profiles = profiles == null ? null : copy(profiles);
         this.limits = limits;
         this.uploadTtlMillis = uploadTtlMillis;
      }

      public boolean isEnabled() { return enabled; }
      public List<ProfileOption> getProfiles() { return profiles; }
      public Limits getLimits() { return limits; }
      public long getUploadTtlMillis() { return uploadTtlMillis; }
   }

   /**
    * Files are snapshotted into an unmodifiable list. Null is kept so validateCreateRequest can
    * report the missing list.
    */
   public static final class CreateRequest {
      private final String requestId;
      private final String profileId;
      private final String delivery;
      private final List<GeoJsonJobStore.FileSpec> files;

      public CreateRequest(final String requestId, final String profileId, final String delivery,
            final List<GeoJsonJobStore.FileSpec> files) {
         this.requestId = requestId;
         this.profileId = profileId;
         this.delivery = delivery;
         this.files = files == null ? null
               : Collections.unmodifiableList(new ArrayList<GeoJsonJobStore.FileSpec>(files));
      }

      public String getRequestId() { return requestId; }
      public String getProfileId() { return profileId; }
      public String getDelivery() { return delivery; }
      public List<GeoJsonJobStore.FileSpec> getFiles() { return files; }
   }

   /**
    * replayed is true when the store matched an earlier submission instead of creating a new job.
    */
   public static final class SubmissionResult {
      private final long jobId;
      private final int revision;
      private final List<FileReceipt> files;
      private final String viewUrl;
      private final boolean replayed;

      public SubmissionResult(final long jobId, final int revision, final List<FileReceipt> files,
            final String viewUrl, final boolean replayed) {
         this.jobId = jobId;
         this.revision = revision;
         this.files = copy(files);
         this.viewUrl = viewUrl;
         this.replayed = replayed;
      }

      public long getJobId() { return jobId; }
      public int getRevision() { return revision; }
      public List<FileReceipt> getFiles() { return files; }
      public String getViewUrl() { return viewUrl; }
      public boolean isReplayed() { return replayed; }
   }

   public static final class FileReceipt {
      private final String fileId;
      private final String name;
      private final long size;
      private final String state;

      public FileReceipt(final String fileId, final String name, final long size, final String state) {
         this.fileId = fileId;
         this.name = name;
         this.size = size;
         this.state = state;
      }

      public String getFileId() { return fileId; }
      public String getName() { return name; }
      public long getSize() { return size; }
      public String getState() { return state; }
   }

   public static final class ReceiveRequest {
      private final long jobId;
      private final String fileId;
      private final InputStream input;
      private final String contentType;

      public ReceiveRequest(final long jobId, final String fileId, final InputStream input,
            final String contentType) {
         this.jobId = jobId;
         this.fileId = fileId;
         this.input = input;
         this.contentType = contentType;
      }

      public long getJobId() { return jobId; }
      public String getFileId() { return fileId; }
      public InputStream getInput() { return input; }
      public String getContentType() { return contentType; }
   }

   public static final class UploadReceipt {
      private final String fileId;
      private final String state;
      private final long size;

      public UploadReceipt(final String fileId, final String state, final long size) {
         this.fileId = fileId;
         this.state = state;
         this.size = size;
      }

      public String getFileId() { return fileId; }
      public String getState() { return state; }
      public long getSize() { return size; }
   }

   public static final class JobPage {
      private final List<JobSummary> jobs;
      private final int page;
      private final int total;

      public JobPage(final List<JobSummary> jobs, final int page, final int total) {
         this.jobs = copy(jobs);
         this.page = page;
         this.total = total;
      }

      public List<JobSummary> getJobs() { return jobs; }
      public int getPage() { return page; }
      public int getTotal() { return total; }
   }

   public static final class JobSummary {
      private final long jobId;
      private final String profileLabel;
      private final String delivery;
      private final String phase;
      private final String updatedAt;
      private final String viewUrl;

      public JobSummary(final long jobId, final String profileLabel, final String delivery,
            final String phase, final String updatedAt, final String viewUrl) {
         this.jobId = jobId;
         this.profileLabel = profileLabel;
         this.delivery = delivery;
         this.phase = phase;
         this.updatedAt = updatedAt;
         this.viewUrl = viewUrl;
      }

      public long getJobId() { return jobId; }
      public String getProfileLabel() { return profileLabel; }
      public String getDelivery() { return delivery; }
      public String getPhase() { return phase; }
      public String getUpdatedAt() { return updatedAt; }
      public String getViewUrl() { return viewUrl; }
   }

   /**
    * known separates real counts from the unknown() placeholder. Both public constructors mark
    * counts as known, and the nine-argument one sets itemsRefused to 0.
    */
   public static final class StatusCounts {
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

      public StatusCounts(final int filesTotal, final int filesReady, final int filesInvalid,
            final int filesNeedsMapping, final int filesMissing, final int itemsTotal,
            final int itemsProcessed, final int itemsImported, final int itemsFailed) {
         this(filesTotal, filesReady, filesInvalid, filesNeedsMapping, filesMissing,
               itemsTotal, itemsProcessed, itemsImported, itemsFailed, 0);
      }

      public StatusCounts(final int filesTotal, final int filesReady, final int filesInvalid,
            final int filesNeedsMapping, final int filesMissing, final int itemsTotal,
            final int itemsProcessed, final int itemsImported, final int itemsFailed,
            final int itemsRefused) {
         this(true, filesTotal, filesReady, filesInvalid, filesNeedsMapping, filesMissing,
               itemsTotal, itemsProcessed, itemsImported, itemsFailed, itemsRefused);
      }

      private StatusCounts(final boolean known, final int filesTotal, final int filesReady,
            final int filesInvalid, final int filesNeedsMapping, final int filesMissing, final int itemsTotal,
            final int itemsProcessed, final int itemsImported, final int itemsFailed,
            final int itemsRefused) {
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
      }

      /**
       * Known counts that are all zero, unlike unknown(), which carries the same zeros but is
       * marked not known.
       */
      private static StatusCounts zero() {
         return new StatusCounts(0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
      }

      public static StatusCounts unknown() {
         return new StatusCounts(false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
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
   }

   /**
    * Read-only status snapshot; the only implementation is StatusViewValue.
    */
   public interface StatusView {
      long getJobId();
      String getProfileLabel();
      String getDelivery();
      String getOwner();
      int getRevision();
      String getPhase();
      StatusCounts getCounts();
      String getRefreshStatus();
      String getReportStatus();
      String getVerificationStatus();
      String getUpdatedAt();
      String getHeartbeatAt();
      List<String> getAllowedActions();
      String getViewUrl();
   }

   private static final class StatusViewValue implements StatusView {
      private final long jobId;
      private final String profileLabel;
      private final String delivery;
      private final String owner;
      private final int revision;
      private final String phase;
      private final StatusCounts counts;
      private final String refreshStatus;
      private final String reportStatus;
      private final String verificationStatus;
      private final String updatedAt;
      private final String heartbeatAt;
      private final List<String> allowedActions;
      private final String viewUrl;

      private StatusViewValue(
            final long jobId, final String profileLabel, final String delivery, final String owner,
            final int revision, final String phase, final StatusCounts counts,
            final String refreshStatus, final String reportStatus, final String verificationStatus,
            final String updatedAt, final String heartbeatAt, final List<String> allowedActions,
            final String viewUrl) {
         this.jobId = jobId;
         this.profileLabel = profileLabel;
         this.delivery = delivery;
         this.owner = owner;
         this.revision = revision;
         this.phase = phase;
         this.counts = counts;
         this.refreshStatus = refreshStatus;
         this.reportStatus = reportStatus;
         this.verificationStatus = verificationStatus;
         this.updatedAt = updatedAt;
         this.heartbeatAt = heartbeatAt;
         // The allowed-action list is copied so the view cannot be changed through the caller's
         // list.
         this.allowedActions = copy(allowedActions);
         this.viewUrl = viewUrl;
      }

      public long getJobId() { return jobId; }
      public String getProfileLabel() { return profileLabel; }
      public String getDelivery() { return delivery; }
      public String getOwner() { return owner; }
      public int getRevision() { return revision; }
      public String getPhase() { return phase; }
      public StatusCounts getCounts() { return counts; }
      public String getRefreshStatus() { return refreshStatus; }
      public String getReportStatus() { return reportStatus; }
      public String getVerificationStatus() { return verificationStatus; }
      public String getUpdatedAt() { return updatedAt; }
      public String getHeartbeatAt() { return heartbeatAt; }
      public List<String> getAllowedActions() { return allowedActions; }
      public String getViewUrl() { return viewUrl; }
   }

   /**
    * page is zero-based, and total counts every review file across all pages, not just this page's
    * files.
    */
   public static final class ReviewPage {
      private final int revision;
      private final String consentHash;
      private final ReviewCounts counts;
      private final Replacement replacement;
      private final List<ReviewFile> files;
      private final int page;
      private final int total;

      public ReviewPage(final int revision, final String consentHash, final ReviewCounts counts,
            final Replacement replacement, final List<ReviewFile> files, final int page, final int total) {
         this.revision = revision;
         this.consentHash = consentHash;
         this.counts = counts;
         this.replacement = replacement;
         this.files = copy(files);
         this.page = page;
         this.total = total;
      }

      public int getRevision() { return revision; }
      public String getConsentHash() { return consentHash; }
      public ReviewCounts getCounts() { return counts; }
      public Replacement getReplacement() { return replacement; }
      public List<ReviewFile> getFiles() { return files; }
      public int getPage() { return page; }
      public int getTotal() { return total; }
   }

   /**
    * File counts cover review outcomes, while item counts cover every target in the snapshot.
    */
   public static final class ReviewCounts {
      private final int filesTotal;
      private final int filesReady;
      private final int filesInvalid;
      private final int filesNeedsMapping;
      private final int filesMissing;
      private final int itemsTotal;
      private final int itemsReady;

      public ReviewCounts(final int filesTotal, final int filesReady, final int filesInvalid,
            final int filesNeedsMapping, final int filesMissing, final int itemsTotal,
            final int itemsReady) {
         this.filesTotal = filesTotal;
         this.filesReady = filesReady;
         this.filesInvalid = filesInvalid;
         this.filesNeedsMapping = filesNeedsMapping;
         this.filesMissing = filesMissing;
         this.itemsTotal = itemsTotal;
         this.itemsReady = itemsReady;
      }

      public int getFilesTotal() { return filesTotal; }
      public int getFilesReady() { return filesReady; }
      public int getFilesInvalid() { return filesInvalid; }
      public int getFilesNeedsMapping() { return filesNeedsMapping; }
      public int getFilesMissing() { return filesMissing; }
      public int getItemsTotal() { return itemsTotal; }
      public int getItemsReady() { return itemsReady; }
   }

   public static final class Replacement {
      private final String newSource;
      private final List<String> effectiveReplacementSources;
      private final boolean strict;

      public Replacement(final String newSource, final List<String> effectiveReplacementSources,
            final boolean strict) {
         this.newSource = newSource;
         this.effectiveReplacementSources = copy(effectiveReplacementSources);
         this.strict = strict;
      }

      public String getNewSource() { return newSource; }
      public List<String> getEffectiveReplacementSources() { return effectiveReplacementSources; }
      public boolean isStrict() { return strict; }
   }

   public static final class ReviewFile {
      private final String fileId;
      private final String name;
      private final long size;
      private final String serverSha256;
      private final String status;
      private final List<ReviewIssue> issues;
      private final List<ReviewTarget> targets;

      public ReviewFile(final String fileId, final String name, final long size,
            final String serverSha256, final String status, final List<ReviewIssue> issues,
            final List<ReviewTarget> targets) {
         this.fileId = fileId;
         this.name = name;
         this.size = size;
         this.serverSha256 = serverSha256;
         this.status = status;
         this.issues = copy(issues);
         this.targets = copy(targets);
      }

      public String getFileId() { return fileId; }
      public String getName() { return name; }
      public long getSize() { return size; }
      public String getServerSha256() { return serverSha256; }
      public String getStatus() { return status; }
      public List<ReviewIssue> getIssues() { return issues; }
      public List<ReviewTarget> getTargets() { return targets; }
   }

   public static final class ReviewIssue {
      private final String relativePath;
      private final Integer featureIndex;
      private final String code;
      private final String message;

      public ReviewIssue(final String relativePath, final Integer featureIndex,
            final String code, final String message) {
         this.relativePath = relativePath;
         this.featureIndex = featureIndex;
         this.code = code;
         this.message = message;
      }

      public String getRelativePath() { return relativePath; }
      public Integer getFeatureIndex() { return featureIndex; }
      public String getCode() { return code; }
      public String getMessage() { return message; }
   }

   public static final class ReviewTarget {
      private final String mediaId;
      private final int width;
      private final int height;
      private final int expectedAnnotationCount;
      private final boolean ready;

      public ReviewTarget(final String mediaId, final int width, final int height,
            final int expectedAnnotationCount, final boolean ready) {
         this.mediaId = mediaId;
         this.width = width;
         this.height = height;
         this.expectedAnnotationCount = expectedAnnotationCount;
         this.ready = ready;
      }

      public String getMediaId() { return mediaId; }
      public int getWidth() { return width; }
      public int getHeight() { return height; }
      public int getExpectedAnnotationCount() { return expectedAnnotationCount; }
      public boolean isReady() { return ready; }
   }

   public static final class ApprovalResult {
      private final StatusView status;
      private final boolean replayed;

      public ApprovalResult(final StatusView status, final boolean replayed) {
         this.status = status;
         this.replayed = replayed;
      }

      public StatusView getStatus() { return status; }
      public boolean isReplayed() { return replayed; }
   }

   public static final class ActionResult {
      private final StatusView status;
      private final boolean replayed;

      public ActionResult(final StatusView status, final boolean replayed) {
         this.status = status;
         this.replayed = replayed;
      }

      public StatusView getStatus() { return status; }
      public boolean isReplayed() { return replayed; }
   }

   /**
    * Equality and hashing use only the string value. The constants are conveniences, and any value
    * can be constructed, but reportMetadata rejects unknown ones.
    */
   public static final class ReportKind {
      public static final ReportKind EXCEPTIONS = new ReportKind("exceptions");
      public static final ReportKind SOURCE_AUDIT = new ReportKind("sourceAudit");
      public static final ReportKind TARGETS = new ReportKind("targets");
      public static final ReportKind SUMMARY = new ReportKind("summary");

      private final String value;

      public ReportKind(final String value) {
         this.value = value;
      }

      public String getValue() {
         return value;
      }

      @Override
      public boolean equals(final Object other) {
         if (this == other) {
            return true;
         }
         if (!(other instanceof ReportKind)) {
            return false;
         }
         final ReportKind that = (ReportKind) other;
         // A null value equals only another null value.
         return value == null ? that.value == null : value.equals(that.value);
      }

      @Override
      public int hashCode() {
         return value == null ? 0 : value.hashCode();
      }
   }

   public interface ReportReader {
      ReportSource open(long jobId, ReportKind kind) throws Exception;
   }

   /**
    * contentLength may be null when the reader does not know the size.
    */
   public static final class ReportSource {
      private final InputStream inputStream;
      private final Long contentLength;

      public ReportSource(final InputStream inputStream, final Long contentLength) {
         this.inputStream = inputStream;
         this.contentLength = contentLength;
      }

      public InputStream getInputStream() {
         return inputStream;
      }

      public Long getContentLength() {
         return contentLength;
      }
   }

   /**
    * The caller must close the attachment to close the underlying report stream; closing is a
    * no-op when there is no stream.
    */
   public static final class ReportAttachment implements Closeable {
      private final ReportKind kind;
      private final String fileName;
      private final String contentType;
      private final Long contentLength;
      private final InputStream inputStream;

      public ReportAttachment(
            final ReportKind kind, final String fileName, final String contentType,
            final Long contentLength, final InputStream inputStream) {
         this.kind = kind;
         this.fileName = fileName;
         this.contentType = contentType;
         this.contentLength = contentLength;
         this.inputStream = inputStream;
      }

      public ReportKind getKind() { return kind; }
      public String getFileName() { return fileName; }
      public String getContentType() { return contentType; }
      public Long getContentLength() { return contentLength; }
      public InputStream getInputStream() { return inputStream; }

      @Override
      public void close() throws IOException {
         if (inputStream != null) {
            inputStream.close();
         }
      }
   }
}
