package com.fr.third.org.apache.poi.hssf.usermodel;

import org.apache.poi.ss.usermodel.Sheet;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The .xls workbook under the name of the report engine's repackaged POI: hands on to the served POI
 * HSSFWorkbook (final there, so held rather than extended).
 */
public class HSSFWorkbook {

    private final org.apache.poi.hssf.usermodel.HSSFWorkbook workbook = new org.apache.poi.hssf.usermodel.HSSFWorkbook();

    public Sheet createSheet(String name) {
        return workbook.createSheet(name);
    }

    public void write(OutputStream os) throws IOException {
        workbook.write(os);
    }
}
