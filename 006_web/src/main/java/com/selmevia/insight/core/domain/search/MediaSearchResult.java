package com.selmevia.insight.core.domain.search;

import java.util.ArrayList;
import java.util.List;

/** One page of a media search: the identities found, in order, and how many match in all. */
public class MediaSearchResult {
    private final List<String> results;
    private int totalNumberOfResults;

    public MediaSearchResult(List<String> results) {
        this.results = results == null ? new ArrayList<String>() : results;
    }

    public List<String> getResults() { return results; }
    public boolean isEmpty() { return results.isEmpty(); }
    public int getTotalNumberOfResults() { return totalNumberOfResults; }
    public void setTotalNumberOfResults(int totalNumberOfResults) { this.totalNumberOfResults = totalNumberOfResults; }
}
