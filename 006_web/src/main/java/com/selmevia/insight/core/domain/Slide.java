/*
 * Plain serializable bean for one slide, with unchecked accessors for its id, owner, media,
 * position and caption.
 */
package com.selmevia.insight.core.domain;

import java.io.Serializable;

/** One slide of a presentation: a media, its place in the show and its caption. */
public class Slide implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    /**
     * The id of the Presentation this slide belongs to; 0 when unset.
     */
    private int presentationId;
    /**
     * A text media id, like the entries of MediaGroup's list, not the int of Media.getMediaId.
     */
    private String mediaId;
    /**
     * Position in the show; uniqueness and gaps are not checked here.
     */
    private int displayOrder;
    private String caption;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getPresentationId() { return presentationId; }
    public void setPresentationId(int presentationId) { this.presentationId = presentationId; }
    public String getMediaId() { return mediaId; }
    public void setMediaId(String mediaId) { this.mediaId = mediaId; }
    public int getDisplayOrder() { return displayOrder; }
    public void setDisplayOrder(int displayOrder) { this.displayOrder = displayOrder; }
    public String getCaption() { return caption; }
    public void setCaption(String caption) { this.caption = caption; }
}
