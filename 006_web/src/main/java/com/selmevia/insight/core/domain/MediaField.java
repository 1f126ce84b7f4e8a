package com.selmevia.insight.core.domain;

import java.io.Serializable;

/** A descriptive field of a collection's media (title, creator, date ...). */
public class MediaField implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum W4Type { WHO, WHAT, WHERE, WHEN }

    public enum fieldGroupType { DEFAULT, MEDIA_CUSTOM }

    private String fieldName;
    private String displayName;
    private fieldGroupType fieldGrp = fieldGroupType.DEFAULT;
    private W4Type w4Type;
    private boolean facetField;
    private int displayOrder;

    public String getFieldName() { return fieldName; }
    public void setFieldName(String fieldName) { this.fieldName = fieldName; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public fieldGroupType getFieldGrp() { return fieldGrp; }
    public void setFieldGrp(fieldGroupType fieldGrp) { this.fieldGrp = fieldGrp; }
    /** Which of who, what, where, when the field tells, or null when none (no facet). */
    public W4Type getW4Type() { return w4Type; }
    public void setW4Type(W4Type w4Type) { this.w4Type = w4Type; }
    /** Whether the result pages offer the field's values as a custom facet (MEDIAFIELDS.FACETFIELD). */
    /** The field's place among the collection's fields (MEDIAFIELDS.DISPLAYORDER). */
    public int getDisplayOrder() { return displayOrder; }
    public void setDisplayOrder(int displayOrder) { this.displayOrder = displayOrder; }
    public boolean isFacetField() { return facetField; }
    public void setFacetField(boolean facetField) { this.facetField = facetField; }
}
