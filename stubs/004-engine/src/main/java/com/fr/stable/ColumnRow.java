package com.fr.stable;

/**
 * Stand-in for the report engine's cell address: a column and a row, both from 0.
 */
public class ColumnRow {

    public final int column;
    public final int row;

    private ColumnRow(int column, int row) {
        this.column = column;
        this.row = row;
    }

    public static ColumnRow valueOf(int column, int row) {
        return new ColumnRow(column, row);
    }
}
