package com.fr.io.exporter;

import com.fr.main.workbook.ResultWorkBook;

import java.io.OutputStream;

/**
 * Stand-in for the report engine's exporter of a calculated workbook.
 */
public interface AppExporter {

    void export(OutputStream os, ResultWorkBook book) throws Exception;
}
