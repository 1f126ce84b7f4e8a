package com.selmevia.insight.core.domain.search;

/** One media in a result list, known by its identity, with the field values it carries. */
public interface MediaResult {
    Object getIdentity();

    java.util.List<com.selmevia.insight.core.domain.MediaFieldValue> getFieldValues();
}
