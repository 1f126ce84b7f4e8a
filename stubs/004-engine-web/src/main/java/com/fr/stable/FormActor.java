package com.fr.stable;

import com.fr.main.impl.WorkBook;
import com.fr.main.workbook.FormRWorkBook;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.report.core.sheet.FormWorkBookExecuter;
import com.fr.report.core.sheet.WorkBookExecuter;

import java.util.Map;

/**
 * Stand-in for the report engine's form actor (compiled with 004_fr as it makes this part's form executer).
 */
public class FormActor extends AbstractActor {

    public String panelType() {
        return "form";
    }

    public WorkBookExecuter createWorkBookExecuter(WorkBook book, Map parameterMap) {
        return new FormWorkBookExecuter(book, parameterMap);
    }

    public ResultWorkBook createResultBook(Map parameterMap) {
        return new FormRWorkBook(parameterMap);
    }
}
