/*
 * Compares two facets either by count or by value without regard to case, and the chosen order
 * turns the result around for descending sorts.
 */
package com.selmevia.insight.core.search.facet;

import java.util.Comparator;

/** Orders facets by value (ignoring case) or by count. */
public class FacetComparator implements Comparator<Facet> {
    public enum Sort { BY_VALUE, BY_COUNT }

    public enum SortOrder { ASC, DESC }

    private final Sort sort;
    private final SortOrder order;

    public FacetComparator(Sort sort, SortOrder order) {
        this.sort = sort;
        this.order = order;
    }

    @Override
    public int compare(Facet a, Facet b) {
        // Any sort other than BY_COUNT, null included, compares values. Example: counts 3 and 5
        // give a negative result, so with DESC the facet counted 5 comes first.
        int result = sort == Sort.BY_COUNT ? Integer.compare(a.getCount(), b.getCount())
                : a.getValue().compareToIgnoreCase(b.getValue());
        // Any order other than DESC, null included, keeps ascending order.
        return order == SortOrder.DESC ? -result : result;
    }
}
