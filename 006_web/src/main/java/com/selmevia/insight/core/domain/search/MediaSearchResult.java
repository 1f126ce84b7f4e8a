package com.selmevia.insight.core.domain.search;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a media search: what was found, in order (media identities, or media results such
 * as a book's pages), and how many match in all.
 */
public class MediaSearchResult {
    private final List<Object> results;
    private int totalNumberOfResults;

    public MediaSearchResult(List<?> results) {
        this.results = results == null ? new ArrayList<Object>() : new ArrayList<Object>(results);
    }

    public List<Object> getResults() { return results; }
    public boolean isEmpty() { return results.isEmpty(); }
    public int getTotalNumberOfResults() { return totalNumberOfResults; }
    public void setTotalNumberOfResults(int totalNumberOfResults) { this.totalNumberOfResults = totalNumberOfResults; }
}
