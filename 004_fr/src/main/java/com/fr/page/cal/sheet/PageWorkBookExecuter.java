/*
 * Runs a workbook in page mode: it reports the "page" actor as its execution type and starts each
 * result as a PageRWorkBook built from the parameter map.
 */
package com.fr.page.cal.sheet;

import com.fr.main.impl.WorkBook;
import com.fr.main.workbook.PageRWorkBook;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.report.core.sheet.WorkBookExecuter;
import com.fr.stable.Actor;
import com.fr.stable.ActorFactory;

import java.util.Map;

public class PageWorkBookExecuter extends WorkBookExecuter {

	public PageWorkBookExecuter(WorkBook book, Map para){
		super(book, para);
	}
	
	@Override
	public Actor getExeType() {
		return ActorFactory.getActor("page");
	}

	@Override
	public ResultWorkBook initResultBook(Map<String, Object> parameterMap) {
		return new PageRWorkBook(parameterMap);
	}

}
