/*
 * Collects facets in the order they are added and can reorder them in place by value or count.
 */
package com.selmevia.insight.core.search.facet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A list of facets. */
public class Facets implements Serializable {
    private static final long serialVersionUID = 1L;

    private final List<Facet> facets = new ArrayList<Facet>();

    public void add(Facet facet) {
        facets.add(facet);
    }

    public List<Facet> getFacets() { return facets; }
    public int getSize() { return facets.size(); }

    public void sort(FacetComparator.Sort sort, FacetComparator.SortOrder order) {
        // Sorts the list that getFacets returns, in place and stably, so holders of that list see
        // the new order.
        facets.sort(new FacetComparator(sort, order));
    }
}
