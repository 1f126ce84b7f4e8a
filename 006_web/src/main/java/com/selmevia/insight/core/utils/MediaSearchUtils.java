package com.selmevia.insight.core.utils;

import com.selmevia.insight.core.domain.search.MediaSearchCriteria;

/** Carries the refinements of a search page's URL into the search criteria. */
public final class MediaSearchUtils {
    private MediaSearchUtils() {
    }

    /** Each facet ("fq=field|value") the search URL was refined by narrows the search to its value. */
    public static void addFacetsToSeachCriteria(String searchUrl, MediaSearchCriteria criteria) {
        int query = searchUrl == null ? -1 : searchUrl.indexOf('?');
        if (query < 0) {
            return;
        }
        for (String pair : searchUrl.substring(query + 1).split("&")) {
            String value = pair.startsWith("fq=") ? UrlUtils.getParameter("?" + pair, "fq") : null;
            if (value != null && !value.trim().isEmpty()) {
                criteria.getTerms().add(value.substring(value.indexOf('|') + 1).trim());
            }
        }
    }

    /** Each facet ("fq=field|value") the request was refined by narrows the search to its value. */
    public static void addFacetsToSeachCriteria(javax.servlet.http.HttpServletRequest request, MediaSearchCriteria criteria) {
        addFacetsToSeachCriteria("?" + (request.getQueryString() == null ? "" : request.getQueryString()), criteria);
    }
}
