package com.selmevia.insight.core.domain;

/**
 * A collection of media, known by its id and names; it may be public or shared.
 */
public interface MediaCollection {
    String getId();

    String getCollectionName();

    String getAbbreviatedName();

    String getStandardName();

    boolean isPublicCollection();

    boolean isShared();
}
