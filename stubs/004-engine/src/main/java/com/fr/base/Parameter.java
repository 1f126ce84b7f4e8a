package com.fr.base;

import com.fr.stable.ParameterProvider;

/**
 * Stand-in for the report engine's template parameter: a name and its value.
 */
public class Parameter implements ParameterProvider {

    private final String name;
    private final Object value;

    public Parameter(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
