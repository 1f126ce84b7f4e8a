package com.selmevia.insight.core.domain.search;

/** One media in a result list, known by its identity, with the field values it carries. */
public interface MediaResult extends Result {
    Object getIdentity();

    java.util.List<com.selmevia.insight.core.domain.MediaFieldValue> getFieldValues();

    /** The values shown in the media's summary: its field values. */
    default java.util.List<com.selmevia.insight.core.domain.MediaFieldValue> getSummaryFieldValues() { return getFieldValues(); }

    String getDisplayName();

    /** The URI of a media held elsewhere (its own manifest or page), or null. */
    String getUri();

    void setUrlSize3(String url);

    void setUrlSize4(String url);

    /** The address of the media's IIIF manifest, when a search answer carries it. */
    String getIiifManifestUrl();

    void setIiifManifestUrl(String url);

    /** Drops the field values (the short form of a search answer). */
    default void removeFieldValues() { getFieldValues().clear(); }

    /** Drops the field values that hold no value. */
    default void trimAttributes() {
        getFieldValues().removeIf(value -> value.getValue() == null || String.valueOf(value.getValue()).trim().isEmpty());
    }
}
