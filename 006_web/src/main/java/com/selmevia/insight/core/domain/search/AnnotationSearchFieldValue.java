package com.selmevia.insight.core.domain.search;

import java.util.ArrayList;
import java.util.List;

/** A search in the annotations' text, given as "field|value" (field ANNOTATION_ALL_TEXT: any annotation text). */
public class AnnotationSearchFieldValue implements SearchFieldValue {
    private static final long serialVersionUID = 1L;
    public static final String ANNOTATION_ALL_TEXT = "annotation_all_text";

    private String field;
    private final List<SearchValue> searchValues = new ArrayList<SearchValue>();

    /** Reads "field|value"; without a bar the whole text is the value, searched in all annotation text. */
    public void parse(String text) {
        int bar = text == null ? -1 : text.indexOf('|');
        field = bar < 0 ? ANNOTATION_ALL_TEXT : text.substring(0, bar);
        String value = text == null ? "" : text.substring(bar + 1).trim();
        searchValues.clear();
        if (!value.isEmpty()) {
            searchValues.add(new SearchValue(value));
        }
    }

    @Override public String getField() { return field; }
    @Override public List<SearchValue> getSearchValues() { return searchValues; }
}
