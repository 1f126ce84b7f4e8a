package com.fr.general.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in part of the report engine: a table held as a list of rows.
 */
public class ListDataModel implements DataModel {

    private final String[] columnNames;
    private final List<Object[]> rows = new ArrayList<Object[]>();

    public ListDataModel(String... columnNames) {
        this.columnNames = columnNames;
    }

    public void addRow(Object... row) {
        rows.add(row);
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public int getRowCount() {
        return rows.size();
    }

    public String getColumnName(int column) {
        return columnNames[column];
    }

    public Object getValueAt(int row, int column) {
        return rows.get(row)[column];
    }

    public boolean hasRow(int row) {
        return row >= 0 && row < rows.size();
    }

    public void release() {
    }
}
