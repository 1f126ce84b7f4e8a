package com.fr.report.log;

import com.fr.general.data.DataModel;
import com.fr.general.data.ListDataModel;
import com.fr.script.Calculator;

/**
 * Stand-in for the report engine's error log of template runs between START_TIME and END_TIME (columns
 * report name, log time, detail). No engine runs templates here, so the log holds no rows.
 */
public class ErrorLogDetailTableData {

    public DataModel createDataModel(Calculator calculator) {
        return new ListDataModel("reportname", "logtime", "detail");
    }
}
