package com.fr.data;

import com.fr.general.data.DataModel;

/**
 * Stand-in for the report engine's named table data (the server's data sets). The stand-in has no data
 * connections, so it knows no table data.
 */
public class TableDataRegistry {

    /**
     * The rows of the table data of that name; null when there is none.
     */
    public static DataModel getTableData(String name) {
        return null;
    }
}
