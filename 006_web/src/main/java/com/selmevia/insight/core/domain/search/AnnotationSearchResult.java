/*
 * A copied page of annotation results plus a separately set total, which stays zero until
 * setTotalNumberOfResults is called and need not equal the page size.
 */
package com.selmevia.insight.core.domain.search;

import java.util.ArrayList;
import java.util.List;

/** One page of the annotations a search found, and how many it found in all. */
public class AnnotationSearchResult {
    private final List<AnnotationResult> results;
    private int totalNumberOfResults;

    public AnnotationSearchResult(List<? extends AnnotationResult> results) {
        // A null list becomes an empty page, and any other list is copied, so later changes to the
        // caller's list don't reach this page.
        this.results = results == null ? new ArrayList<AnnotationResult>() : new ArrayList<AnnotationResult>(results);
    }

    public List<AnnotationResult> getResults() { return results; }
    public boolean isEmpty() { return results.isEmpty(); }
    public int getTotalNumberOfResults() { return totalNumberOfResults; }
    public void setTotalNumberOfResults(int totalNumberOfResults) { this.totalNumberOfResults = totalNumberOfResults; }
}
