package com.fr.report.cell.cellattr.core.attribute;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the report engine's optional attributes of a cell, by kind.
 */
public class OptionalAttribute {

    private final Map<String, Object> attributes = new HashMap<String, Object>();

    public void put(CellElementAttribute kind, Object value) {
        attributes.put(kind.getName(), value);
    }

    public Object get(CellElementAttribute kind) {
        return attributes.get(kind.getName());
    }

    /**
     * A copy with only the attributes a page keeps.
     */
    public OptionalAttribute lightClone4Page() {
        OptionalAttribute clone = new OptionalAttribute();
        for (CellElementAttribute kind : new CellElementAttribute[]{PageCellElementAttribute.NAMEHYPERLINKGROUP, PageCellElementAttribute.CELLGUIATTR}) {
            if (get(kind) != null) {
                clone.put(kind, get(kind));
            }
        }
        return clone;
    }
}
