/*
 * Holds one history entry of an annotation as a serializable value. The constructor sets the
 * annotation id, user, value, timestamp and purpose, and none of them has a setter except the
 * user. The creator name and type are set separately afterwards.
 */
package com.selmevia.insight.core.domain;

import java.io.Serializable;

/**
 * One recorded change of an annotation: the annotation, who made it (user id, creator name and
 * type), the value it set, when, and why (purpose).
 */
public class AnnotationHistory implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Kept as Object, so the annotation's key passes through in whatever type the caller uses.
     */
    private Object annotationId;
    private int userId;
    private String value;
    private String modifiedTimestamp;
    private String purpose;
    private String creatorName;
    private String creatorType;

    public AnnotationHistory(Object annotationId, int userId, String value, String modifiedTimestamp,
            String purpose) {
        this.annotationId = annotationId;
        this.userId = userId;
        this.value = value;
        this.modifiedTimestamp = modifiedTimestamp;
        this.purpose = purpose;
    }

    public int getUserId() { return userId; }

    public void setUserId(Object userId) {
        // The value goes through String.valueOf and trim before parsing, so Integer 7, "7" and " 7
        // " all give 7. Null gives 0, and non-numeric text throws NumberFormatException.
        this.userId = userId == null ? 0 : Integer.parseInt(String.valueOf(userId).trim());
    }

    public Object getAnnotationId() { return annotationId; }
    public String getValue() { return value; }
    public String getPurpose() { return purpose; }
    public String getModifiedTimestamp() { return modifiedTimestamp; }
    public String getCreatorName() { return creatorName; }
    public void setCreatorName(String creatorName) { this.creatorName = creatorName; }
    public String getCreatorType() { return creatorType; }
    public void setCreatorType(String creatorType) { this.creatorType = creatorType; }
}
