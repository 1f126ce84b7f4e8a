package com.fr.report.cell;

/**
 * Stand-in for the report engine's cell of a calculated result.
 */
public class ResultCellElement extends CellElement {

    public ResultCellElement(int column, int row, Object value) {
        super(column, row, value);
    }
}
