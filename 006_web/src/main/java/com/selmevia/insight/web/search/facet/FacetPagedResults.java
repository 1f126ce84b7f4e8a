package com.selmevia.insight.web.search.facet;

import com.selmevia.insight.core.search.facet.Facets;
import com.selmevia.insight.web.ParameterManager;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Facets in pages of a fixed size: the pages (each to be named by its range), and the current
 * page the request asks for ("page", 0 first).
 */
public class FacetPagedResults {
    private final Facets facets;
    private final int pageSize;
    private final List<FacetPage> pages = new ArrayList<FacetPage>();
    private int totalNumberOfResults;
    private int currentPage;
    private boolean displayAllPages;

    public FacetPagedResults(Facets facets, int pageSize) {
        this.facets = facets;
        this.pageSize = Math.max(1, pageSize);
    }

    /** Makes one page per pageSize of the total given (a number, else the facets' count). */
    public void initialize(HttpServletRequest request, Object total) {
        totalNumberOfResults = total instanceof Number ? ((Number) total).intValue() : facets.getSize();
        pages.clear();
        for (int start = 0; start < totalNumberOfResults; start += pageSize) {
            pages.add(new FacetPage(start, Math.min(totalNumberOfResults, start + pageSize)));
        }
        currentPage = Math.max(0, Math.min(ParameterManager.getPage(request, 0), pages.size() - 1));
    }

    public List<FacetPage> getPages() { return pages; }
    public int getCurrentPage() { return currentPage; }
    public int getTotalNumberOfPages() { return pages.size(); }
    public int getTotalNumberOfResults() { return totalNumberOfResults; }
    public boolean isDisplayAllPages() { return displayAllPages; }
    public void setDisplayAllPages(boolean displayAllPages) { this.displayAllPages = displayAllPages; }

    /** The facets of one page, from start (inclusive) to end (exclusive). */
    public List<?> getCurrentFacets() {
        return pages.isEmpty() ? new ArrayList<Object>()
                : facets.getFacets().subList(pages.get(currentPage).getStart(), pages.get(currentPage).getEnd());
    }

    /** One page of facets and the name of its range. */
    public static class FacetPage {
        private final int start;
        private final int end;
        private String displayName;

        public FacetPage(int start, int end) {
            this.start = start;
            this.end = end;
        }

        public int getStart() { return start; }
        public int getEnd() { return end; }
        public String getDisplayName() { return displayName; }
        public void setDisplayName(String displayName) { this.displayName = displayName; }
    }
}
