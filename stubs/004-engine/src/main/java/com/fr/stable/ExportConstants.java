package com.fr.stable;

/**
 * Stand-in for the report engine's export limits.
 */
public class ExportConstants {

    /**
     * Rows one .xls (Excel 97-2003) sheet holds.
     */
    public static final int MAX_ROWS = 65536;
}
