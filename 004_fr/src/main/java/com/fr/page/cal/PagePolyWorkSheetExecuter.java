/*
 * Builds the page-mode result sheet for a poly worksheet by copying the template's report
 * attributes and adding every computed block, then relaying it out.
 */
package com.fr.page.cal;

import com.fr.report.block.PagePolyBlock;
import com.fr.report.core.A.C.A;
import com.fr.report.poly.PagePolySheet;
import com.fr.report.poly.PolyCoreUtils;
import com.fr.report.poly.PolyWorkSheet;
import com.fr.report.report.ResultReport;
import com.fr.stable.Actor;
import com.fr.stable.ActorFactory;

import java.util.Map;

public class PagePolyWorkSheetExecuter extends A {

	private PagePolySheet sheet = null;
	
	public PagePolyWorkSheetExecuter(PolyWorkSheet polyWorkSheet, Map map) {
		super(polyWorkSheet, map);
	}

	@Override
	public ResultReport result() {
		// The sheet is built once and cached, so later calls return the same object even if
		// reslist changes. Each entry is cast to PagePolyBlock, so any other type throws
		// ClassCastException.
		if(sheet == null){
			sheet = new PagePolySheet();
			tplReport.copyReportAttr(sheet);
			int size = reslist.size();
			for(int i=0; i<size; i++){
				PagePolyBlock block = (PagePolyBlock)reslist.get(i);
				sheet.addPagePolyBlock(block);
			}
			PolyCoreUtils.relayout(sheet, tplReport);
		}	
		return sheet;
	}

	@Override
	public Actor getExeType() {
		// PageModule.start registers this "page" actor.
		return ActorFactory.getActor("page");
	}
}
