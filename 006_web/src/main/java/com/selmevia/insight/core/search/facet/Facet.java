package com.selmevia.insight.core.search.facet;

import java.io.Serializable;

/** One value of a field among search results, with the field and how many results hold it. */
public class Facet implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String value;
    private final String field;
    private int count;

    public Facet(Object value, String field, int count) {
        this.value = String.valueOf(value);
        this.field = field;
        this.count = count;
    }

    public String getValue() { return value; }
    public String getField() { return field; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
}
