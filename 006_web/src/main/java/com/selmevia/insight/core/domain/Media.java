package com.selmevia.insight.core.domain;

/** A media item of a collection (image, video, audio, book or other). */
public interface Media {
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
}
