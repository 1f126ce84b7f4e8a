package com.selmevia.insight.core.search.facet;

import com.selmevia.insight.core.domain.MediaField;

import java.util.ArrayList;
import java.util.List;

/** Facets grouped by the kind of their field: who, what, where, when. */
public class W4Facets extends Facets {
    private static final long serialVersionUID = 1L;

    private final List<Facet> who = new ArrayList<Facet>();
    private final List<Facet> what = new ArrayList<Facet>();
    private final List<Facet> where = new ArrayList<Facet>();
    private final List<Facet> when = new ArrayList<Facet>();

    /** Adds the facet to all facets and to those of its kind. */
    public void add(Facet facet, MediaField.W4Type type) {
        add(facet);
        list(type).add(facet);
    }

    public List<Facet> getWho() { return who; }
    public List<Facet> getWhat() { return what; }
    public List<Facet> getWhere() { return where; }
    public List<Facet> getWhen() { return when; }

    /** Sorts the facets of one kind. */
    public void sort(FacetComparator.Sort sort, FacetComparator.SortOrder order, MediaField.W4Type type) {
        list(type).sort(new FacetComparator(sort, order));
    }

    private List<Facet> list(MediaField.W4Type type) {
        switch (type) {
            case WHO: return who;
            case WHERE: return where;
            case WHEN: return when;
            default: return what;
        }
    }
}
