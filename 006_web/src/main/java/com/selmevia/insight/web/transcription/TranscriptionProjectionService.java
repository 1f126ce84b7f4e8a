package com.selmevia.insight.web.transcription;

import com.selmevia.insight.core.domain.Annotation;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Service-layer orchestrator for the image-transcription full-text projection.
 *
 * <p>{@link #refreshFor} re-reads the current annotations of a media,
 * assembles their text and activates the projection. After a successful
 * activation, it asynchronously asks the {@link MediaFullTextRefreshClient}
 * to refresh; refresh failure does not propagate.</p>
 *
 * <p><b>Same-media synchronization.</b> The "re-fetch -> assemble -> activate"
 * sequence is not atomic, so concurrent callers for the same media id could
 * otherwise overwrite a newer projection with an older snapshot.</p>
 *
 * <p><b>Lock striping.</b> Locks are partitioned into {@link #LOCK_STRIPES}
 * fixed stripes; media ids hash into a stripe by
 * {@code (mediaId.hashCode() & 0x7fffffff) % LOCK_STRIPES}. This bounds the
 * number of lock objects; unrelated media ids that hash to the same stripe
 * serialize their refreshes against each other.</p>
 *
 * <p>The lock is held only across re-fetch + activate. The async
 * refresh-client POST runs after the lock is released.</p>
 */
public class TranscriptionProjectionService {
    private static final Log logger = LogFactory.getLog(TranscriptionProjectionService.class);

    /**
     * Source of the current annotations of a media id.
     */
    public interface AnnotationSource {
        List<Annotation> currentAnnotations(String mediaId);
    }

    private final AnnotationSource annotationSource;
    private final TranscriptionProjectionRepository repository;
    private final MediaFullTextRefreshClient refreshClient;
    // Executor for the post-activation refresh-client calls.
    private final Executor taskExecutor;

    /** Number of fixed lock stripes. */
    private static final int LOCK_STRIPES = 256;
    /**
     * The number of stripes is fixed when the service is built and never grows. For example, a
     * hashCode of -5 masks to 2147483643, which maps to stripe 251.
     */
    private final ReentrantLock[] locks = newStripes(LOCK_STRIPES);

    private static ReentrantLock[] newStripes(int count) {
        ReentrantLock[] stripes = new ReentrantLock[count];
        for (int i = 0; i < count; i++) {
            stripes[i] = new ReentrantLock();
        }
        return stripes;
    }

    public TranscriptionProjectionService(AnnotationSource annotationSource,
                                          TranscriptionProjectionRepository repository,
                                          MediaFullTextRefreshClient refreshClient,
                                          Executor taskExecutor) {
        this.annotationSource = annotationSource;
        this.repository = repository;
        this.refreshClient = refreshClient;
        this.taskExecutor = taskExecutor;
    }

    /**
     * Recompute and activate the projection for a media id.
     *
     * <p>The lookup-assemble-activate sequence is held under the media's
     * stripe lock so concurrent callers for the same media id cannot
     * interleave their snapshot fetches with their activations.</p>
     *
     * <p>The async refresh-client POST runs after the lock is released so its
     * network timeouts cannot hold the lock.</p>
     */
    public void refreshFor(String mediaId) {
        // A blank id is ignored: no lock is taken and no refresh is sent.
        if (StringUtils.isBlank(mediaId)) return;
        // Blocking acquisition: contending refreshes of the same stripe are
        // serialized rather than dropped.
        ReentrantLock lock = lockFor(mediaId);
        long revision;
        // The lock is acquired before try, so finally unlocks only a lock this thread holds.
        lock.lock();
        try {
            // The snapshot is read under the lock, so a later caller for the same stripe activates
            // data no older than this one.
            List<Annotation> current = annotationSource.currentAnnotations(mediaId);
            String text = TranscriptionTextAssembler.assemble(current);
            TranscriptionProjection stored = repository.activate(mediaId, text);
            // Capture revision inside the lock so the refresh-client call
            // (dispatched after lock release) carries the activated value.
            revision = stored.getRevision();
            // text is never null here, because assemble returns "" for empty input.
            logger.info("projection refreshed mediaId=" + mediaId + " revision=" + revision
                    + " length=" + text.length() + " operation=refreshFor");
        } catch (Exception e) {
            logger.error("refreshFor failed mediaId=" + mediaId
                    + " revision=unknown operation=refreshFor", e);
            // Returning here keeps the refresh dispatch below from running with no revision
            // assigned.
            return;
        } finally {
            lock.unlock();
        }
        // Dispatch the refresh-client I/O onto the executor so a slow endpoint
        // cannot hold the caller thread. Skipped when either is not configured.
        if (refreshClient != null && taskExecutor != null) {
            // These final copies are captured by the anonymous Runnable.
            final String id = mediaId;
            final long rev = revision;
            try {
                // Each successful refresh dispatches its own POST, so two quick refreshes of one
                // media send two requests with increasing revisions.
                taskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        refreshClient.requestRefresh(id, rev);
                    }
                });
            } catch (RejectedExecutionException e) {
                // The projection row is already active with the new revision;
                // refresh failure must not propagate to the caller.
                logger.error("media full-text refresh dispatch rejected (executor saturated) mediaId=" + id
                        + " revision=" + rev
                        + " operation=refreshRequest", e);
            }
        }
    }

    /**
     * Pick the lock instance for the media id by hashing into the fixed stripe
     * array.
     */
    private ReentrantLock lockFor(String mediaId) {
        // Mask off the sign bit before modulo so a negative hashCode
        // cannot produce a negative index.
        return locks[(mediaId.hashCode() & 0x7fffffff) % LOCK_STRIPES];
    }
}
