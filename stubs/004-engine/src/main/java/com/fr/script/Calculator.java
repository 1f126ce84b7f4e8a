package com.fr.script;

import com.fr.base.ParameterMapNameSpace;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the report engine's formula calculator: holds the name spaces pushed on it and looks names up
 * in them, last pushed first. It evaluates no formulas.
 */
public class Calculator {

    private final List<ParameterMapNameSpace> nameSpaces = new ArrayList<ParameterMapNameSpace>();

    public static Calculator createCalculator() {
        return new Calculator();
    }

    public void pushNameSpace(ParameterMapNameSpace nameSpace) {
        nameSpaces.add(nameSpace);
    }

    public void removeNameSpace(ParameterMapNameSpace nameSpace) {
        nameSpaces.remove(nameSpace);
    }

    /**
     * The value of a name in the pushed name spaces; null when none holds it.
     */
    public Object resolveVariable(String name) {
        for (int i = nameSpaces.size() - 1; i >= 0; i--) {
            Object value = nameSpaces.get(i).getVariable(name);
            if (value != null) {
                return value;
            }
        }
        return null;
    }
}
