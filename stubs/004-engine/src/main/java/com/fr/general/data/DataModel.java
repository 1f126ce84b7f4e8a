package com.fr.general.data;

/**
 * Part of the report engine stand-in: a table of data read by rows and columns.
 */
public interface DataModel {

    int getColumnCount() throws TableDataException;

    int getRowCount() throws TableDataException;

    String getColumnName(int column) throws TableDataException;

    Object getValueAt(int row, int column) throws TableDataException;
}
