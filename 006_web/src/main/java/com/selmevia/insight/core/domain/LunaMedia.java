package com.selmevia.insight.core.domain;

import java.awt.Dimension;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A media item held by the collection store, with its image size and field values. */
public class LunaMedia implements Media, Serializable {
    private static final long serialVersionUID = 1L;

    private int mediaId;
    private Object identity;
    private String displayTitle;
    private String description = "";
    private String mediaType = "IMAGE";
    private MediaCollection collection;
    private final String[] urlSizes = new String[5];
    private String uri;
    private String iiifManifestUrl;
    private int maxWidth;
    private int maxHeight;
    private boolean permitted = true;
    private String urlSource;
    private String urlRefMedia;
    private Dimension refImageDim;
    private List<String> permittedUsers;
    private List<MediaFieldValue> fieldValues = new ArrayList<MediaFieldValue>();

    @Override public Object getIdentity() { return identity; }
    public void setIdentity(Object identity) { this.identity = identity; }
    @Override public int getMediaId() { return mediaId; }
    public void setMediaId(int mediaId) { this.mediaId = mediaId; }
    @Override public String getDisplayTitle() { return displayTitle; }
    public void setDisplayTitle(String displayTitle) { this.displayTitle = displayTitle; }
    @Override public String getDescription() { return description; }
    /** A media without a description has an empty one (the IIIF canvas always carries it). */
    public void setDescription(String description) { this.description = description == null ? "" : description; }
    @Override public MediaCollection getCollection() { return collection; }
    public void setCollection(MediaCollection collection) { this.collection = collection; }
    @Override public String getUrlSize3() { return urlSizes[3]; }
    public void setUrlSize3(String urlSize3) { urlSizes[3] = urlSize3; }
    @Override public String getMediaType() { return mediaType; }
    public void setMediaType(String mediaType) { this.mediaType = mediaType; }
    @Override public boolean isImage() { return "IMAGE".equalsIgnoreCase(mediaType); }
    @Override public boolean isVideo() { return "VIDEO".equalsIgnoreCase(mediaType); }
    @Override public boolean isAudio() { return "AUDIO".equalsIgnoreCase(mediaType); }
    @Override public boolean isMisc() { return !isImage() && !isVideo() && !isAudio() && !isBook(); }
    @Override public boolean isBook() { return "BOOK".equalsIgnoreCase(mediaType); }
    @Override public void setUrlSize0(String url) { urlSizes[0] = url; }
    @Override public void setUrlSize1(String url) { urlSizes[1] = url; }
    @Override public void setUrlSize2(String url) { urlSizes[2] = url; }
    @Override public String getUrlSize0() { return urlSizes[0]; }
    @Override public String getUrlSize1() { return urlSizes[1]; }
    @Override public String getUrlSize2() { return urlSizes[2]; }
    public String getUrlSize4() { return urlSizes[4]; }
    @Override public void setUrlSize4(String url) { urlSizes[4] = url; }
    @Override public String getIiifManifestUrl() { return iiifManifestUrl; }
    @Override public void setIiifManifestUrl(String iiifManifestUrl) { this.iiifManifestUrl = iiifManifestUrl; }
    /** The identity as text, as IIIF URLs name the media. */
    public String getId() { return identity == null ? null : identity.toString(); }
    /** The URI of a media held elsewhere (its own manifest), or null for the viewer's own. */
    @Override public String getUri() { return uri; }
    @Override public void setUri(String uri) { this.uri = uri; }
    @Override public String getDisplayName() { return displayTitle; }
    @Override public MediaType getType() { return typeOf(mediaType); }
    @Override public java.util.List<String> getFullImageUrls() {
        java.util.List<String> urls = new ArrayList<String>();
        for (int level = urlSizes.length - 1; level >= 0; level--) {
            if (urlSizes[level] != null) {
                urls.add(urlSizes[level]);
            }
        }
        return urls;
    }

    /** The kind a media type name stands for, MISC for unknown names. */
    static MediaType typeOf(String mediaType) {
        for (MediaType type : MediaType.values()) {
            if (type.name().equalsIgnoreCase(mediaType)) {
                return type;
            }
        }
        return MediaType.MISC;
    }
    /** The image URL of a resolution level (0 smallest to 4 largest), or null when that size is not held. */
    public String getUrl(int level) { return level >= 0 && level < urlSizes.length ? urlSizes[level] : null; }
    public void setUrl(int level, String url) {
        urlSizes[level] = url;
    }
    /** The highest resolution level with an image URL, or -1. */
    public int getMaxLevel() {
        for (int level = urlSizes.length - 1; level >= 0; level--) {
            if (urlSizes[level] != null) {
                return level;
            }
        }
        return -1;
    }
    /** The URL of the largest size held, or null. */
    @Override public String getLargestUrlAvailable() { return getMaxLevel() < 0 ? null : urlSizes[getMaxLevel()]; }
    public int getMaxWidth() { return maxWidth; }
    public void setMaxWidth(int maxWidth) { this.maxWidth = maxWidth; }
    public int getMaxHeight() { return maxHeight; }
    public void setMaxHeight(int maxHeight) { this.maxHeight = maxHeight; }
    public boolean isPermitted() { return permitted; }
    public void setPermitted(boolean permitted) { this.permitted = permitted; }
    public String getUrlSource() { return urlSource; }
    public void setUrlSource(String urlSource) { this.urlSource = urlSource; }
    public String getUrlRefMedia() { return urlRefMedia; }
    public void setUrlRefMedia(String urlRefMedia) { this.urlRefMedia = urlRefMedia; }
    public Dimension getRefImageDim() { return refImageDim; }
    public void setRefImageDim(Dimension refImageDim) { this.refImageDim = refImageDim; }
    /** The credential ids the image is restricted to, or null when it is not restricted. */
    public List<String> getPermittedUsers() { return permittedUsers; }
    public void setPermittedUsers(List<String> permittedUsers) { this.permittedUsers = permittedUsers; }
    public List<MediaFieldValue> getFieldValues() { return fieldValues; }
    public void setFieldValues(List<MediaFieldValue> fieldValues) {
        this.fieldValues = fieldValues == null ? new ArrayList<MediaFieldValue>() : fieldValues;
    }
}
