package com.fr.parser;

/**
 * Stand-in for the report engine's formula literal naming another sheet.
 */
public class SheetIntervalLiteral {

    private final String sheetName;

    public SheetIntervalLiteral(String sheetName) {
        this.sheetName = sheetName;
    }

    public String getSheetName() {
        return sheetName;
    }
}
