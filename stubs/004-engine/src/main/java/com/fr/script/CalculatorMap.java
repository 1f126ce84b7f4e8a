package com.fr.script;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the report engine's parameter map of a calculation.
 */
public class CalculatorMap extends HashMap<String, Object> {

    public static CalculatorMap create(Map<String, Object> parameters) {
        CalculatorMap map = new CalculatorMap();
        if (parameters != null) {
            map.putAll(parameters);
        }
        return map;
    }
}
