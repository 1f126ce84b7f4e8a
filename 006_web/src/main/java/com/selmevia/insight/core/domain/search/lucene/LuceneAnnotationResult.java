/*
 * Copies an Annotation's id, media id, text and region into its own fields through setValues, so
 * they stay as they were even if the Annotation changes later. Until setValues is called, the
 * numbers are zero and the strings null. getIdentity returns the int id boxed as an Integer.
 */
package com.selmevia.insight.core.domain.search.lucene;

import com.selmevia.insight.core.domain.Annotation;

/** One annotation as a search result shows it: id, media, text and region. */
public class LuceneAnnotationResult implements com.selmevia.insight.core.domain.search.AnnotationResult {
    private int id;
    private String mediaId;
    private String annotation;
    private int xPos;
    private int yPos;
    private int fWidth;
    private int fHeight;
    private int imgWidth;
    private int imgHeight;

    /**
     * Reads every value on each call, so a second call with another Annotation replaces all of
     * them together.
     */
    public void setValues(Annotation source) {
        id = source.getId();
        mediaId = source.getMediaId();
        annotation = source.getAnnotation();
        xPos = source.getxPos();
        yPos = source.getyPos();
        fWidth = source.getfWidth();
        fHeight = source.getfHeight();
        imgWidth = source.getImgWidth();
        imgHeight = source.getImgHeight();
    }

    public int getId() { return id; }
    @Override public Object getIdentity() { return id; }
    @Override public String getDisplayName() { return annotation; }
    public String getMediaId() { return mediaId; }
    public String getAnnotation() { return annotation; }
    public int getxPos() { return xPos; }
    public int getyPos() { return yPos; }
    public int getfWidth() { return fWidth; }
    public int getfHeight() { return fHeight; }
    public int getImgWidth() { return imgWidth; }
    public int getImgHeight() { return imgHeight; }
}
