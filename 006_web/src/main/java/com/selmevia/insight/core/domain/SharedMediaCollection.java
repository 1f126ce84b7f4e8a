/*
 * Implements MediaCollection by storing names, visibility flags, default sort field and extended
 * properties as given, while the media field list feeds the facet lookup. setMediaFields must run
 * with the loaded fields before getFacetMediaFields is useful: until then the list is the empty
 * one the object starts with, and no facets come back. A null list is swapped for an empty one, so
 * the facet filter never loops over null.
 */
package com.selmevia.insight.core.domain;

import java.io.Serializable;

/**
 * A media collection as stored and shared by the media library: id, names and visibility.
 */
public class SharedMediaCollection implements MediaCollection, Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String collectionName;
    private String abbreviatedName;
    private String standardName;
    private boolean publicCollection;
    private MediaField defaultCollectionSortFields;
    private boolean shared;
    private ExtendedCollectionProperties extendedCollectionProperties;
    private java.util.List<MediaField> mediaFields = new java.util.ArrayList<MediaField>();

    public SharedMediaCollection() {
    }

    /**
     * Leaves the abbreviated and standard names, sort field and extended properties null, and
     * shared false, until their setters run.
     */
    public SharedMediaCollection(String id, String collectionName, boolean publicCollection) {
        this.id = id;
        this.collectionName = collectionName;
        this.publicCollection = publicCollection;
    }

    @Override public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    @Override public String getCollectionName() { return collectionName; }
    public void setCollectionName(String collectionName) { this.collectionName = collectionName; }
    @Override public String getAbbreviatedName() { return abbreviatedName; }
    public void setAbbreviatedName(String abbreviatedName) { this.abbreviatedName = abbreviatedName; }
    @Override public String getStandardName() { return standardName; }
    public void setStandardName(String standardName) { this.standardName = standardName; }
    @Override public boolean isPublicCollection() { return publicCollection; }
    public void setPublicCollection(boolean publicCollection) { this.publicCollection = publicCollection; }
    @Override public boolean isShared() { return shared; }
    public void setShared(boolean shared) { this.shared = shared; }
    @Override public MediaField getDefaultCollectionSortFields() { return defaultCollectionSortFields; }
    public void setDefaultCollectionSortFields(MediaField field) { this.defaultCollectionSortFields = field; }
    @Override public ExtendedCollectionProperties getExtendedCollectionProperties() { return extendedCollectionProperties; }
    public void setExtendedCollectionProperties(ExtendedCollectionProperties properties) { this.extendedCollectionProperties = properties; }
    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up in
     * facet lookups.
     */
    @Override public void setMediaFields(java.util.List<MediaField> mediaFields) {
        this.mediaFields = mediaFields == null ? new java.util.ArrayList<MediaField>() : mediaFields;
    }
    /**
     * Builds a new list on each call, keeping the stored order; e.g. fields [title (facet), date,
     * creator (facet)] give [title, creator].
     */
    @Override public java.util.List<MediaField> getFacetMediaFields() {
        java.util.List<MediaField> facetFields = new java.util.ArrayList<MediaField>();
        for (MediaField field : mediaFields) {
            if (field.isFacetField()) {
                facetFields.add(field);
            }
        }
        return facetFields;
    }
    /**
     * Always returns a new empty list whatever fields are set, so a caller may add to it without
     * changing this collection.
     */
    @Override public java.util.List<MediaField> getRelatedItemMediaFields() { return new java.util.ArrayList<MediaField>(); }
}
