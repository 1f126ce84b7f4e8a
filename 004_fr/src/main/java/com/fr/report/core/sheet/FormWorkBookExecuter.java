/*
 * Runs a workbook as a form: the inherited executer drives execution, while these overrides supply
 * a FormActor as the execution type and a FormRWorkBook to collect the results.
 */
package com.fr.report.core.sheet;

import com.fr.main.impl.WorkBook;
import com.fr.main.workbook.FormRWorkBook;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.stable.Actor;
import com.fr.stable.FormActor;

import java.util.Map;

public class FormWorkBookExecuter extends WorkBookExecuter{

	public FormWorkBookExecuter(WorkBook book,Map parameterMap) {
		super(book,parameterMap);
	}

	public Actor getExeType() {
		return new FormActor();
	}

	public ResultWorkBook initResultBook(Map<String, Object> parameterMap) {
		return new FormRWorkBook(parameterMap);
	}
}
