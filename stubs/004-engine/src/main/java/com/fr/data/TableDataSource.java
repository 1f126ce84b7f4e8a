package com.fr.data;

import com.fr.base.TableData;

/**
 * Stand-in for the report engine's source of table data by name (a workbook).
 */
public interface TableDataSource {

    TableData getTableData(String name);
}
