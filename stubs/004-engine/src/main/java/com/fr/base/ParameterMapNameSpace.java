package com.fr.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the report engine's parameter name space: parameter values by name.
 */
public class ParameterMapNameSpace {

    private final Map<Object, Object> parameters;

    private ParameterMapNameSpace(Map parameters) {
        this.parameters = new HashMap<Object, Object>(parameters);
    }

    public static ParameterMapNameSpace create(Map parameters) {
        return new ParameterMapNameSpace(parameters);
    }

    public Object getVariable(String name) {
        return parameters.get(name);
    }
}
