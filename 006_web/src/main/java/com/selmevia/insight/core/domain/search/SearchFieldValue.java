package com.selmevia.insight.core.domain.search;

import java.io.Serializable;
import java.util.List;

/** A search restricted to one field: the field and the values looked for in it. */
public interface SearchFieldValue extends Serializable {
    enum Condition { AND, OR }

    enum Operator { EQUALS }

    String getField();

    List<SearchValue> getSearchValues();
}
