package com.fr.report.core.namespace;

import com.fr.report.report.Report;
import com.fr.script.Calculator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the report engine's name space of cell values: a name such as B2 gives the value of that
 * cell of the report set on the calculator as attribute Report.class.
 */
public class SimpleCellValueNameSpace {

    private static final SimpleCellValueNameSpace INSTANCE = new SimpleCellValueNameSpace();
    private static final Pattern CELL = Pattern.compile("([A-Za-z]+)([0-9]+)");

    public static SimpleCellValueNameSpace getInstance() {
        return INSTANCE;
    }

    public Object getCellElementAttribute(String name, Calculator calculator) {
        Matcher m = CELL.matcher(name);
        Object report = calculator.getAttribute(Report.class);
        if (!m.matches() || !(report instanceof Report)) {
            return null;
        }
        int column = 0;
        for (char c : m.group(1).toUpperCase().toCharArray()) {
            column = column * 26 + (c - 'A' + 1);
        }
        return ((Report) report).getCellValue(column - 1, Integer.parseInt(m.group(2)) - 1);
    }
}
