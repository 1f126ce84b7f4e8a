package com.fr.report.core.A;

import com.fr.data.TableDataSource;
import com.fr.report.core.sheet.SheetExecuter;
import com.fr.report.core.sheet.SheetSequenceExecuter;
import com.fr.report.report.ResultECReport;
import com.fr.report.worksheet.WorkSheet;
import com.fr.script.Calculator;
import com.fr.stable.Actor;

import java.util.Map;

/**
 * Stand-in for the report engine's executer of one sheet of cells (obfuscated name kept; compiled with 004_fr as it
 * extends this part's SheetExecuter): calculates its sheet with the parameters; B releases its data.
 */
public class H extends SheetExecuter {

    private final WorkSheet sheet;
    private final SheetSequenceExecuter sequence;

    public H(WorkSheet sheet, Map parameterMap, SheetSequenceExecuter sequence, TableDataSource source) {
        super(parameterMap);
        this.sheet = sheet;
        this.sequence = sequence;
        this.calculator = Calculator.createCalculator();
        this.calculator.setAttribute(TableDataSource.class, source);
    }

    protected ResultECReport execute4ECReport(Actor actor, long exe_start_time) {
        return (ResultECReport) sheet.execute(parameterMap, actor);
    }

    public void B(boolean keep) {
        releaseTableData();
    }
}
