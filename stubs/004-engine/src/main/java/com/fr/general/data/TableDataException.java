package com.fr.general.data;

/**
 * Part of the report engine stand-in. Raised when a table data cannot be read.
 */
public class TableDataException extends Exception {

    public TableDataException(String message) {
        super(message);
    }

    public TableDataException(String message, Throwable cause) {
        super(message, cause);
    }
}
