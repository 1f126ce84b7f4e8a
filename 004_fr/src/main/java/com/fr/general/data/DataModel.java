package com.fr.general.data;

/**
 * A table of data read by rows and columns.
 */
public interface DataModel {

    int getColumnCount() throws TableDataException;

    int getRowCount() throws TableDataException;
}
