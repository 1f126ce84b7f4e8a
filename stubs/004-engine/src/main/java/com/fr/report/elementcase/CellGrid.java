/*
 * Row in the high 32 bits of each key makes the TreeMap row-major; getRowCount reads the last
 * entry, getColumnCount scans every cell.
 */
package com.fr.report.elementcase;

import com.fr.report.cell.CellElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * Part of the report engine stand-in: the cells of a sheet in row-major order.
 */
public class CellGrid {

    private final TreeMap<Long, CellElement> cells = new TreeMap<Long, CellElement>();

    private static long key(int column, int row) {
        return ((long) row << 32) | column;
    }

    public void put(CellElement cell) {
        cells.put(key(cell.getColumn(), cell.getRow()), cell);
    }

    public CellElement get(int column, int row) {
        return cells.get(key(column, row));
    }

    public CellElement remove(int column, int row) {
        return cells.remove(key(column, row));
    }

    public void clear() {
        cells.clear();
    }

    public Iterator<CellElement> iterator() {
        return new ArrayList<CellElement>(cells.values()).iterator();
    }

    public Iterator<CellElement> row(int row) {
        return new ArrayList<CellElement>(cells.subMap(key(0, row), key(0, row + 1)).values()).iterator();
    }

    public int getRowCount() {
        return cells.isEmpty() ? 0 : cells.lastEntry().getValue().getRow() + 1;
    }

    public int getColumnCount() {
        int count = 0;
        for (CellElement cell : cells.values()) {
            count = Math.max(count, cell.getColumn() + 1);
        }
        return count;
    }

    public List<CellElement> list() {
        return new ArrayList<CellElement>(cells.values());
    }
}
