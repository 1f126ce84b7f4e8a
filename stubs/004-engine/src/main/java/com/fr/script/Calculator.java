package com.fr.script;

import com.fr.base.ParameterMapNameSpace;
import com.fr.report.core.namespace.SimpleCellValueNameSpace;
import com.fr.stable.ColumnRow;
import com.fr.stable.UtilEvalError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the report engine's formula calculator: holds attributes and the name spaces pushed on it and
 * looks names up in them, last pushed first. It evaluates no operators or functions: an expression is a
 * quoted text, a number or a name (a parameter, or a cell such as A1 of the report set as attribute).
 */
public class Calculator {

    private final List<Object> nameSpaces = new ArrayList<Object>();
    private final Map<Object, Object> attributes = new HashMap<Object, Object>();

    public static Calculator createCalculator() {
        return new Calculator();
    }

    public void pushNameSpace(ParameterMapNameSpace nameSpace) {
        nameSpaces.add(nameSpace);
    }

    public void pushNameSpace(SimpleCellValueNameSpace nameSpace) {
        nameSpaces.add(nameSpace);
    }

    public void removeNameSpace(Object nameSpace) {
        nameSpaces.remove(nameSpace);
    }

    public void setAttribute(Object key, Object value) {
        attributes.put(key, value);
    }

    public Object getAttribute(Object key) {
        return attributes.get(key);
    }

    /**
     * The value of a name in the pushed name spaces; null when none holds it.
     */
    public Object resolveVariable(String name) {
        for (int i = nameSpaces.size() - 1; i >= 0; i--) {
            Object nameSpace = nameSpaces.get(i);
            Object value = nameSpace instanceof ParameterMapNameSpace
                    ? ((ParameterMapNameSpace) nameSpace).getVariable(name)
                    : ((SimpleCellValueNameSpace) nameSpace).getCellElementAttribute(name, this);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    public Object eval(String expression) throws UtilEvalError {
        String text = expression == null ? "" : expression.trim();
        if (text.startsWith("=")) {
            text = text.substring(1).trim();
        }
        if (text.isEmpty()) {
            throw new UtilEvalError("empty expression");
        }
        if (text.length() > 1 && text.startsWith("\"") && text.endsWith("\"")) {
            return text.substring(1, text.length() - 1);
        }
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return resolveVariable(text.startsWith("$") ? text.substring(1) : text);
        }
    }

    public Object evalValue(String expression) throws UtilEvalError {
        return eval(expression);
    }

    /**
     * The statement as it reads from the given cell; the stand-in has no relative references to move.
     */
    public String exStatement(ColumnRow columnRow, String statement) {
        return statement;
    }
}
