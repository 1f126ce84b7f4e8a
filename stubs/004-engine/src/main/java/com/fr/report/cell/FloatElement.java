package com.fr.report.cell;

/**
 * Stand-in for the report engine's floating element (an element placed over the cells), by name.
 */
public class FloatElement {

    private final String name;
    private final Object value;

    public FloatElement(String name, Object value) {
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
