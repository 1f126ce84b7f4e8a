package com.fr.report.report;

import java.util.Iterator;

/**
 * Stand-in for the report engine's report (one sheet of a workbook): its cells.
 */
public interface Report extends Cloneable {

    Iterator cellIterator();

    Object getCellValue(int column, int row);

    int getRowCount();

    int getColumnCount();
}
