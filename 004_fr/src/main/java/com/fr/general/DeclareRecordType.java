package com.fr.general;

/**
 * The kinds of execution the log records.
 */
public enum DeclareRecordType {
    EXECUTE_TYPE_PAGE
}
