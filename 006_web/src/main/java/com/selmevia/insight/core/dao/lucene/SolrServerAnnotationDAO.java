/*
 * Goes through a PublisherSolrServerAdapter, converting each SolrDocument it reads with
 * PublisherAnnotation.fromSolrDocument and each annotation it writes with toSolrInputDocument.
 * save and delete send changes without committing; commitTransaction is the only method here that
 * calls commit.
 */
package com.selmevia.insight.core.dao.lucene;

import com.selmevia.publisher.common.domain.PublisherAnnotation;
import com.selmevia.publisher.common.solr.PublisherSolrServerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.util.ClientUtils;
import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrInputDocument;

/**
 * Reads and writes annotation documents in the annotation index: the parent document of a media
 * (id = media id) and its children (mediaId = media id).
 */
public class SolrServerAnnotationDAO {
    /**
     * This is the upper bound on returned documents; matches beyond 10000 are not returned.
     */
    private static final int MAX_ROWS = 10000;

    private PublisherSolrServerAdapter solrServerAdapter;

    public PublisherSolrServerAdapter getSolrServerAdapter() {
        return solrServerAdapter;
    }

    public void setSolrServerAdapter(PublisherSolrServerAdapter solrServerAdapter) {
        this.solrServerAdapter = solrServerAdapter;
    }

    /** The parent document of the media and all its child documents. */
    public List<PublisherAnnotation> findByMediaId(String mediaId) {
        // A null or blank id returns the immutable empty list without a query.
        if (mediaId == null || mediaId.trim().length() == 0) {
            return Collections.emptyList();
        }
        // Escaping keeps query syntax characters in the id literal, so an id like a:b is matched
        // as one value in both clauses.
        String escaped = ClientUtils.escapeQueryChars(mediaId);
        SolrQuery query = new SolrQuery(PublisherAnnotation.ID + ":" + escaped + " OR "
                + PublisherAnnotation.MEDIA_ID + ":" + escaped);
        query.setRows(MAX_ROWS);
        List<PublisherAnnotation> found = new ArrayList<PublisherAnnotation>();
        for (SolrDocument document : solrServerAdapter.query(query).getResults()) {
            found.add(PublisherAnnotation.fromSolrDocument(document));
        }
        return found;
    }

    public void save(List<PublisherAnnotation> annotations) {
        if (annotations == null || annotations.isEmpty()) {
            return;
        }
        List<SolrInputDocument> documents = new ArrayList<SolrInputDocument>();
        for (PublisherAnnotation annotation : annotations) {
            documents.add(annotation.toSolrInputDocument());
        }
        // All documents go to the adapter in a single add call.
        solrServerAdapter.add(documents);
    }

    /** Removes the child document of the annotation's id. */
    public void delete(PublisherAnnotation annotation) {
        String id = annotation == null ? null : annotation.getId();
        // A null annotation or a null id does nothing; only the document with that id is removed,
        // not the documents whose media id points to it.
        if (id != null) {
            solrServerAdapter.deleteById(Collections.singletonList(id));
        }
    }

    public void commitTransaction() {
        solrServerAdapter.commit();
    }
}
