package com.selmevia.insight.core.domain;

import javax.xml.bind.annotation.XmlTransient;

/**
 * A collection of media, known by its id and names; it may be public or shared.
 */
@XmlTransient
public interface MediaCollection {
    String getId();

    String getCollectionName();

    String getAbbreviatedName();

    String getStandardName();

    boolean isPublicCollection();

    boolean isShared();

    ExtendedCollectionProperties getExtendedCollectionProperties();

    /** The field the collection's media are sorted by when no sort is asked for, or null. */
    MediaField getDefaultCollectionSortFields();

    /** The collection's media fields, as loaded for a result page. */
    void setMediaFields(java.util.List<MediaField> mediaFields);

    /** The loaded media fields offered as custom facets. */
    java.util.List<MediaField> getFacetMediaFields();

    /** The fields whose values link a media to related items (none are stored yet). */
    java.util.List<MediaField> getRelatedItemMediaFields();
}
