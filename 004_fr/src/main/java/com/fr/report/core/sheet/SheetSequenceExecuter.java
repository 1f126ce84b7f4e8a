/*
 * Runs every sheet of a workbook in order, keeping per-sheet state in parallel lists inherited
 * from SequenceExecuter. Sheets that are not element cases run at once through the
 * WorkBookExecuter the actor creates, unless their privilege control hides them from the current
 * roles. Element-case sheets only get an executer H over a cloned WorkSheet, and the inherited
 * next, getExecuter and execute loop then runs them, adding results back to bookExecuter by index.
 * bookExecuter exists only during execute, so getResultByIndex returns null outside it.
 */
package com.fr.report.core.sheet;

import com.fr.cache.list.IntList;
import com.fr.main.impl.WorkBook;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.parser.SheetIntervalLiteral;
import com.fr.privilege.PrivilegeManager;
import com.fr.report.core.A.H;
import com.fr.report.elementcase.ResultElementCase;
import com.fr.report.elementcase.TemplateElementCase;
import com.fr.report.report.ResultReport;
import com.fr.report.report.TemplateReport;
import com.fr.report.worksheet.WorkSheet;
import com.fr.script.Calculator;
import com.fr.stable.Actor;
import com.fr.stable.ListMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 描述各个Sheet之间的执行顺序
 */
public class SheetSequenceExecuter extends SequenceExecuter {

	private WorkBook workbook;

	private WorkBookExecuter bookExecuter;

	/**
	 * Each parallel list gets one slot per sheet, by position: mark 0 for not executed, no
	 * executer, an int[size] and no start time. A null workbook leaves them unset, and execute
	 * then returns null.
	 */
	public SheetSequenceExecuter(WorkBook workBook, Map parameterMap) {
		if (workBook != null) {
			nameListMap = new ListMap(workBook.getReportCount());
			int size = workBook.getReportCount();
			executed_mark = new IntList(size);
			executer_list = new ArrayList(size);
			exe_info_list = new ArrayList(size);
			exe_start_time_list = new ArrayList(workBook.getReportCount());

			for (int i = 0; i < size; i++) {
				TemplateReport templateSheet = workBook.getTemplateReport(i);
				nameListMap.put(workBook.getReportName(i), templateSheet);

				executed_mark.add(0);
				executer_list.add(null);
				exe_info_list.add(new int[size]);
				exe_start_time_list.add(null);
			}
		}
		this.workbook = workBook;
		this.parameterMap = parameterMap;
	}

	public ResultWorkBook execute(Actor exeType) {
		if (workbook == null) {
			return null;
		}
		// The actor decides which concrete WorkBookExecuter runs the sheets.
		this.bookExecuter = exeType.createWorkBookExecuter(workbook, parameterMap);
		_execute();
		try {
			return bookExecuter.result();
		} finally {
			// Cleared even if result throws, so later calls to getResultByIndex return null.
			bookExecuter = null;
		}
	}

	private void _execute() {
		int size = nameListMap.size();

		for (int i = 0; i < size; i++) {
			TemplateReport templateSheet = (TemplateReport) nameListMap.getByIndex(i);
			this.current_index = i;

			ResultReport report = null;
			if (!templateSheet.isElementCaseReport()) {
				// Roles are read from a newly created calculator.
				String[] roles = PrivilegeManager.getRoleFromCalculator(Calculator.createCalculator());
				boolean isInvisible = templateSheet.getWorkSheetPrivilegeControl().checkInvisible(roles);
				if (isInvisible) {
					// A hidden sheet is marked executed without running, so it produces no result.
					executed_mark.set(current_index, 1);
				} else {
					report = bookExecuter.execute(current_index,templateSheet);
				}
			}else{
				// Element-case sheets are not run here; only their executer is stored at
				// current_index.
				stuffExecuter(bookExecuter.getExeType(),templateSheet);
			}
			if (null != report) {
				executed_mark.set(current_index, 1);
			}
		}
		// Each executer returned by getExecuter gets current_index stored as its sheet index
		// before it runs.
		while (next()) {
			SheetExecuter executer = getExecuter();
			executer.setSheetIndex(current_index);
			execute(executer);
		}
	}

	protected long execute4Expand(SheetExecuter executer) {
		// A null executer gives 0 as the start time.
		return executer == null ? 0 : executer.execute4Expand(this.bookExecuter.getExeType());
	}

	protected void addExecute4Result(SheetExecuter executer, long exe_start_time) {
		this.bookExecuter.addResult(current_index,  executer.execute4ECReport(this.bookExecuter.getExeType(), exe_start_time));
	}

	protected void addExcute4Result(int i) {
		// Uses the executer and start time stored for sheet i, not the current one; the start time
		// is unboxed, so one must have been recorded.
		this.bookExecuter.addResult(i, ((SheetExecuter) executer_list.get(i)).execute4ECReport(this.bookExecuter.getExeType(), (Long) exe_start_time_list.get(i)));
	}

	protected String getLiteralName(List literal_list, int i) {
		return ((SheetIntervalLiteral) literal_list.get(i)).getSheetName();
	}

	public TemplateElementCase getTemplateByIndex(int i) {
		TemplateReport sheet = (TemplateReport) nameListMap.getByIndex(i);
		// Returns null for sheets that are not element cases.
		if (sheet.isElementCaseReport()) {
			return (TemplateElementCase) sheet;
		}
		return null;
	}

	public ResultElementCase getResultByIndex(int i) {
		if (bookExecuter != null) {
			return bookExecuter.getResultByIndex(i);
		}
		return null;
	}

	private void stuffExecuter(Actor exeType,TemplateReport templateSheet){
		try {
			// The executer works on a clone rather than on the workbook's template; the sheet must
			// be a WorkSheet for the casts below.
			templateSheet = (WorkSheet) templateSheet.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
		// Keeps H from receiving a null parameter map.
		if (this.parameterMap == null) {
			this.parameterMap = Collections.EMPTY_MAP;
		}
		// An executer is stored unless the actor calculates on demand and the sheet has a layer
		// report attribute; then the slot stays null.
		if (!exeType.canCalculateOnDemand() || ((WorkSheet) templateSheet).getLayerReportAttr() == null) {
			H executer = new H(
					(WorkSheet) templateSheet, parameterMap,
					this, ((WorkSheet) templateSheet).getTableDataSource()
			);
			executer_list.set(current_index, executer);
		}
	}
}
