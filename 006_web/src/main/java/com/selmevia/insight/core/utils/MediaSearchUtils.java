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

    /**
     * Sorts by the named fields of a comma list such as "title,-date" (a leading '-' sorts the whole
     * search descending); names not among the fields are left out.
     */
    public static void addSortFieldsToSeachCriteria(String sort, MediaSearchCriteria criteria,
            java.util.List<com.selmevia.insight.core.domain.MediaField> mediaFields) {
        for (String name : sort == null ? new String[0] : sort.split(",")) {
            name = name.trim();
            if (name.startsWith("-")) {
                criteria.setSortOrder(true);
                name = name.substring(1);
            }
            for (com.selmevia.insight.core.domain.MediaField field : mediaFields == null
                    ? new java.util.ArrayList<com.selmevia.insight.core.domain.MediaField>() : mediaFields) {
                if (field.getFieldName().equals(name)) {
                    criteria.addSortField(field);
                }
            }
        }
    }
}
