/*
 * Holds the settings and collaborators for facet work on the media index, among them a
 * SolrLunaMediaDAO and a LuceneConnectorFactory, as bean properties; no method here uses them. Int
 * settings start at 0 and references at null until set.
 */
package com.selmevia.insight.core.dao.lucene;

import com.selmevia.insight.core.lucene.LuceneConnectorFactory;
import java.util.List;

/** Facet values and counts of the media index. */
public class LuceneFacetsDao {
    private SolrLunaMediaDAO solrLunaMediaDAO;
    private LuceneConnectorFactory luceneConnectorFactory;
    /**
     * These caps bound pick-list values and the values per field, but nothing here enforces them,
     * so 0 or a negative number is stored as given.
     */
    private int maximumNumberOfPickListValues;
    private int maximumNumberOfValuesPerGivenField;
    private List<String> facetValueDelimiter;
    /**
     * initalizationDelay, spelled as it stands, is a property of its own, separate from
     * initializationFacetCountDelay; configuration must use the getter and setter names exactly as
     * written.
     */
    private int initalizationDelay;
    private int initializationFacetCountDelay;
    private int initializationFacetCountBeforeDelay;
    private int loggingInterval;
    /**
     * facetLimit and facetMinCount are stored unchecked, like the rest.
     */
    private int facetLimit;
    private int facetMinCount;

    public SolrLunaMediaDAO getSolrLunaMediaDAO() { return solrLunaMediaDAO; }
    public void setSolrLunaMediaDAO(SolrLunaMediaDAO solrLunaMediaDAO) { this.solrLunaMediaDAO = solrLunaMediaDAO; }
    public LuceneConnectorFactory getLuceneConnectorFactory() { return luceneConnectorFactory; }
    public void setLuceneConnectorFactory(LuceneConnectorFactory luceneConnectorFactory) { this.luceneConnectorFactory = luceneConnectorFactory; }
    public int getMaximumNumberOfPickListValues() { return maximumNumberOfPickListValues; }
    public void setMaximumNumberOfPickListValues(int maximumNumberOfPickListValues) { this.maximumNumberOfPickListValues = maximumNumberOfPickListValues; }
    public int getMaximumNumberOfValuesPerGivenField() { return maximumNumberOfValuesPerGivenField; }
    public void setMaximumNumberOfValuesPerGivenField(int maximumNumberOfValuesPerGivenField) { this.maximumNumberOfValuesPerGivenField = maximumNumberOfValuesPerGivenField; }
    public List<String> getFacetValueDelimiter() { return facetValueDelimiter; }
    public void setFacetValueDelimiter(List<String> facetValueDelimiter) { this.facetValueDelimiter = facetValueDelimiter; }
    public int getInitalizationDelay() { return initalizationDelay; }
    public void setInitalizationDelay(int initalizationDelay) { this.initalizationDelay = initalizationDelay; }
    public int getInitializationFacetCountDelay() { return initializationFacetCountDelay; }
    public void setInitializationFacetCountDelay(int initializationFacetCountDelay) { this.initializationFacetCountDelay = initializationFacetCountDelay; }
    public int getInitializationFacetCountBeforeDelay() { return initializationFacetCountBeforeDelay; }
    public void setInitializationFacetCountBeforeDelay(int initializationFacetCountBeforeDelay) { this.initializationFacetCountBeforeDelay = initializationFacetCountBeforeDelay; }
    public int getLoggingInterval() { return loggingInterval; }
    public void setLoggingInterval(int loggingInterval) { this.loggingInterval = loggingInterval; }
    public int getFacetLimit() { return facetLimit; }
    public void setFacetLimit(int facetLimit) { this.facetLimit = facetLimit; }
    public int getFacetMinCount() { return facetMinCount; }
    public void setFacetMinCount(int facetMinCount) { this.facetMinCount = facetMinCount; }
}
