package com.selmevia.insight.web;

import com.selmevia.insight.core.domain.search.MediaSearchResult;

import javax.servlet.http.HttpServletRequest;

/**
 * Paging of a result list for the pages: the offset the request asks for (parameter "os" unless
 * renamed), the page size, the number of pages and the window of at most maxPages page links
 * around the current page.
 */
public class PagedResults {
    public static final String PARAMETER_OFFSET = "os";

    private final int maxPages;
    private final int pageSize;
    private String parameterName = PARAMETER_OFFSET;
    private int offset;
    private int total;

    public PagedResults(int maxPages, int pageSize) {
        this.maxPages = Math.max(1, maxPages);
        this.pageSize = Math.max(1, pageSize);
    }

    /** Reads the offset from the request; the total is the result's (its list size when not counted). */
    public void initialize(HttpServletRequest request, MediaSearchResult result) {
        initialize(request, result.getTotalNumberOfResults() > 0 ? result.getTotalNumberOfResults() : result.getResults().size());
    }

    /** As initialize with a result, for an annotation search's result. */
    public void initialize(HttpServletRequest request, com.selmevia.insight.core.domain.search.AnnotationSearchResult result) {
        initialize(request, result.getTotalNumberOfResults() > 0 ? result.getTotalNumberOfResults() : result.getResults().size());
    }

    /** Reads the offset from the request, for a list of total items. */
    public void initialize(HttpServletRequest request, int total) {
        this.total = Math.max(0, total);
        offset = Math.max(0, ParameterManager.getInt(request, parameterName, 0));
        offset = Math.min(offset, Math.max(0, (getPageCount() - 1) * pageSize));
    }

    public void setParameterName(String parameterName) { this.parameterName = parameterName; }
    public String getParameterName() { return parameterName; }
    public int getOffset() { return offset; }
    public int getPageSize() { return pageSize; }
    public int getTotal() { return total; }
    public int getPageCount() { return (total + pageSize - 1) / pageSize; }
    /** The current page, 1 first. */
    public int getCurrentPage() { return offset / pageSize + 1; }
    /** The first page link shown: the current page's window of maxPages. */
    public int getFirstPageShown() {
        return Math.max(1, Math.min(getCurrentPage() - maxPages / 2, getPageCount() - maxPages + 1));
    }
    public int getLastPageShown() { return Math.min(getPageCount(), getFirstPageShown() + maxPages - 1); }
}
