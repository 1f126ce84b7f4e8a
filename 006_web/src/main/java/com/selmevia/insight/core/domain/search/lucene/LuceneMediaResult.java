/*
 * One media from the media index: identity, display name, type, URIs, image URLs for five size
 * levels, a map of the document's other values, and the field values that MediaResult's default
 * methods use. Setters fill it in. removeFieldValues and trimAttributes then shrink the field
 * values in place.
 */
package com.selmevia.insight.core.domain.search.lucene;

import com.selmevia.insight.core.domain.search.MediaResult;

/** A media found in the media index, with the address of the site serving it when another one does. */
public class LuceneMediaResult implements MediaResult {
    private Object identity;
    private String canonicalServerAddress;
    private String mediaType;
    private String displayName;
    private String uri;
    private String iiifManifestUrl;
    /**
     * Slots for levels 0 to 4; setUrlSize indexes the array directly, so a level outside 0..4
     * throws ArrayIndexOutOfBoundsException, and unset levels stay null.
     */
    private final String[] urlSizes = new String[5];
    private final java.util.Map<String, Object> attributes = new java.util.HashMap<String, Object>();
    /**
     * getFieldValues returns this list itself, so the interface's removeFieldValues and
     * trimAttributes change this object's values.
     */
    private java.util.List<com.selmevia.insight.core.domain.MediaFieldValue> fieldValues =
            new java.util.ArrayList<com.selmevia.insight.core.domain.MediaFieldValue>();

    @Override public Object getIdentity() { return identity; }
    public void setIdentity(Object identity) { this.identity = identity; }
    @Override public java.util.List<com.selmevia.insight.core.domain.MediaFieldValue> getFieldValues() { return fieldValues; }
    /** The media's identity. */
    public Object getId() { return identity; }
    @Override public String getDisplayName() { return displayName; }
    @Override public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
    @Override public String getIiifManifestUrl() { return iiifManifestUrl; }
    @Override public void setIiifManifestUrl(String iiifManifestUrl) { this.iiifManifestUrl = iiifManifestUrl; }
    public String getUrlSize0() { return urlSizes[0]; }
    public String getUrlSize1() { return urlSizes[1]; }
    public String getUrlSize2() { return urlSizes[2]; }
    public String getUrlSize3() { return urlSizes[3]; }
    public String getUrlSize4() { return urlSizes[4]; }
    public void setUrlSize(int level, String url) { urlSizes[level] = url; }
    @Override public void setUrlSize3(String url) { urlSizes[3] = url; }
    @Override public void setUrlSize4(String url) { urlSizes[4] = url; }
    /** The index document's other values (e.g. _luna_media_height_0), by name. */
    public java.util.Map<String, Object> getAttributes() { return attributes; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getMediaType() { return mediaType; }
    public void setMediaType(String mediaType) { this.mediaType = mediaType; }
    public String getCanonicalServerAddress() { return canonicalServerAddress; }
    public void setCanonicalServerAddress(String canonicalServerAddress) { this.canonicalServerAddress = canonicalServerAddress; }


    /** Drops the field values of the named fields. */
    public void removeFieldValues(java.util.List<?> fieldNames) {
        // Matching uses List.contains on the name as written, so case matters: names [title] drop
        // a value of field title but not one of field Title. Values with no field are kept.
        fieldValues.removeIf(value -> value.getField() != null && fieldNames.contains(value.getField().getFieldName()));
    }
}
