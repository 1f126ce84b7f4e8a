package com.selmevia.insight.core.domain.search;

/** One media in a result list, known by its identity, with the field values it carries. */
public interface MediaResult extends Result {
    Object getIdentity();

    java.util.List<com.selmevia.insight.core.domain.MediaFieldValue> getFieldValues();

    /** The values shown in the media's summary: its field values. */
    default java.util.List<com.selmevia.insight.core.domain.MediaFieldValue> getSummaryFieldValues() { return getFieldValues(); }

    String getDisplayName();
}
