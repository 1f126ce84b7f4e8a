package com.fr.report.cell;

/**
 * Stand-in for the report engine's cell: its column, row (from 0) and value.
 */
public class CellElement {

    private final int column;
    private final int row;
    private Object value;

    public CellElement(int column, int row, Object value) {
        this.column = column;
        this.row = row;
        this.value = value;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
