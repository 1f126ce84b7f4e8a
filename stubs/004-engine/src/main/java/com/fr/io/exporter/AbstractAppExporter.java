package com.fr.io.exporter;

import com.fr.page.PageSetProvider;

import java.io.OutputStream;

/**
 * Stand-in for the report engine's exporter base; exporters that write pages override export of a page set.
 */
public abstract class AbstractAppExporter implements AppExporter {

    public void export(OutputStream os, PageSetProvider pageSet) throws Exception {
        throw new UnsupportedOperationException(getClass().getName() + " does not export pages");
    }
}
