/*
 * Extends MediaSearchDao with settings for searching the media index: a Solr adapter, a
 * SolrLunaMediaDAO, a result cap, value delimiters and an exact-match flag. All are held as bean
 * properties, and no method shown here uses them.
 */
package com.selmevia.insight.core.dao.lucene;

import com.selmevia.insight.core.dao.MediaSearchDao;
import com.selmevia.publisher.common.solr.PublisherSolrServerAdapter;
import java.util.List;

/** Media searches over the media index. */
public class LuceneMediaSearchDao extends MediaSearchDao {
    private PublisherSolrServerAdapter solrServerAdapter;
    private SolrLunaMediaDAO solrLunaMediaDAO;
    private int maximumSearchResults;
    private List<String> valueDelimeter;
    /**
     * This flag is separate from the one of the same name in SolrLunaMediaDAO; setting one does
     * not change the other.
     */
    private boolean useStrFieldForExactMatch;

    public PublisherSolrServerAdapter getSolrServerAdapter() { return solrServerAdapter; }
    public void setSolrServerAdapter(PublisherSolrServerAdapter solrServerAdapter) { this.solrServerAdapter = solrServerAdapter; }
    public SolrLunaMediaDAO getSolrLunaMediaDAO() { return solrLunaMediaDAO; }
    public void setSolrLunaMediaDAO(SolrLunaMediaDAO solrLunaMediaDAO) { this.solrLunaMediaDAO = solrLunaMediaDAO; }
    public int getMaximumSearchResults() { return maximumSearchResults; }
    public void setMaximumSearchResults(int maximumSearchResults) { this.maximumSearchResults = maximumSearchResults; }
    public List<String> getValueDelimeter() { return valueDelimeter; }
    public void setValueDelimeter(List<String> valueDelimeter) { this.valueDelimeter = valueDelimeter; }
    public boolean isUseStrFieldForExactMatch() { return useStrFieldForExactMatch; }
    public void setUseStrFieldForExactMatch(boolean useStrFieldForExactMatch) { this.useStrFieldForExactMatch = useStrFieldForExactMatch; }
}
