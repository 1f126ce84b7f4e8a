package com.fr.base;

import com.fr.stable.unit.UNIT;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the report engine's list of row heights or column widths.
 */
public class DynamicUnitList {

    private final List<UNIT> units = new ArrayList<UNIT>();

    public void add(UNIT unit) {
        units.add(unit);
    }

    public UNIT get(int index) {
        return units.get(index);
    }

    public int size() {
        return units.size();
    }
}
