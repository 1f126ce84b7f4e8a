package com.fr.web.console;

import com.fr.general.data.DataModel;
import com.fr.general.data.ListDataModel;
import com.fr.script.Calculator;

/**
 * Stand-in for the engine's list of licensed functions (name, licensed or not). It knows no licensed
 * function, so the list is empty.
 */
public class FunctionListTableData {

    public DataModel createDataModel(Calculator calculator) {
        return new ListDataModel("name", "licensed");
    }
}
