package com.selmevia.insight.core.domain.search;

import java.util.List;

/** A search restricted to one field: the field and the values looked for in it. */
public interface SearchFieldValue {
    enum Condition { AND }

    enum Operator { EQUALS }

    String getField();

    List<String> getSearchValues();
}
