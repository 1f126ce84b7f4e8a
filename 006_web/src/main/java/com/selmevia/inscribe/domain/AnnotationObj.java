/*
 * Holds one annotation's fields as a plain bean with a getter and setter per field and no logic;
 * the int fields start at 0 when never set, so an unset value cannot be told from 0.
 */
package com.selmevia.inscribe.domain;

/** An annotation as the media library's client posts it (XML), copied into the viewer's Annotation. */
public class AnnotationObj {
    private String mediaId;
    private int mgid;
    private int userId;
    private String annotation;
    private String canvasUri;
    private String color;
    private String source;
    private String type;
    private int xPos;
    private int yPos;
    private int fWidth;
    private int fHeight;
    private int imgWidth;
    private int imgHeight;

    public String getMediaId() { return mediaId; }
    public void setMediaId(String mediaId) { this.mediaId = mediaId; }
    public int getMgid() { return mgid; }
    public void setMgid(int mgid) { this.mgid = mgid; }
    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }
    public String getAnnotation() { return annotation; }
    public void setAnnotation(String annotation) { this.annotation = annotation; }
    public String getCanvasUri() { return canvasUri; }
    public void setCanvasUri(String canvasUri) { this.canvasUri = canvasUri; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    /**
     * Under the JavaBeans naming rule, getxPos and setxPos name the property xPos, matching the
     * field, as do the y, fWidth and fHeight pairs; a getXPos spelling would instead name a
     * property XPos.
     */
    public int getxPos() { return xPos; }
    public void setxPos(int xPos) { this.xPos = xPos; }
    public int getyPos() { return yPos; }
    public void setyPos(int yPos) { this.yPos = yPos; }
    public int getfWidth() { return fWidth; }
    public void setfWidth(int fWidth) { this.fWidth = fWidth; }
    public int getfHeight() { return fHeight; }
    public void setfHeight(int fHeight) { this.fHeight = fHeight; }
    public int getImgWidth() { return imgWidth; }
    public void setImgWidth(int imgWidth) { this.imgWidth = imgWidth; }
    public int getImgHeight() { return imgHeight; }
    public void setImgHeight(int imgHeight) { this.imgHeight = imgHeight; }
}
