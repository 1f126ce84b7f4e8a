/*
 * Looks up one media document by id through the adapter and copies it into a PublisherMedia,
 * turning each stored value into text. The adapter must be set before lookups, since queries go
 * through its search-server routing and retry.
 */
package com.selmevia.publisher.common.dao;

import com.selmevia.publisher.common.domain.PublisherMedia;
import com.selmevia.publisher.common.solr.PublisherSolrServerAdapter;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.util.ClientUtils;
import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrDocumentList;

/** Media documents in the media Solr index. */
public class SolrMediaDAO {
    private PublisherSolrServerAdapter solrServerAdapter;
    private boolean facetCacheEnabled;

    /** The media document of that id (every field, values as text), or null. */
    public PublisherMedia findByMediaId(String mediaId) {
        // Escaping keeps Solr query syntax inside the id from changing the query; the id "a:b" is
        // sent as id:a\:b.
        SolrQuery query = new SolrQuery(PublisherMedia.ID + ":" + ClientUtils.escapeQueryChars(mediaId));
        // Only the first hit is read, so a single row is fetched.
        query.setRows(1);
        SolrDocumentList documents = solrServerAdapter.query(query).getResults();
        // Null covers both a response with no result list and a search with no match.
        if (documents == null || documents.isEmpty()) {
            return null;
        }
        SolrDocument document = documents.get(0);
        PublisherMedia media = new PublisherMedia();
        for (String name : document.getFieldNames()) {
            // A multi-valued field adds one entry per value in stored order; a field holding 1 and
            // 2 becomes ["1", "2"].
            for (Object value : document.getFieldValues(name)) {
                media.addField(name, String.valueOf(value));
            }
        }
        return media;
    }

    public PublisherSolrServerAdapter getSolrServerAdapter() { return solrServerAdapter; }
    public void setSolrServerAdapter(PublisherSolrServerAdapter solrServerAdapter) { this.solrServerAdapter = solrServerAdapter; }
    public boolean isFacetCacheEnabled() { return facetCacheEnabled; }
    public void setFacetCacheEnabled(boolean facetCacheEnabled) { this.facetCacheEnabled = facetCacheEnabled; }
}
