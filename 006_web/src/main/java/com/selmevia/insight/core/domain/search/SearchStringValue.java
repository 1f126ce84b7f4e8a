package com.selmevia.insight.core.domain.search;

/** A text value searched for. */
public class SearchStringValue extends SearchValue {
    private static final long serialVersionUID = 1L;

    public SearchStringValue(String value) {
        super(value);
    }
}
