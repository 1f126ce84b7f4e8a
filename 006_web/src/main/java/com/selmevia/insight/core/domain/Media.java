package com.selmevia.insight.core.domain;

/** A media item of a collection (image, video, audio, book or other). */
public interface Media extends com.selmevia.insight.core.domain.search.MediaResult {
    /** The kinds of media. */
    enum MediaType { IMAGE, VIDEO, AUDIO, BOOK, MISC }

    Object getIdentity();
    int getMediaId();
    String getDisplayTitle();
    String getDescription();
    boolean isImage();
    boolean isVideo();
    boolean isAudio();
    boolean isMisc();
    boolean isBook();
    String getMediaType();
    MediaCollection getCollection();
    String getUrlSize0();
    String getUrlSize1();
    String getUrlSize2();
    String getUrlSize3();
    String getUrlSize4();
    void setMediaId(int mediaId);
    /** The URL of the largest image held, or null. */
    String getLargestUrlAvailable();
    /** The URLs of the full images held, largest first. */
    java.util.List<String> getFullImageUrls();
    /** The name the media is shown under (its display title). */
    String getDisplayName();
    /** The kind of media (MISC for any other type name). */
    MediaType getType();
    /** The URI of a media held elsewhere (its own manifest or page), or null. */
    String getUri();
    void setUri(String uri);
    void setDisplayTitle(String displayTitle);
    void setMediaType(String mediaType);
    void setUrlSize0(String url);
    void setUrlSize1(String url);
    void setUrlSize2(String url);
    void setUrlSize3(String url);
}
