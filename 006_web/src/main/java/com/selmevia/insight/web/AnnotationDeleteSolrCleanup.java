/*
 * Deletes annotations through the facade and then brings the Solr index back in line: it removes
 * the per-annotation child document by annotation ID and rebuilds the media's parent document. The
 * ID, media ID and URI are read before the core delete, because the row may be gone afterwards.
 * The order is fixed: core delete, an optional check that the row is really gone, child removal,
 * then parent rebuild. Each Solr step logs and swallows its own failure, so a Solr problem never
 * undoes or hides a core delete that already succeeded.
 */
package com.selmevia.insight.web;

import com.selmevia.insight.core.dao.lucene.SolrServerAnnotationDAO;
import com.selmevia.insight.core.domain.Annotation;
import com.selmevia.insight.core.domain.logic.InsightFacade;
import com.selmevia.publisher.common.domain.PublisherAnnotation;

import java.util.Collections;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AnnotationDeleteSolrCleanup {
    private static final Log logger = LogFactory.getLog(AnnotationDeleteSolrCleanup.class);

    private final SolrServerAnnotationDAO solrAnnotationDao;

    @Autowired
    public AnnotationDeleteSolrCleanup(SolrServerAnnotationDAO solrAnnotationDao) {
        this.solrAnnotationDao = solrAnnotationDao;
    }

    /**
     * Passes false for verifyAbsence, so the child document is removed whenever the ID is positive
     * and no re-read is done.
     */
    public void delete(InsightFacade insight, Annotation annotation) {
        int annotationId = annotation.getId();
        String mediaId = annotation.getMediaId();
        String annotationUri = annotation.getAnnotationUri();
        insight.deleteAnnotation(annotation);
        repairAfterDelete(insight, annotationId, mediaId, annotationUri, false);
    }

    /**
     * Looks up the transcription before deleting it so its identity is still known afterwards;
     * returns the facade's delete count unchanged.
     */
    public int deleteTranscriptionByCanvas(InsightFacade insight, String mediaId, String canvasUri,
            String source) {
        Annotation keyAnnotation = insight.findTranscriptionByCanvas(mediaId, canvasUri, source);
        // With no key annotation, the -1 ID later skips both the existence check and the child
        // removal, leaving only the parent rebuild for the requested media ID.
        int annotationId = keyAnnotation == null ? -1 : keyAnnotation.getId();
        String keyAnnotationUri = keyAnnotation == null ? null : keyAnnotation.getAnnotationUri();
        String annotationMediaId = keyAnnotation == null ? mediaId : keyAnnotation.getMediaId();
        int deleted = insight.deleteTranscriptionByCanvas(mediaId, canvasUri, source);
        // A count of zero means nothing was removed, so no Solr work is done at all.
        if (deleted > 0 && keyAnnotation != null) {
            repairAfterDelete(insight, annotationId, annotationMediaId, keyAnnotationUri, true);
        } else if (deleted > 0) {
            repairAfterDelete(insight, annotationId, annotationMediaId, keyAnnotationUri, false);
        }
        return deleted;
    }

    /**
     * Child removal and parent rebuild sit in separate try blocks, so a child failure still lets
     * the parent rebuild run.
     */
    private void repairAfterDelete(InsightFacade insight, int annotationId, String mediaId,
            String annotationUri, boolean verifyAbsence) {
        boolean removeSolrChild = true;
        // Only positive IDs are re-read; the -1 sentinel from a missing key annotation never
        // reaches the facade.
        if (verifyAbsence && annotationId > 0) {
            try {
                removeSolrChild = !annotationStillExists(insight, annotationId);
                if (!removeSolrChild) {
                    logger.warn("Annotation Solr cleanup skipped because the core row still exists annotationId="
                            + annotationId + " mediaId=" + mediaId);
                }
            } catch (Throwable ex) {
                // If the row cannot be read, the child document is kept rather than risking
                // removal of an entry whose row may still exist.
                removeSolrChild = false;
                logger.warn("Annotation identity read failed after core delete throwableClass="
                        + ex.getClass().getName() + " throwableMessage=" + ex.getMessage());
            }
        }
        if (removeSolrChild && annotationId > 0) {
            try {
                PublisherAnnotation childAnnotation = new PublisherAnnotation();
                // The child document is matched only by its annotation ID field; the URI plays no
                // part in the delete.
                childAnnotation.addField(PublisherAnnotation.ANNOTATION_ID, String.valueOf(annotationId));
                solrAnnotationDao.delete(childAnnotation);
            } catch (Throwable ex) {
                logger.warn("Annotation Solr child cleanup failed throwableClass="
                        + ex.getClass().getName() + " throwableMessage=" + ex.getMessage());
            }
        }
        try {
            rebuildParent(insight, mediaId);
        } catch (Throwable ex) {
            logger.warn("Annotation Solr parent rebuild failed throwableClass="
                    + ex.getClass().getName() + " throwableMessage=" + ex.getMessage());
        }
    }

    /**
     * A null list counts as absent, the same as an empty list.
     */
    private boolean annotationStillExists(InsightFacade insight, int annotationId) {
        List<Annotation> annotations = insight.findAnnotationsByIds(
                Collections.singletonList(Integer.valueOf(annotationId)));
        return annotations != null && !annotations.isEmpty();
    }

    private void rebuildParent(InsightFacade insight, String mediaId) {
        // A null or whitespace-only media ID skips the rebuild, because there is no parent
        // document to target.
        if (mediaId != null && mediaId.trim().length() > 0) {
            insight.updateAnnotationParentDoc(mediaId);
        }
    }
}
