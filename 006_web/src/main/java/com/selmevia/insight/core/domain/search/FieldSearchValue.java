package com.selmevia.insight.core.domain.search;

import java.util.ArrayList;
import java.util.List;

/** A catalog field searched for one value ("field|value", "field|\"whole value\"", or "field=start...end" for a range), joined to the previous one by AND or OR. */
public class FieldSearchValue implements SearchFieldValue {
    private static final long serialVersionUID = 1L;

    private final String field;
    private final List<SearchValue> searchValues = new ArrayList<SearchValue>();
    private final Operator operator;
    private final Condition condition;

    public FieldSearchValue(String field, String value, Condition condition) {
        this(field, value, null, condition);
    }

    /** With EQUALS the value is the field's whole value; without an operator it is a part of it. */
    public FieldSearchValue(String field, String value, Operator operator, Condition condition) {
        this.field = field;
        this.searchValues.add(new SearchValue(value));
        this.operator = operator;
        this.condition = condition;
    }

    @Override public String getField() { return field; }
    @Override public List<SearchValue> getSearchValues() { return searchValues; }
    public Operator getOperator() { return operator; }
    public Condition getCondition() { return condition; }

    @Override
    public String toString() { return field + "|" + searchValues.get(0).getValue(); }
}
