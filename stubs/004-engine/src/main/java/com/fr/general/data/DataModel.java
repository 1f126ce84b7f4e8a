package com.fr.general.data;

/**
 * Part of the report engine stand-in: a table of data read by rows and columns.
 */
public interface DataModel {

    /**
     * A table without rows or columns.
     */
    DataModel EMPTY_DATAMODEL = new ListDataModel();

    int getColumnCount() throws TableDataException;

    int getRowCount() throws TableDataException;

    String getColumnName(int column) throws TableDataException;

    Object getValueAt(int row, int column) throws TableDataException;

    boolean hasRow(int row) throws TableDataException;

    void release() throws Exception;
}
