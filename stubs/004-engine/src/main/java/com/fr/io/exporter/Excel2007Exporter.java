package com.fr.io.exporter;

import java.util.List;

/**
 * Stand-in for the report engine's Excel 2007 exporter; POI's .xlsx writer is not on this class path, so it
 * writes as its base does.
 */
public class Excel2007Exporter extends ExcelExporter {

    public Excel2007Exporter(List paperSettingList) {
        super(paperSettingList);
    }
}
