package com.fr.data;

import com.fr.general.data.DataModel;
import com.fr.general.data.ListDataModel;
import com.fr.script.Calculator;

/**
 * Stand-in for the engine's version table: name and value of the runtime the server runs on.
 */
public class VersionInfoTableData {

    public DataModel createDataModel(Calculator calculator) {
        ListDataModel model = new ListDataModel("name", "value");
        model.addRow("java.version", System.getProperty("java.version"));
        model.addRow("java.vendor", System.getProperty("java.vendor"));
        model.addRow("os.name", System.getProperty("os.name"));
        model.addRow("os.arch", System.getProperty("os.arch"));
        return model;
    }
}
