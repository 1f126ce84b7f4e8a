/*
 * Holds one annotation record as a serializable bean of getters and setters. A few setters turn
 * raw values into ints so loaders can pass them unchanged: the id and user id are parsed from
 * trimmed text, where null or blank gives 0, and the image width and height accept a nullable
 * Integer. The change history is a list the object owns. setHistory copies the list it is given,
 * and addHistory creates the list on first use, so getHistory stays null until one of them puts
 * something there.
 */
package com.selmevia.insight.core.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One annotation on a media image: its text, the region it covers (position, size or a
 * selector) and the uris that place it in a IIIF manifest and canvas. mgid is the media group
 * the annotation is private to; 0 means it belongs to the collection.
 */
public class Annotation implements Serializable {
    /**
     * The fixed version id keeps serialized annotations readable between builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /** Kinds of annotation text. */
    public enum Type {
        COMMENT, TRANSCRIPTION
    }

    /**
     * The id is 0 when it is set from null or blank text.
     */
    private int id;
    private String mediaId;
    private int mgid;
    private int userId;
    private int seqno;
    private String annotation;
    /**
     * The type is held as free text, not as the Type enum above, so any string is accepted here.
     */
    private String type;
    private String source;
    private String color;
    private String coordinates;
    private String imageCoordinates;
    private String selector;
    private String ocrText;
    private String annotationUri;
    private String canvasUri;
    private String manifestUri;
    private String contextUri;
    private String collectionUri;
    private String modifiedTimestamp;
    /**
     * These positions and sizes are plain ints that default to 0 when nothing sets them.
     */
    private int xPos;
    private int yPos;
    private int fWidth;
    private int fHeight;
    private int imgWidth;
    private int imgHeight;
    private double score;
    /**
     * The history is null, not empty, until setHistory or addHistory supplies it.
     */
    private List<AnnotationHistory> history;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    /**
     * The text is trimmed and then parsed, so " 42 " gives 42, while null, "" or "   " give 0.
     * Non-numeric text such as "abc" throws NumberFormatException from Integer.parseInt.
     */
    public void setId(String id) { this.id = id == null || id.trim().isEmpty() ? 0 : Integer.parseInt(id.trim()); }

    public String getMediaId() { return mediaId; }
    public void setMediaId(String mediaId) { this.mediaId = mediaId; }

    public int getMgid() { return mgid; }
    public void setMgid(int mgid) { this.mgid = mgid; }

    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }
    /**
     * Works like setId(String): it trims and parses, blank or null gives 0, and non-numeric text
     * throws NumberFormatException.
     */
    public void setUserId(String userId) { this.userId = userId == null || userId.trim().isEmpty() ? 0 : Integer.parseInt(userId.trim()); }

    public int getSeqno() { return seqno; }
    public void setSeqno(int seqno) { this.seqno = seqno; }

    public String getAnnotation() { return annotation; }
    public void setAnnotation(String annotation) { this.annotation = annotation; }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }

    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }

    public String getCoordinates() { return coordinates; }
    public void setCoordinates(String coordinates) { this.coordinates = coordinates; }

    public String getImageCoordinates() { return imageCoordinates; }
    public void setImageCoordinates(String imageCoordinates) { this.imageCoordinates = imageCoordinates; }

    public String getSelector() { return selector; }
    public void setSelector(String selector) { this.selector = selector; }

    public String getOcrText() { return ocrText; }
    public void setOcrText(String ocrText) { this.ocrText = ocrText; }

    public String getAnnotationUri() { return annotationUri; }
    public void setAnnotationUri(String annotationUri) { this.annotationUri = annotationUri; }

    public String getCanvasUri() { return canvasUri; }
    public void setCanvasUri(String canvasUri) { this.canvasUri = canvasUri; }

    public String getManifestUri() { return manifestUri; }
    public void setManifestUri(String manifestUri) { this.manifestUri = manifestUri; }

    public String getContextUri() { return contextUri; }
    public void setContextUri(String contextUri) { this.contextUri = contextUri; }

    public String getCollectionUri() { return collectionUri; }
    public void setCollectionUri(String collectionUri) { this.collectionUri = collectionUri; }

    public String getModifiedTimestamp() { return modifiedTimestamp; }
    public void setModifiedTimestamp(String modifiedTimestamp) { this.modifiedTimestamp = modifiedTimestamp; }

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
    /**
     * A null Integer becomes 0 instead of failing when it is unboxed.
     */
    public void setImgWidth(Integer imgWidth) { this.imgWidth = imgWidth == null ? 0 : imgWidth.intValue(); }

    public int getImgHeight() { return imgHeight; }
    public void setImgHeight(int imgHeight) { this.imgHeight = imgHeight; }
    /**
     * Same null-to-0 handling as setImgWidth(Integer).
     */
    public void setImgHeight(Integer imgHeight) { this.imgHeight = imgHeight == null ? 0 : imgHeight.intValue(); }

    public double getScore() { return score; }
    public void setScore(double score) { this.score = score; }

    /** The recorded changes, or null when none were recorded. */
    public List<AnnotationHistory> getHistory() { return history; }

    /**
     * The cast from Object to a generic List cannot be checked at run time. A non-List value
     * throws ClassCastException here, but the element types are not checked.
     */
    @SuppressWarnings("unchecked")
    public void setHistory(Object history) {
        // The given list is copied, so later changes to the caller's list do not reach this
        // annotation, and addHistory never changes the caller's list.
        this.history = history == null ? null
                : new ArrayList<AnnotationHistory>((List<AnnotationHistory>) history);
    }

    public void addHistory(AnnotationHistory entry) {
        // Null entries are dropped quietly.
        if (entry != null) {
            if (history == null) {
                // The list is created only when the first entry arrives, which keeps getHistory
                // null for annotations with no history.
                history = new ArrayList<AnnotationHistory>();
            }
            history.add(entry);
        }
    }
}
