package com.selmevia.insight.core.domain.search;

import com.selmevia.insight.core.domain.MediaField;

/** A value searched in every field of a who/what/where/when type (e.g. a facet picked on a result page). */
public class W4SearchFieldValue extends FieldSearchValue {
    private static final long serialVersionUID = 1L;

    private final MediaField.W4Type w4Type;

    public W4SearchFieldValue(MediaField.W4Type w4Type, SearchStringValue value, Operator operator, Condition condition) {
        super(w4Type.toString(), value.getValue(), operator, condition);
        this.w4Type = w4Type;
    }

    public MediaField.W4Type getW4Type() { return w4Type; }
}
