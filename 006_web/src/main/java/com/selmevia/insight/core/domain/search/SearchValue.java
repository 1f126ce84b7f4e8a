package com.selmevia.insight.core.domain.search;

import java.io.Serializable;

/** One value a field is searched for; a range is written "start...end". */
public class SearchValue implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final String RANGE = "...";

    private final String value;

    public SearchValue(String value) {
        this.value = value;
    }

    public String getValue() { return value; }
}
