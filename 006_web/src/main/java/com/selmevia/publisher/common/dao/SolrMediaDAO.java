package com.selmevia.publisher.common.dao;

import com.selmevia.publisher.common.solr.PublisherSolrServerAdapter;

/** Media documents in the media Solr index. */
public class SolrMediaDAO {
    private PublisherSolrServerAdapter solrServerAdapter;
    private boolean facetCacheEnabled;

    public PublisherSolrServerAdapter getSolrServerAdapter() { return solrServerAdapter; }
    public void setSolrServerAdapter(PublisherSolrServerAdapter solrServerAdapter) { this.solrServerAdapter = solrServerAdapter; }
    public boolean isFacetCacheEnabled() { return facetCacheEnabled; }
    public void setFacetCacheEnabled(boolean facetCacheEnabled) { this.facetCacheEnabled = facetCacheEnabled; }
}
