package com.selmevia.insight.core.domain.search;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a media search: the media found, in order (index results naming them, or media
 * such as a book's pages), and how many match in all.
 */
public class MediaSearchResult {
    private final List<MediaResult> results;
    private int totalNumberOfResults;

    public MediaSearchResult() {
        this(null);
    }

    public MediaSearchResult(List<? extends MediaResult> results) {
        this.results = results == null ? new ArrayList<MediaResult>() : new ArrayList<MediaResult>(results);
    }

    public List<MediaResult> getResults() { return results; }
    public int getSize() { return results.size(); }
    public void add(MediaResult result) { results.add(result); }
    public boolean isEmpty() { return results.isEmpty(); }
    public int getTotalNumberOfResults() { return totalNumberOfResults; }
    public void setTotalNumberOfResults(int totalNumberOfResults) { this.totalNumberOfResults = totalNumberOfResults; }
}
