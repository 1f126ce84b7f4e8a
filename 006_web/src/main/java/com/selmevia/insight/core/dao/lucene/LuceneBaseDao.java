/*
 * Adds two configurable string lists to the JDBC base and defines no other behaviour; the lists
 * are held by reference and stay null until set.
 */
package com.selmevia.insight.core.dao.lucene;

import com.selmevia.insight.core.dao.jdbc.JdbcBaseDao;
import java.util.List;

/** Base of the index DAOs: search tokens and facet value delimiters. */
public class LuceneBaseDao extends JdbcBaseDao {
    private List<String> simpleSearchTokens;
    private List<String> facetValueDelimiter;

    public List<String> getSimpleSearchTokens() { return simpleSearchTokens; }
    public void setSimpleSearchTokens(List<String> simpleSearchTokens) { this.simpleSearchTokens = simpleSearchTokens; }
    public List<String> getFacetValueDelimiter() { return facetValueDelimiter; }
    public void setFacetValueDelimiter(List<String> facetValueDelimiter) { this.facetValueDelimiter = facetValueDelimiter; }
}
