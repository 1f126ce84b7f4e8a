package com.selmevia.insight.core.domain.search.lucene;

import com.selmevia.insight.core.domain.search.MediaResult;

/** A media found in the media index, with the address of the site serving it when another one does. */
public class LuceneMediaResult implements MediaResult {
    private Object identity;
    private String canonicalServerAddress;
    private String mediaType;
    private String displayName;
    private java.util.List<com.selmevia.insight.core.domain.MediaFieldValue> fieldValues =
            new java.util.ArrayList<com.selmevia.insight.core.domain.MediaFieldValue>();

    @Override public Object getIdentity() { return identity; }
    public void setIdentity(Object identity) { this.identity = identity; }
    @Override public java.util.List<com.selmevia.insight.core.domain.MediaFieldValue> getFieldValues() { return fieldValues; }
    /** The media's identity. */
    public Object getId() { return identity; }
    @Override public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getMediaType() { return mediaType; }
    public void setMediaType(String mediaType) { this.mediaType = mediaType; }
    public String getCanonicalServerAddress() { return canonicalServerAddress; }
    public void setCanonicalServerAddress(String canonicalServerAddress) { this.canonicalServerAddress = canonicalServerAddress; }

    /** Drops the field values that hold no value. */
    public void trimAttributes() {
        fieldValues.removeIf(value -> value.getValue() == null || String.valueOf(value.getValue()).trim().isEmpty());
    }

    /** Drops the field values of the named fields. */
    public void removeFieldValues(java.util.List<?> fieldNames) {
        fieldValues.removeIf(value -> value.getField() != null && fieldNames.contains(value.getField().getFieldName()));
    }
}
