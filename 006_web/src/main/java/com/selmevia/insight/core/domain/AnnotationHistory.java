package com.selmevia.insight.core.domain;

import java.io.Serializable;

/**
 * One recorded change of an annotation: who made it (user id, creator name and type), when,
 * why (purpose) and the value it set.
 */
public class AnnotationHistory implements Serializable {
    private static final long serialVersionUID = 1L;

    private Object userId;
    private int annotationId;
    private String value;
    private String purpose;
    private String modifiedTimestamp;
    private String creatorName;
    private String creatorType;

    public AnnotationHistory(Object userId, int annotationId, String value, String purpose,
            String modifiedTimestamp) {
        this.userId = userId;
        this.annotationId = annotationId;
        this.value = value;
        this.purpose = purpose;
        this.modifiedTimestamp = modifiedTimestamp;
    }

    public Object getUserId() { return userId; }
    public void setUserId(Object userId) { this.userId = userId; }
    public int getAnnotationId() { return annotationId; }
    public String getValue() { return value; }
    public String getPurpose() { return purpose; }
    public String getModifiedTimestamp() { return modifiedTimestamp; }
    public String getCreatorName() { return creatorName; }
    public void setCreatorName(String creatorName) { this.creatorName = creatorName; }
    public String getCreatorType() { return creatorType; }
    public void setCreatorType(String creatorType) { this.creatorType = creatorType; }
}
