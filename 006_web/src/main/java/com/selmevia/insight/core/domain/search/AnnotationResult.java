package com.selmevia.insight.core.domain.search;

/** An annotation found by a search: its id, media, text and region on the media's image. */
public interface AnnotationResult extends Result {
    Object getIdentity();

    String getMediaId();

    /** The annotation's text. */
    String getDisplayName();

    int getxPos();

    int getyPos();

    int getfWidth();

    int getfHeight();

    int getImgWidth();

    int getImgHeight();

    /** The middle of the region, "x,y". */
    default String getCentroid() { return (getxPos() + getfWidth() / 2) + "," + (getyPos() + getfHeight() / 2); }
}
