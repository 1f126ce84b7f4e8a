package com.selmevia.insight.core.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A media item that lives outside the collection store (an online object a user saved), with its field values. */
public class ExternalMedia implements Media, Serializable {
    private static final long serialVersionUID = 1L;

    private int mediaId;
    private Object identity;
    private String displayTitle;
    private String description;
    private String mediaType = "IMAGE";
    private MediaCollection collection;
    private String urlSize3;
    private List<MediaFieldValue> fieldValues = new ArrayList<MediaFieldValue>();

    @Override public Object getIdentity() { return identity; }
    public void setIdentity(Object identity) { this.identity = identity; }
    @Override public int getMediaId() { return mediaId; }
    public void setMediaId(int mediaId) { this.mediaId = mediaId; }
    @Override public String getDisplayTitle() { return displayTitle; }
    public void setDisplayTitle(String displayTitle) { this.displayTitle = displayTitle; }
    @Override public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    @Override public MediaCollection getCollection() { return collection; }
    public void setCollection(MediaCollection collection) { this.collection = collection; }
    @Override public String getUrlSize3() { return urlSize3; }
    public void setUrlSize3(String urlSize3) { this.urlSize3 = urlSize3; }
    @Override public String getMediaType() { return mediaType; }
    public void setMediaType(String mediaType) { this.mediaType = mediaType; }
    @Override public boolean isImage() { return "IMAGE".equalsIgnoreCase(mediaType); }
    @Override public boolean isVideo() { return "VIDEO".equalsIgnoreCase(mediaType); }
    @Override public boolean isAudio() { return "AUDIO".equalsIgnoreCase(mediaType); }
    @Override public boolean isMisc() { return !isImage() && !isVideo() && !isAudio(); }
    @Override public boolean isBook() { return "BOOK".equalsIgnoreCase(getMediaType()); }
    public List<MediaFieldValue> getFieldValues() { return fieldValues; }
    public void setFieldValues(List<MediaFieldValue> fieldValues) {
        this.fieldValues = fieldValues == null ? new ArrayList<MediaFieldValue>() : fieldValues;
    }
}
