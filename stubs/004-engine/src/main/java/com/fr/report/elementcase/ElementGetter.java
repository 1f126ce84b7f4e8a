package com.fr.report.elementcase;

import com.fr.stable.unit.FU;

import java.util.Iterator;

/**
 * Stand-in for the report engine's read access to the cells of a sheet.
 */
public interface ElementGetter {

    FU getColumnWidth(int column);

    FU getRowHeight(int row);

    Iterator cellIterator();

    int getColumnCount();

    Iterator getRow(int row);

    int getRowCount();

    Iterator floatIterator();
}
