/*
 * Holds a Solr adapter and an exact-match flag as bean properties; the flag is false until set.
 * LunaMediaDAO declares no methods, so implementing it requires nothing more.
 */
package com.selmevia.insight.core.dao.lucene;

import com.selmevia.publisher.common.solr.PublisherSolrServerAdapter;

/** Media records in the media Solr index. */
public class SolrLunaMediaDAO implements LunaMediaDAO {
    private PublisherSolrServerAdapter solrServerAdapter;
    private boolean useStrFieldForExactMatch;

    public PublisherSolrServerAdapter getSolrServerAdapter() { return solrServerAdapter; }
    public void setSolrServerAdapter(PublisherSolrServerAdapter solrServerAdapter) { this.solrServerAdapter = solrServerAdapter; }
    public boolean isUseStrFieldForExactMatch() { return useStrFieldForExactMatch; }
    public void setUseStrFieldForExactMatch(boolean useStrFieldForExactMatch) { this.useStrFieldForExactMatch = useStrFieldForExactMatch; }
}
