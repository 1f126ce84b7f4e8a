package com.fr.report.cell.cellattr.core.attribute;

/**
 * Stand-in for the report engine's kind of cell attribute.
 */
public class CellElementAttribute {

    private final String name;

    public CellElementAttribute(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
