package com.fr.base;

import com.fr.data.TableDataSource;
import com.fr.data.impl.DBTableData;
import com.fr.general.data.DataModel;
import com.fr.script.Calculator;

import java.util.Map;

/**
 * Stand-in for the report engine's live data models: each table data of a sheet is read once and kept in
 * the sheet's map until released.
 */
public class SynchronizedLiveDataModelUtils {

    private static final ThreadLocal<Map> STORE = new ThreadLocal<Map>();

    public static DataModel getLiveDataModel(Map<String, DataModel> liveDataModelMap, Calculator calculator,
                                             TableDataSource source, String name) {
        DataModel model = liveDataModelMap.get(name);
        if (model == null) {
            TableData tableData = getSourceTableData(source, name);
            model = tableData == null ? DataModel.EMPTY_DATAMODEL : tableData.createDataModel(calculator);
            liveDataModelMap.put(name, model);
        }
        return model;
    }

    public static TableData getSourceTableData(TableDataSource source, String name) {
        return source == null ? null : source.getTableData(name);
    }

    public static DataModel createDefaultDBDataModel(DBTableData tableData, String name) {
        return tableData.createDataModel(Calculator.createCalculator());
    }

    /**
     * Sets the data models kept for the thread; null forgets them.
     */
    public static void put(Map store) {
        if (store == null) {
            STORE.remove();
        } else {
            STORE.set(store);
        }
    }
}
