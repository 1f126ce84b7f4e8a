package com.fr.report.core.A;

import com.fr.report.cell.CellElement;

/**
 * Stand-in for the report engine's cell being calculated (obfuscated name kept).
 */
public class A_2 extends CellElement {

    public A_2(int column, int row, Object value) {
        super(column, row, value);
    }
}
