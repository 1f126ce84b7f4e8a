/*
 * Implements Media for an item kept outside the collection store. It holds image URLs for sizes 0
 * to 8, a IIIF manifest URL, details of the source and origin, a group id and field values. The
 * type checks compare mediaType by name, ignoring case, and getType maps the name through
 * LunaMedia.typeOf. Image lookup reads only sizes 5 down to 0: getFullImageUrls lists the ones
 * that are set in that order, and getLargestUrlAvailable takes the first of them.
 */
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
    /**
     * Defaults to "IMAGE", so isImage is true and getType gives IMAGE until setMediaType changes
     * it.
     */
    private String mediaType = "IMAGE";
    private MediaCollection collection;
    private String urlSize0;
    private String urlSize1;
    private String urlSize2;
    private String urlSize3;
    private String urlSize4;
    private String iiifManifestUrl;
    private String urlSize5;
    private String urlSize6;
    private String urlSize7;
    private String urlSize8;
    private String mediaSource;
    private String uri;
    private String objectId;
    private String objectOwnerId;
    private String originatingUrl;
    private String copyright;
    private int groupId;
    /**
     * Never null: it starts empty and setFieldValues replaces null with an empty list.
     */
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
    @Override public String getUri() { return uri; }
    @Override public void setUri(String uri) { this.uri = uri; }
    /**
     * The display name is the same value as the display title.
     */
    @Override public String getDisplayName() { return displayTitle; }
    /**
     * A name that matches no MediaType constant, null included, gives MISC.
     */
    @Override public MediaType getType() { return LunaMedia.typeOf(mediaType); }
    @Override public String getLargestUrlAvailable() {
        // Takes the head of getFullImageUrls. For example, with only sizes 2 and 4 set, the list
        // is [size 4, size 2], so size 4 is returned. The result is null when none of sizes 0 to 5
        // is set.
        java.util.List<String> urls = getFullImageUrls();
        return urls.isEmpty() ? null : urls.get(0);
    }
    @Override public java.util.List<String> getFullImageUrls() {
        // A new list is built on every call, so callers can change it without affecting the media.
        java.util.List<String> urls = new ArrayList<String>();
        // Sizes are visited from 5 down to 0, and unset ones are skipped. Sizes 6 to 8 are not
        // read here.
        for (String url : new String[] {urlSize5, urlSize4, urlSize3, urlSize2, urlSize1, urlSize0}) {
            if (url != null) {
                urls.add(url);
            }
        }
        return urls;
    }
    @Override public String getUrlSize0() { return urlSize0; }
    public void setUrlSize0(String urlSize0) { this.urlSize0 = urlSize0; }
    @Override public String getUrlSize1() { return urlSize1; }
    public void setUrlSize1(String urlSize1) { this.urlSize1 = urlSize1; }
    @Override public String getUrlSize2() { return urlSize2; }
    public void setUrlSize2(String urlSize2) { this.urlSize2 = urlSize2; }
    public String getUrlSize6() { return urlSize6; }
    public void setUrlSize6(String urlSize6) { this.urlSize6 = urlSize6; }
    public String getUrlSize7() { return urlSize7; }
    public void setUrlSize7(String urlSize7) { this.urlSize7 = urlSize7; }
    public String getUrlSize8() { return urlSize8; }
    public void setUrlSize8(String urlSize8) { this.urlSize8 = urlSize8; }
    public String getUrlSize5() { return urlSize5; }
    public void setUrlSize5(String urlSize5) { this.urlSize5 = urlSize5; }
    /** Where the media's images come from (e.g. "Luna", "Archive" for book pages). */
    public String getMediaSource() { return mediaSource; }
    public void setMediaSource(String mediaSource) { this.mediaSource = mediaSource; }
    public String getUrlSize4() { return urlSize4; }
    public void setUrlSize4(String urlSize4) { this.urlSize4 = urlSize4; }
    @Override public String getIiifManifestUrl() { return iiifManifestUrl; }
    @Override public void setIiifManifestUrl(String iiifManifestUrl) { this.iiifManifestUrl = iiifManifestUrl; }
    /** The object's id and owner at the online source it was found at. */
    public String getObjectId() { return objectId; }
    public void setObjectId(String objectId) { this.objectId = objectId; }
    public String getObjectOwnerId() { return objectOwnerId; }
    public void setObjectOwnerId(String objectOwnerId) { this.objectOwnerId = objectOwnerId; }
    public String getOriginatingUrl() { return originatingUrl; }
    public void setOriginatingUrl(String originatingUrl) { this.originatingUrl = originatingUrl; }
    public String getCopyright() { return copyright; }
    public void setCopyright(String copyright) { this.copyright = copyright; }
    public int getGroupId() { return groupId; }
    public void setGroupId(int groupId) { this.groupId = groupId; }
    @Override public String getMediaType() { return mediaType; }
    public void setMediaType(String mediaType) { this.mediaType = mediaType; }
    /**
     * equalsIgnoreCase(null) is false, so a null mediaType makes isImage, isVideo and isAudio all
     * false.
     */
    @Override public boolean isImage() { return "IMAGE".equalsIgnoreCase(mediaType); }
    @Override public boolean isVideo() { return "VIDEO".equalsIgnoreCase(mediaType); }
    @Override public boolean isAudio() { return "AUDIO".equalsIgnoreCase(mediaType); }
    /**
     * True for any other name, including null, so every mediaType falls into exactly one of the
     * five checks.
     */
    @Override public boolean isMisc() { return !isImage() && !isVideo() && !isAudio() && !isBook(); }
    /**
     * Reads the field through getMediaType, which returns the same field the other checks read
     * directly.
     */
    @Override public boolean isBook() { return "BOOK".equalsIgnoreCase(getMediaType()); }
    public List<MediaFieldValue> getFieldValues() { return fieldValues; }
    public void setFieldValues(List<MediaFieldValue> fieldValues) {
        // Null becomes an empty list, which keeps the field non-null.
        this.fieldValues = fieldValues == null ? new ArrayList<MediaFieldValue>() : fieldValues;
    }
}
