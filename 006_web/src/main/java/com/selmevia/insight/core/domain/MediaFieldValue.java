package com.selmevia.insight.core.domain;

import java.io.Serializable;

/** The value one media holds for one field. */
public class MediaFieldValue implements Serializable {
    private static final long serialVersionUID = 1L;

    private MediaField field;
    /** The text held; getValue hands it on as a plain object, as values of several parts may be read as lists. */
    private String value;

    public MediaFieldValue() {
    }

    public MediaFieldValue(MediaField field, String value) {
        this.field = field;
        this.value = value;
    }

    public MediaField getField() { return field; }
    public void setField(MediaField field) { this.field = field; }
    public Object getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
